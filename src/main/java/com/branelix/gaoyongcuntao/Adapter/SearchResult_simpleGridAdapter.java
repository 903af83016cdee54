/*
 * Shows search-result goods in a RecyclerView, with an optional single header view and single
 * footer view around the data rows. getItemCount, getItemViewType and the span lookup all work
 * from the same numbering: adapter position 0 is the header when one exists, the last position is
 * the footer when one exists, and every other position is a data row. onBindViewHolder subtracts
 * the header to get a data index, and initViewData stores that index as the row's tag. onClick
 * reads the tag back and passes it to the registered listener. The grid span lookup is installed
 * once a RecyclerView has been attached, so header and footer can take the full row width.
 */
package com.branelix.gaoyongcuntao.Adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelix.gaoyongcuntao.Bean.SearchResultBean;
import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SearchResult_simpleGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    /**
     * Replaced by the constructor's list, so the adapter and its caller share one list;
     * getItemCount treats a null list as zero data rows.
     */
    private List<SearchResultBean.DataBean.MapDataBean> data = new ArrayList<>();
    private Context mContext;
    /**
     * The three type values only have to differ from each other: getItemViewType returns them and
     * onCreateViewHolder compares against them.
     */
    private int TYPE_NORMAL = 1000;
    private int TYPE_HEADER = 1001;
    private int TYPE_FOOTER = 1002;
    /**
     * Null means that part is absent; each can be set only once, through addHeaderView or
     * addFooterView.
     */
    private View VIEW_HEADER;
    private View VIEW_FOOTER;

    public SearchResult_simpleGridAdapter(List<SearchResultBean.DataBean.MapDataBean> data, Context context) {
        this.data = data;
        this.mContext = context;
    }

    public interface OnItemClickListener  {
        void onItemClick(int position);
    }

    /**
     * Stays null until setItemClickListener is called; while it is null, row clicks do nothing.
     */
    private OnItemClickListener mItemClickListener;

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // The tag is the data index set during binding, so the callback gets the index of the
            // clicked item.
            mItemClickListener.onItemClick((Integer) v.getTag());
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so the one stored header or footer view is wrapped
        // in an empty anonymous subclass; these holders get no click listener.
        if (viewType == TYPE_HEADER) {
            return new RecyclerView.ViewHolder(VIEW_HEADER) {
            };
        }
        if (viewType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(VIEW_FOOTER) {
            };
        }
        // Inflating with a null root means the row layout's own layout_ attributes are not turned
        // into LayoutParams, so the layout manager supplies defaults; only data rows are click
        // targets.
        View v = View.inflate(mContext, R.layout.item_careful_recycleview, null);
        MyHolder holder = new MyHolder(v);
        v.setOnClickListener(this);
        return holder;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer views are filled in by their owner, so only data rows are bound here.
        if (getItemViewType(position) != TYPE_NORMAL) {
            return;
        }
        // With a header, adapter position 3 is data index 2; without one, the two are the same.
        initViewData(holder, haveHeaderView() ? position - 1 : position);
    }

    @Override
    public int getItemCount() {
        // For example, 5 data items plus a header and a footer gives 7, with the header at 0 and
        // the footer at 6.
        int count = (data == null ? 0 : data.size());
        if(VIEW_FOOTER != null){
            count++;
        }
        if (VIEW_HEADER != null){
            count++;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if ( isHeaderView(position) ){
            return TYPE_HEADER;
        }else if (isFooterView(position)){
            return TYPE_FOOTER;
        }else{
            return TYPE_NORMAL;
        }
    }

    /**
     * Set when the adapter is attached; ifGridLayoutManager needs it to reach the layout manager.
     */
    private RecyclerView mRecyclerView;
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView){
        try {
            // Only the first RecyclerView attached is stored, because the field must still be null
            // for the assignment to run.
            if (mRecyclerView==null&&mRecyclerView!=recyclerView) {
                mRecyclerView=recyclerView;
            }
            // Covers a header or footer added before attachment, when ifGridLayoutManager had no
            // RecyclerView and returned early.
            ifGridLayoutManager();
        }catch (Exception e){
            e.printStackTrace();
        }


    }
    /**
     * A second call throws IllegalStateException; on success the header becomes adapter position 0
     * and the existing rows shift down by one.
     */
    public void addHeaderView(View headerView){
        if (haveHeaderView()){
            throw new IllegalStateException("hearview has already exists!");
        }else{
            //避免出现宽度自适应
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            headerView.setLayoutParams(params);
            VIEW_HEADER = headerView;
            // Does nothing until a RecyclerView is attached; onAttachedToRecyclerView repeats the
            // call at that point.
            ifGridLayoutManager();
            notifyItemInserted(0);
        }
    }
    public void addFooterView(View footerView){
        if (haveFooterView()){
            throw new IllegalStateException("footerView has already exists!");
        }else{
            //避免出现宽度自适应
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            footerView.setLayoutParams(params);
            VIEW_FOOTER = footerView;
            ifGridLayoutManager();
            // VIEW_FOOTER is already set, so getItemCount includes the footer and count minus 1 is
            // its position.
            notifyItemInserted(getItemCount()-1);
        }
    }

    /**
     * Replaces any span lookup the grid already had. Layout managers that are not a
     * GridLayoutManager are left alone.
     */
    private void ifGridLayoutManager() {
        if (mRecyclerView == null) return;
        final RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With a span count of 2, the header and footer each take 2 spans and span
                    // across the row, while each data item takes 1, giving two items per row.
                    return ( isHeaderView(position)||isFooterView(position))?gridManager.getSpanCount():1;
                }
            });
        }
    }

    private boolean haveHeaderView() {
        return VIEW_HEADER != null;
    }
    public boolean haveFooterView() {
        return VIEW_FOOTER != null;
    }

    private boolean isHeaderView(int position) {
        return haveHeaderView() && position == 0;
    }
    private boolean isFooterView(int position) {
        // The footer position follows the current item count, so it moves when the data list grows
        // or shrinks.
        return haveFooterView() && position == getItemCount() - 1;
    }


    private void initViewData(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds MyHolder for every data row.
        MyHolder holder1 = ((MyHolder) holder);
        // The tag holds the data index and not the adapter position, so onClick gives the listener
        // an index that can be used directly with the data list.
        holder1.itemView.setTag(position);//方便获取当前item的position以及设置点击回调

        Picasso.get().load(data.get(position).getPict_url()).into(holder1.iv_goodsImg);

        holder1.tv_goodsName.setText("            " + data.get(position).getTitle());
        String nomorPricestr = BaseActivity.doubleTwoDecimals(data.get(position).getReserve_price(), mContext);
        // A formatted original price longer than 99 characters is shown as an ellipsis after the
        // currency sign.
        holder1.tv_nomorePrice.setText("￥" + (nomorPricestr.length()>99?"...":nomorPricestr));
        holder1.tv_price.setText("￥" + BaseActivity.doubleTwoDecimals(data.get(position).getZk_final_price(), mContext));

        String quan_money= data.get(position).getQuan_money();
        // A missing coupon amount is shown as 0 instead of the text "null".
        holder1.tv_voucher.setText("优惠券" + (quan_money==null?"0":quan_money) + "元");
        //商品的已售产品量
        holder1.tv_sales.setText(data.get(position).getTk_total_sales() + "人已买");

        //商品赚的钱
        String earn2 = BaseActivity.doubleTwoDecimals2("" + data.get(position).getEarn(),mContext,false);
        holder1.tv_profit.setText("赚￥" + earn2);


        //隐藏一些数据
        holder1.v_store_hide.setVisibility(View.GONE);
        //将其他数据显示出来
        holder1.v_store_show.setVisibility(View.VISIBLE);
        // Rows are recycled, so these visibilities are set on every bind and not left to the
        // layout's defaults.
        holder1.v_store_show2.setVisibility(View.VISIBLE);
        holder1.ll_store.setVisibility(View.VISIBLE);

        //店铺名称
        String shop = data.get(position).getShop_title();
        // A null or empty shop title falls back to the fixed placeholder text.
        holder1.tv_store.setText(TextUtils.isEmpty(shop)? "未知" : shop);//店铺名称

        //判断商品是天猫还是淘宝
        String mall = data.get(position).getShop_type();
        // Only an exact, non-null match on the literal gives the second background and shows the
        // shop type itself; any other value, including null, shows the fixed default label with
        // the first background.
        if (mall!=null&&mall.equals("天猫")) {
            holder1.tv_title_left_text.setBackgroundResource(R.drawable.goods_list_title_left_textbg2);
            holder1.tv_title_left_text.setText("" + mall);
        } else {
            holder1.tv_title_left_text.setBackgroundResource(R.drawable.goods_list_title_left_textbg);
            holder1.tv_title_left_text.setText("淘宝");
        }

    }


    /**
     * Looks up each child view once per inflated row; later binds reuse these references.
     */
    public static class MyHolder extends RecyclerView.ViewHolder{
        private final ImageView iv_goodsImg;//商品图片
        private final TextView tv_goodsName;//商品名称
        private final TextView tv_nomorePrice;//商品的原价
        private final TextView tv_sales;//商品已售的数量
        private final TextView tv_price;//商品的价格
        private final TextView tv_voucher;//商品领取的优惠券
        private final TextView tv_profit;//商品赚的钱

        private final View v_store_hide ;//正在购买文字
        private final View v_store_show ;//left文字图片
        private final View v_store_show2 ;//dab文字
        private final View ll_store ;//店铺布局
        private final TextView tv_store ;//店铺
        private final TextView tv_title_left_text;//左上角文字

        public MyHolder(View view) {

            super(view);
            iv_goodsImg = view.findViewById(R.id.iv_goods);
            tv_goodsName = view.findViewById(R.id.tv_goodsName);
            tv_nomorePrice = view.findViewById(R.id.tv_nomorePrice);
            tv_sales = view.findViewById(R.id.tv_sales);
            tv_price = view.findViewById(R.id.tv_Price);
            tv_voucher = view.findViewById(R.id.tv_voucher);
            tv_profit = view.findViewById(R.id.tv_profit);
            v_store_hide = view.findViewById(R.id.v_store_hide);
            v_store_show = view.findViewById(R.id.v_store_show);
            v_store_show2 = view.findViewById(R.id.v_store_show2);
            ll_store = view.findViewById(R.id.ll_store);
            tv_store = view.findViewById(R.id.tv_store);
            tv_title_left_text = view.findViewById(R.id.tv_title_left_text);

        }

    }

}
