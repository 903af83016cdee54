/*
 * Displays search results as grid cells. Each cell is inflated from item_home_gridview with this
 * adapter as its single click listener. Binding stores the position as the cell's tag, and onClick
 * reads that tag back and hands it to the registered listener. Binding also fills the image,
 * title, struck-through original price, final price, coupon, sales and earnings. It then picks the
 * shop label: a 天猫 result gets the second background and its own text, and every other result is
 * shown as 淘宝.
 */
package com.branelix.gaoyongcuntao.Adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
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

/**
 * Two-column twin of SearchResult_simpleGridAdapter: the same search results, one cell each
 * (item_home_gridview).
 */
public class SearchResult_GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private List<SearchResultBean.DataBean.MapDataBean> data = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener mItemClickListener;

    public SearchResult_GridAdapter(List<SearchResultBean.DataBean.MapDataBean> data, Context context) {
        this.data = data;
        this.mContext = context;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        // With no listener registered a tap is ignored; the tag is an Integer because
        // onBindViewHolder sets it before the cell is shown.
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(mContext, R.layout.item_home_gridview, null);
        v.setOnClickListener(this);
        return new MyHolder(v);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder holder1 = (MyHolder) holder;
        SearchResultBean.DataBean.MapDataBean item = data.get(position);
        holder1.itemView.setTag(position);//方便获取当前item的position以及设置点击回调
        // setFlags replaces the paint's flags with strike-through alone rather than adding to
        // them; applying it on every bind gives recycled cells the same result.
        holder1.tv_nomorePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        Picasso.get().load(item.getPict_url()).into(holder1.iv_goodsImg);
        holder1.tv_goodsName.setText("            " + item.getTitle());
        // Prices are passed as the strings the bean holds and formatted by
        // BaseActivity.doubleTwoDecimals.
        holder1.tv_nomorePrice.setText("￥" + BaseActivity.doubleTwoDecimals(item.getReserve_price(), mContext));
        holder1.tv_price.setText("￥" + BaseActivity.doubleTwoDecimals(item.getZk_final_price(), mContext));
        // A null coupon amount is shown as 0; any other value is shown unchanged, so 5 gives
        // 优惠券5元.
        holder1.tv_voucher.setText("优惠券" + (item.getQuan_money() == null ? "0" : item.getQuan_money()) + "元");
        holder1.tv_sales.setText(item.getTk_total_sales() + "人已买");
        // The earnings value is turned into a string by concatenation before doubleTwoDecimals2
        // formats it.
        holder1.tv_profit.setText("赚￥" + BaseActivity.doubleTwoDecimals2("" + item.getEarn(), mContext, false));

        //判断商品是天猫还是淘宝
        String mall = item.getShop_type();
        // Only an exact 天猫 match takes the first branch; null, empty, 淘宝 or any other shop type
        // falls to the else branch.
        if (mall != null && mall.equals("天猫")) {
            holder1.tv_title_left_text.setBackgroundResource(R.drawable.goods_list_title_left_textbg2);
            holder1.tv_title_left_text.setText(mall);
        } else {
            holder1.tv_title_left_text.setBackgroundResource(R.drawable.goods_list_title_left_textbg);
            holder1.tv_title_left_text.setText("淘宝");
        }
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_goodsImg;//商品图片
        private final TextView tv_goodsName;//商品名称
        private final TextView tv_nomorePrice;//商品的原价
        private final TextView tv_sales;//商品已售的数量
        private final TextView tv_price;//商品的价格
        private final TextView tv_voucher;//商品领取的优惠券
        private final TextView tv_profit;//商品赚的钱
        private final TextView tv_title_left_text;//左上角文字

        public MyHolder(View view) {
            super(view);
            iv_goodsImg = view.findViewById(R.id.iv_goodsImg);
            tv_goodsName = view.findViewById(R.id.tv_goodsName);
            tv_nomorePrice = view.findViewById(R.id.tv_nomorePrice);
            tv_sales = view.findViewById(R.id.tv_sales);
            tv_price = view.findViewById(R.id.tv_price);
            tv_voucher = view.findViewById(R.id.tv_voucher);
            tv_profit = view.findViewById(R.id.tv_profit);
            tv_title_left_text = view.findViewById(R.id.tv_title_left_text);
        }
    }
}
