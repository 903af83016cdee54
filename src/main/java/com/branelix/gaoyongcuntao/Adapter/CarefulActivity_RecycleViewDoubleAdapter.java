/*
 * Binds a list of goods entries into grid item views, one item per list entry with no header or
 * footer, so an adapter position is also the list index. onCreateViewHolder inflates
 * item_home_gridview and makes this adapter the click listener. onBindViewHolder hands the
 * position to initView, which tags the row with it and fills in the image, prices, sales, voucher,
 * profit and shop badge. Taps reach the listener with that tag.
 */
package com.branelix.gaoyongcuntao.Adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelix.gaoyongcuntao.Bean.GoodsListBean;
import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CarefulActivity_RecycleViewDoubleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Null until setItemClickListener is called; taps before then are ignored.
     */
    private OnItemClickListener mItemClickListener;
    private RecyclerView mRecyclerView;
    /**
     * Replaced by the constructor's list, which is held by reference; a null list counts as empty.
     */
    private List<GoodsListBean.DataBean> data = new ArrayList<>();
    private Context mContext;

    public CarefulActivity_RecycleViewDoubleAdapter(Context mContext, List<GoodsListBean.DataBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row view, not the holder, carries the click listener and the position tag.
        View itemView = View.inflate(mContext, R.layout.item_home_gridview, null);
        MyHolder myHolder = new MyHolder(itemView);
        itemView.setOnClickListener(this);
        return myHolder;
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // The tag set in initView is the adapter position, because this adapter adds no extra
            // slots.
            mItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position passes through unchanged; this adapter has no header offset.
        initView(holder, position);

    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        /**
         * item点击
         *
         * @param position 位置
         */
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }


    private void initView(RecyclerView.ViewHolder holder, int position) {

        // Every holder comes from onCreateViewHolder, so the cast to this adapter's MyHolder
        // holds.
        CarefulActivity_RecycleViewDoubleAdapter.MyHolder holder2 = (CarefulActivity_RecycleViewDoubleAdapter.MyHolder) holder;
        holder.itemView.setTag(position);
        holder2.tv_nomorePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //Paint.STRIKE_THRU_TEXT_FLAG指中间横线

        Resources resources = mContext.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();  //获取当前屏幕的分辨率
        int screenWidth = dm.widthPixels;
        int screenHeigith = dm.heightPixels;
        // Example: on a 720 by 1280 screen, 720 * 0.040 = 28.8 gives 28 pixels, and the drawable
        // bounds become 44 by 28.
        int screenWH = screenWidth < screenHeigith ? screenWidth : screenHeigith;
        int with = (int) (screenWH * 0.040);
        int height = with;
        Drawable tmallDrawable = resources.getDrawable(R.drawable.tmall);
        tmallDrawable.setBounds(0, 0, (int) (with * 1.6), height);

        String img = data.get(position).getImg();
        // An empty or null path shows the placeholder. A value not starting with http gets a fixed
        // image host prefix, and full http or https links are used as they are.
        if (TextUtils.isEmpty(img)) {
            holder2.iv_goods.setImageResource(R.drawable.placeholder);
        } else {

            String imgUrl = "";
            if (!img.startsWith("http")) {
                imgUrl = "http://www.shop-images.example/" + img;
            } else {
                imgUrl = img;
            }

            // Picasso's shared instance loads the image into this row's view.
            Picasso.get().load(imgUrl).into(holder2.iv_goods);
        }


        holder2.tv_goodsName.setText("            " + data.get(position).getName());
        holder2.tv_nomorePrice.setText("￥" + BaseActivity.doubleTwoDecimals(data.get(position).getMarket_price(), mContext));
        holder2.tv_price.setText("￥" + BaseActivity.doubleTwoDecimals(data.get(position).getSell_price(), mContext));
        holder2.tv_sales.setText(data.get(position).getSale() + "人已买");

        // Empty, null or the literal text false all become the same fixed fallback amount.
        String moneyQ = data.get(position).getQuan_money();
        if (TextUtils.isEmpty(moneyQ)) {
            moneyQ = "矢0";
        } else if (moneyQ.equals("false")) {
            moneyQ = "矢0";
        }

        holder2.tv_voucher.setText(moneyQ + "元");

        // For items whose is_tbk is the string 1, the nested tbk voucher overwrites the amount set
        // above, using the same fallback, and a profit line is added.
        if (data.get(position).getIs_tbk().equals(1 + "")) {
            String moneyQtbk = data.get(position).getTbk().getQuan_money();
            if (TextUtils.isEmpty(moneyQtbk)) {
                moneyQtbk = "矢0";
            } else if (moneyQtbk.equals("false")) {
                moneyQtbk = "矢0";
            }
            holder2.tv_voucher.setText(moneyQtbk + "元");


            String rawEarn = data.get(position).getTbk().getEarn() + "";

            String Earn = BaseActivity.doubleTwoDecimals2(rawEarn, mContext, false);

            holder2.tv_profit.setText("赚￥" + Earn);
        } else {
            // Cleared because a reused holder may still show profit from an earlier row.
            holder2.tv_profit.setText("");
        }


        // The alternate badge background and the shop type text are used only when the tbk shop
        // type equals one fixed value; otherwise the default background and default label are
        // used.
        if (data.get(position).getIs_tbk().equals(1 + "")) {
            String str_tmall = data.get(position).getTbk().getShop_type();
            if (str_tmall != null && str_tmall.equals("天猫")) {
                holder2.tv_title_left_text.setBackgroundResource(R.drawable.goods_list_title_left_textbg2);
                holder2.tv_title_left_text.setText(str_tmall + "");
            } else {
                holder2.tv_title_left_text.setBackgroundResource(R.drawable.goods_list_title_left_textbg);
                holder2.tv_title_left_text.setText("淘宝");

            }


        } else {
            holder2.tv_title_left_text.setBackgroundResource(R.drawable.goods_list_title_left_textbg);
            holder2.tv_title_left_text.setText("淘宝");
        }

    }

    /**
     * The view ids here are iv_goodsImg and tv_price, the ones used by item_home_gridview.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_goods;
        private final TextView tv_goodsName;
        private final TextView tv_price;
        private final TextView tv_sales;
        private final TextView tv_profit;
        private final TextView tv_title_left_text;
        private final TextView tv_voucher;
        private final TextView tv_nomorePrice;

        public MyHolder(View itemView) {
            super(itemView);


            // Each lookup runs once per holder, so binding only sets values.
            iv_goods = (ImageView) itemView.findViewById(R.id.iv_goodsImg);
            tv_goodsName = (TextView) itemView.findViewById(R.id.tv_goodsName);
            tv_voucher = (TextView) itemView.findViewById(R.id.tv_voucher);
            tv_sales = (TextView) itemView.findViewById(R.id.tv_sales);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_nomorePrice = (TextView) itemView.findViewById(R.id.tv_nomorePrice);
            tv_profit = (TextView) itemView.findViewById(R.id.tv_profit);
            tv_title_left_text = (TextView) itemView.findViewById(R.id.tv_title_left_text);
        }

    }


}
