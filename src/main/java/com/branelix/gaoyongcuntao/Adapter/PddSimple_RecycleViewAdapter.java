/*
 * Shows goods from a goods search, one per row. Rows are inflated from item_careful_recycleview
 * with this adapter as their shared click listener. The tag set at bind time carries the row's
 * position back to the registered listener. Binding loads the thumbnail, or a placeholder when
 * there is none, and labels every row 拼多多. It then derives the coupon, group price, price after
 * coupon and commission from the raw goods fields and passes each through BaseActivity's decimal
 * formatters before display.
 */
package com.branelix.gaoyongcuntao.Adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.pdd.PddGoodsListBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * One-per-row twin of PddDouble_RecycleViewAdapter (item_careful_recycleview). All amounts arrive
 * in fen and are shown in yuan.
 */
public class PddSimple_RecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * The initial empty list is replaced by whatever the constructor receives, which may be null;
     * in that case getItemCount reports no rows.
     */
    private List<PddGoodsListBean.GoodsSearchResponseBean.GoodsListBean> data = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public PddSimple_RecycleViewAdapter(Context mContext, List<PddGoodsListBean.GoodsSearchResponseBean.GoodsListBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_careful_recycleview, null);
        view.setOnClickListener(this);
        return new MyHolder(view);
    }

    @Override
    public void onClick(View view) {
        if (mItemClickListener != null) {
            // The tag is the position stored by onBindViewHolder; with no listener registered,
            // taps are ignored.
            mItemClickListener.onItemClick((Integer) view.getTag());
        }
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        PddGoodsListBean.GoodsSearchResponseBean.GoodsListBean goods = data.get(position);
        // The tag is overwritten on every bind, so a recycled row always reports the position it
        // currently shows.
        myHolder.itemView.setTag(position);
        myHolder.tv_nomorePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        String goods_thumbnail_url = goods.getGoods_thumbnail_url();//图片
        if (TextUtils.isEmpty(goods_thumbnail_url)) {
            myHolder.iv_goods.setImageResource(R.drawable.placeholder);
        } else {
            // An address that begins with http, which includes https, is loaded as given; any
            // other value is treated as a path on the shop host and prefixed with it.
            Picasso.get().load(goods_thumbnail_url.startsWith("http") ? goods_thumbnail_url : "http://www.shop.example/" + goods_thumbnail_url).into(myHolder.iv_goods);
        }
        myHolder.tv_title_left_text.setText("拼多多");
        myHolder.tv_goodsName.setText("               " + goods.getGoods_name());//商品名称
        // Dividing by 100.0 rather than 100 keeps the fraction: a coupon_discount of 300 gives
        // 3.0, and a min_group_price of 1990 gives 19.9.
        double coupon = goods.getCoupon_discount() / 100.0;//优惠券,分转元
        double groupPrice = goods.getMin_group_price() / 100.0;//拼团价,分转元
        // With those numbers the price after coupon is 19.9 - 3.0 = 16.9, and nothing here keeps
        // it from going below zero. The commission below uses this price: a promotion_rate of 500
        // gives 500 / 1000.0 × 16.9 = 8.45.
        double price = groupPrice - coupon;//券后价
        myHolder.tv_voucher.setText("优惠券" + BaseActivity.doubleTwoDecimals("" + coupon, mContext) + "元");
        myHolder.tv_nomorePrice.setText("￥" + BaseActivity.doubleTwoDecimals("" + groupPrice, mContext));
        myHolder.tv_price.setText("￥" + BaseActivity.doubleTwoDecimals("" + price, mContext));
        myHolder.tv_sales.setText(goods.getSold_quantity() + "人已买");
        //佣金比例为千分比,按券后价计算
        myHolder.tv_profit.setText("赚￥" + BaseActivity.doubleTwoDecimals2("" + goods.getPromotion_rate() / 1000.0 * price, mContext, false));
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_goods;
        private final TextView tv_goodsName;
        private final TextView tv_voucher;
        private final TextView tv_sales;
        private final TextView tv_price;
        private final TextView tv_nomorePrice;
        private final TextView tv_profit;
        private final TextView tv_title_left_text;

        public MyHolder(View itemView) {
            super(itemView);
            iv_goods = itemView.findViewById(R.id.iv_goods);
            tv_goodsName = itemView.findViewById(R.id.tv_goodsName);
            tv_voucher = itemView.findViewById(R.id.tv_voucher);
            tv_sales = itemView.findViewById(R.id.tv_sales);
            tv_price = itemView.findViewById(R.id.tv_Price);
            tv_nomorePrice = itemView.findViewById(R.id.tv_nomorePrice);
            tv_profit = itemView.findViewById(R.id.tv_profit);
            tv_title_left_text = itemView.findViewById(R.id.tv_title_left_text);
        }
    }
}
