/*
 * Shows a plain list or grid of goods with no header or footer, so the adapter position and the
 * data index are always the same. initView fills each row: it loads the image from an absolute or
 * prefixed URL, sets the name, prices and sales, and sets the coupon, profit and corner label.
 * Which coupon, profit and corner label a row shows depends on whether its is_tbk value is "1".
 * Clicks come back through onClick, which reads the position stored in the row's tag and passes it
 * to the listener.
 */
package com.branelix.gaoyongcuntao.Adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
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

public class Tb_RecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private RecyclerView mRecyclerView;
    /**
     * Replaced by the constructor's list, which is shared with the caller; a null list counts as
     * zero rows.
     */
    private List<GoodsListBean.DataBean> data = new ArrayList<>();;

    public Tb_RecycleViewAdapter(Context context, List<GoodsListBean.DataBean> data) {
        mContext = context;
        this.data = data;
    }


    public interface OnItemClickListener  {
        void onItemClick(int position);
    }

    private OnItemClickListener mItemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, so every holder is a MyHolder and the cast in initView
        // always succeeds.
        View v = View.inflate(mContext, R.layout.item_home_gridview, null);
        MyHolder holder = new MyHolder(v);
        // The adapter is the click handler for every row, and the row's tag tells onClick which
        // row was clicked.
        v.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return (data == null ? 0 : data.size());
    }

    private void initView(RecyclerView.ViewHolder holder, int position) {
        MyHolder holder1 = (MyHolder) holder;
        // The tag equals the adapter position here, because the adapter has no header to offset
        // it.
        holder1.itemView.setTag(position);

        //中间下划线
        holder1.tv_nomorePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //天猫图标的大小
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Uses the shorter screen side, so the result does not change with rotation; for example,
        // 1080 by 1920 gives 1080, and 1080 times 0.04 gives a size of 43.
        int screenWidth = width < height ? width : height;
        int size = (int) (screenWidth*0.04);
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.tmall);
        // Bounds are 1.6 times as wide as they are high; with a size of 43 that is 68 by 43
        // pixels.
        drawable.setBounds(0,0,(int)(size*1.6),size);//第一0是距左右边距离，第二0是距上下边距离，第三长度,第四宽度

        //图片
        String img = data.get(position).getImg();
        // A null or empty image path shows the placeholder drawable and does not call Picasso.
        if(TextUtils.isEmpty(img)){
            holder1.iv_goods.setImageResource(R.drawable.placeholder);
        }else {
            // Any value that does not start with "http" is treated as a relative path and given
            // the fixed site base; "https" URLs also pass this check unchanged.
            if (!img.startsWith("http")){
                img="http://www.mall.example/"+img;
            }
            Picasso.get().load(img).into(holder1.iv_goods);
        }
        //商品的名字,前面放入一些空格
        holder1.tv_goodsName.setText("            "+data.get(position).getName());

        //商品的市场价
        holder1.tv_nomorePrice.setText("￥"+BaseActivity.doubleTwoDecimals(data.get(position).getMarket_price(),mContext));

        //商品的在售价
        holder1.tv_price.setText("￥"+BaseActivity.doubleTwoDecimals(data.get(position).getSell_price(), mContext));

        //商品的已售产品销售量
        holder1.tv_sales.setText(data.get(position).getSale()+"人已买");

        //商品优惠券的数量
        holder1.tv_voucher.setText("优惠券"+data.get(position).getQuan_money()+"元");

        // The coupon and earnings from the tbk object override the plain coupon only when is_tbk
        // is "1"; otherwise the profit view is left empty.
        if(data.get(position).getIs_tbk().equals("1")){
            // This replaces the voucher text set just above with the coupon amount from the tbk
            // object.
            holder1.tv_voucher.setText("优惠券"+ data.get(position).getTbk().getQuan_money() + "元");

            //商品赚的钱
            String earn2 = BaseActivity.doubleTwoDecimals2("" + data.get(position).getTbk().getEarn(),mContext,false);
            holder1.tv_profit.setText("赚￥"+earn2);

        } else {
            // The profit text is cleared explicitly, because a recycled row may still show the
            // profit from an earlier item.
            holder1.tv_profit.setText("");
        }

        //左上角标题的两种状态
        if(data.get(position).getIs_tbk().equals("1")) {
            //判断商品是天猫还是淘宝
            String shop_typeiss = data.get(position).getTbk().getShop_type();
            // Only rows with is_tbk equal to "1" read the shop type; an exact match on the literal
            // shows that value with the second background.
            if (shop_typeiss!=null&&shop_typeiss.equals("天猫")) {
                holder1.tv_title_left_text.setBackgroundResource(R.drawable.goods_list_title_left_textbg2);
                holder1.tv_title_left_text.setText("" + shop_typeiss);
            } else {
                holder1.tv_title_left_text.setBackgroundResource(R.drawable.goods_list_title_left_textbg);
                holder1.tv_title_left_text.setText("淘宝");
            }
        }else {
            // Rows without is_tbk equal to "1" always show the fixed default label with the first
            // background.
            holder1.tv_title_left_text.setBackgroundResource(R.drawable.goods_list_title_left_textbg);
            holder1.tv_title_left_text.setText("淘宝");
        }

    }


    /**
     * Holds the row's child views, looked up once when the row is inflated.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_itemToday;
        private final ImageView iv_goods;
        private final TextView tv_goodsName;
        private final TextView tv_voucher;              //优惠券
        private final TextView tv_sales;                //已卖量
        private final TextView tv_price;                //商品在售价格
        private final TextView tv_nomorePrice;          //商品原价
        private final TextView tv_profit;               //赚钱的大小
        private final TextView tv_title_left_text;      //左上角标题

        public MyHolder(View view) {
            super(view);
            ll_itemToday=view.findViewById(R.id.ll_all);

            iv_goods=view.findViewById(R.id.iv_goodsImg);
            tv_goodsName=view.findViewById(R.id.tv_goodsName);
            tv_voucher=view.findViewById(R.id.tv_voucher);
            tv_sales=view.findViewById(R.id.tv_sales);
            tv_price=view.findViewById(R.id.tv_price);
            tv_nomorePrice=view.findViewById(R.id.tv_nomorePrice);
            tv_profit=view.findViewById(R.id.tv_profit);
            tv_title_left_text=view.findViewById(R.id.tv_title_left_text);

        }

    }


}
