/*
 * Feeds a RecyclerView with goods rows showing an image, name, original and current price, sales
 * count, voucher amount, an optional earnings figure and a shop-type label. An optional single
 * header at position 0 and an optional single footer at the last position surround these rows.
 * Message positions become list indices by subtracting one when a header exists, and
 * getItemViewType picks header, footer or goods row for each position. initView does all row
 * binding, choosing voucher, earnings and label text from the item's is_tbk flag and its tbk
 * sub-object. Each row keeps its list index as a tag that onClick passes to the
 * OnItemClickListener, and a grid span lookup makes the header and footer fill a full row.
 */
package com.branelix.gaoyongcuntao.Adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelix.gaoyongcuntao.Bean.GoodsListBean;
import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class Nine_RecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * The constructor assigns the caller's list without copying it; a null list is shown as zero
     * goods rows.
     */
    private List<GoodsListBean.DataBean> data = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private Context mContext;
    private View VIEW_HEADER;
    private View VIEW_FOOTER;
    /**
     * These codes only need to be distinct; getItemViewType returns them and onCreateViewHolder
     * branches on them.
     */
    private int TYPE_NORMAL = 1000;
    private int TYPE_HEADER = 1001;
    private int TYPE_FOOTER = 1002;
    private OnItemClickListener mItemClickListener;

    public Nine_RecycleViewAdapter(Context mContext, List<GoodsListBean.DataBean> dataList) {
        this.mContext = mContext;
        this.data = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The header holder just wraps the stored view; the empty subclass exists because
            // RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(VIEW_HEADER) {
            };
        }
        if (viewType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(VIEW_FOOTER) {
            };
        }
        // Goods rows are inflated without a parent, and only they get the adapter as click
        // listener, so the header and footer are never clickable through it.
        View view = View.inflate(mContext, R.layout.item_careful_recycleview, null);//布局
        MyHolder holder = new MyHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onClick(View view) {
        if (mItemClickListener != null) {
            // The tag is a list index, not an adapter position: with a header, the first goods row
            // at position 1 reports 0.
            mItemClickListener.onItemClick((int) view.getTag());
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderView(position)) {
            return TYPE_HEADER;
        }
        if (isFooterView(position)) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) != TYPE_NORMAL) {
            return;
        }

        // With a header, adapter position 5 binds list item 4; the footer is last, so it shifts
        // nothing.
        initView(holder, haveHeaderView() ? position - 1 : position);

    }




    /**
     * 设置item点击监听
     *
     * @param itemClickListener
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // Example: 10 goods with a header but no footer give 11 rows, the header at 0 and goods at
        // 1 to 10.
        int size = data == null ? 0 : data.size();
        if (VIEW_FOOTER != null) {
            size++;
        }
        if (VIEW_HEADER != null) {
            size++;
        }
        return size;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        try {
            // True only while nothing is stored yet, so the first attached RecyclerView is kept.
            if (mRecyclerView == null && mRecyclerView != recyclerView) {
                mRecyclerView = recyclerView;
            }
            ifGridLayoutManager();
        } catch (Exception e) {
           // 程序出错可在此添加日志上传到服务器
            e.printStackTrace();
        }
    }


    /**
     * 设置头部局
     * @param view
     */
    public void addHeaderView(View view) {
        if (haveHeaderView()) {
            // A second header is refused with an exception rather than replacing the first.
            throw new IllegalStateException("hearview has already exists!");
        } else {
            //留一个item为headerView
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            VIEW_HEADER = view;
            ifGridLayoutManager();
            // The header now sits at position 0, shifting every goods row down by one.
            notifyItemInserted(0);
        }
    }

    /**
     * 设置尾部局
     * @param view
     */
    public void addFooterView(View view) {
        if (haveFooterView()) {
            throw new IllegalStateException("footerView has already exists!");
        } else {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            VIEW_FOOTER = view;
            ifGridLayoutManager();
            // The footer is already counted, so getItemCount() - 1 is exactly its position.
            notifyItemInserted(getItemCount() - 1);
        }
    }
    /**
     * @param position A RecyclerView.ViewHolder position
     * @return true 如果 view 是一个 footerView
     */
    private boolean isFooterView(int position) {
        // The footer, when present, is always the last adapter position.
        return haveFooterView() && position == getItemCount() - 1;
    }


    /**
     * GridLayoutManager 下让头尾布局占满整行
     */
    private void ifGridLayoutManager() {
        if (mRecyclerView == null) return;

        final RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();

            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With a span count of 2, the header and footer take both columns while each
                    // goods row takes one, giving two goods per row.
                    return (isHeaderView(position) || isFooterView(position)) ? gridLayoutManager.getSpanCount() : 1;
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


    /**
     * 初始化Holder
     */
    private void initView( RecyclerView.ViewHolder holder, int position){


        final MyHolder  myHolder = (MyHolder) holder;
        // Reset on every bind, since a recycled row would otherwise keep the index of the item it
        // showed before.
        myHolder.itemView.setTag(position);
        // Draws the original price struck through; it is applied on each bind because rows are
        // recycled.
        myHolder.tv_nomorePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

//========================================================================
        /**获取屏幕尺寸，计算适当比例图片大小*/
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // iconSize is 4% of the shorter screen side; on a 1080x1920 screen that is 43 px, giving the
        // icon bounds of 68x43.
        int iconSize = (int) (0.04 * (screenWidth < screenHeight ? screenWidth : screenHeight));
        //取天猫图标 Drawable 并设置大小
        Drawable drawable2 = mContext.getResources().getDrawable(R.drawable.tmall);
        drawable2.setBounds(0, 0, (int) (iconSize * 1.6), iconSize);
//========================================================================

        //显示图片
        String img = data.get(position).getImg();
        // A null or empty image path shows the local placeholder and starts no network load.
        if (TextUtils.isEmpty(img)) {
            myHolder.iv_goods.setImageResource(R.drawable.placeholder);
        } else {
            // 判断网址里面是否有http如果有，就不处理，如果没有，就拼接一个网址
            if (!img.startsWith("http")) {
                img = "http://www.shop.example/" + img;
            }
            Picasso.get().load(img).into(myHolder.iv_goods);
        }
        myHolder.tv_goodsName.setText("            " + data.get(position).getName());//商品名
        // Both prices pass through BaseActivity.doubleTwoDecimals with the context and get a
        // currency prefix; the original price is the struck-through one.
        myHolder.tv_nomorePrice.setText("￥" + BaseActivity.doubleTwoDecimals(data.get(position).getMarket_price(), mContext));//原价
        myHolder.tv_price.setText("￥" + BaseActivity.doubleTwoDecimals(data.get(position).getSell_price(), mContext));//券后价
        myHolder.tv_sales.setText(data.get(position).getSale() + "人已买");//已售
         // This voucher text is the default; when is_tbk is "1" it is overwritten just below with
         // the amount from the tbk sub-object.
         myHolder.tv_voucher.setText("优惠券" + data.get(position).getQuan_money() + "元");//优惠券
        // The flag is compared as the string "1"; any other value takes the else branch, which
        // clears the earnings text so a recycled row does not keep an earlier figure.
        if(data.get(position).getIs_tbk().equals("1")) {
            myHolder.tv_voucher.setText("优惠券" + data.get(position).getTbk().getQuan_money() + "元");
            String profit_valus=null;
            // The earnings number is turned into a string and formatted by doubleTwoDecimals2,
            // with false as its last argument, before the prefix is added.
            profit_valus = BaseActivity.doubleTwoDecimals2(data.get(position).getTbk().getEarn() + "", mContext, false);
            myHolder.tv_profit.setText("赚￥" + profit_valus);
        } else {
            myHolder.tv_profit.setText("");
        }
        /**这里是判断是不是淘宝客显示什么*/
        if(data.get(position).getIs_tbk().equals("1")){
            String shopType = data.get(position).getTbk().getShop_type();//店铺类型
            // Only a tbk item whose shop type equals the fixed string gets the second background
            // and shows that shop type; a null or different shop type gets the default background
            // and label.
            if(shopType!=null && shopType.equals("天猫")){
                myHolder.tv_title_left_text.setBackgroundResource(R.drawable.goods_list_title_left_textbg2);
                myHolder.tv_title_left_text.setText(""+shopType);
            }else{
                myHolder.tv_title_left_text.setBackgroundResource(R.drawable.goods_list_title_left_textbg);
                myHolder.tv_title_left_text.setText("淘宝");
            }
        }else{
            myHolder.tv_title_left_text.setBackgroundResource(R.drawable.goods_list_title_left_textbg);
            myHolder.tv_title_left_text.setText("淘宝");
        }

    }
    /**
     * 是否为头部局
     *
     * @param position
     * @return
     */
    private boolean isHeaderView(int position) {
        // The header, when set, always occupies adapter position 0.
        return haveHeaderView() && position == 0;
    }
    //Item点击监听
    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    //设置View
    public static class MyHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_itemToday;


        private final ImageView iv_goods;
        private final TextView tv_goodsName;
        private final TextView tv_voucher;
        private final TextView tv_sales;
        private final TextView tv_collection;
        private final TextView tv_price;
        private final TextView tv_nomorePrice;
        private final TextView tv_profit;
        private final TextView tv_title_left_text;

        /**
         * Finds every row view once when the row is inflated; initView then reads these fields
         * directly on each bind.
         */
        public MyHolder(View view) {
            super(view);
            ll_itemToday = (LinearLayout) view.findViewById(R.id.ll_itemToday);

            iv_goods = (ImageView) view.findViewById(R.id.iv_goods);
            tv_goodsName = (TextView) view.findViewById(R.id.tv_goodsName);
            tv_voucher = (TextView) view.findViewById(R.id.tv_voucher);
            tv_sales = (TextView) view.findViewById(R.id.tv_sales);
            tv_collection = (TextView) view.findViewById(R.id.tv_Collection);
            tv_price = (TextView) view.findViewById(R.id.tv_Price);
            tv_nomorePrice = (TextView) view.findViewById(R.id.tv_nomorePrice);
            tv_profit = (TextView) view.findViewById(R.id.tv_profit);
            tv_title_left_text = (TextView) view.findViewById(R.id.tv_title_left_text);

        }
    }
}
