/*
 * Binds goods search results into grid cells that show an image, a label, the name, a coupon
 * value, a struck-through group price, the price after the coupon, the sold count and an estimated
 * profit. Amounts arrive in fen and are converted to yuan. The final price is the group price
 * minus the coupon, and the profit is that price times promotion_rate divided by 1000. Each cell's
 * click goes through the adapter's onClick, which passes the index tagged on the cell to the
 * listener set by setItemClickListener.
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

import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.pdd.PddGoodsListBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PddDouble_RecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>implements View.OnClickListener {
    private List<PddGoodsListBean.GoodsSearchResponseBean.GoodsListBean>data =new ArrayList<>();
    private Context mContext;
    private RecyclerView mRecyclerView;
    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    /**
     * Keeps the caller's list reference. A null list gives a count of zero.
     */
    public PddDouble_RecycleViewAdapter(Context mContext, List<PddGoodsListBean.GoodsSearchResponseBean.GoodsListBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    //创建ViewHolder
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //将布局转换成view对象
        View view=View.inflate(mContext, R.layout.item_home_gridview,null);
        MyHolder holder=new MyHolder(view);
        //当设置这个监听，holder.itemView就有了事件
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onClick(View view) {
        if (mItemClickListener!=null){
            // The tag is the index at bind time, so it can be stale after inserts or removals that
            // were notified without a rebind.
            mItemClickListener.onItemClick((Integer)view.getTag());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //给View绑定数据
        initView(holder,position);
    }

    /**
     * 给RecyclerView添加点击事件
     * @param listener
     */
    public void setItemClickListener(OnItemClickListener listener){
        mItemClickListener=listener;
    }

    @Override
    /**
     * 有多少个条目
     */
    public int getItemCount() {
        return data==null?0:data.size();
    }

    private void initView(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder= (MyHolder)holder;
        myHolder.itemView.setTag(position);
        // Sets the strike-through flag on every bind, because holders are reused and the flag must
        // hold for each cell that shows the original price.
        myHolder.tv_nomorePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //设置普通价字体

        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeigh = dm.heightPixels;
        //根据屏幕尺寸调整图标大小
        int smallSize = screenWidth<screenHeigh?screenWidth:screenHeigh;
        int other = (int) (smallSize * 0.04);
        int tmall  = (int) (other * 1.6);
        Drawable tmallDrawableLeft = mContext.getResources().getDrawable(R.drawable.tmall);
        tmallDrawableLeft.setBounds(0,0,tmall, other);

        //图片
        String goods_thumbnail_url = data.get(position).getGoods_thumbnail_url();//图片
        // Empty URLs show the placeholder drawable. A path without "http" at its start is joined
        // to a fixed base address before Picasso loads it.
        if (TextUtils.isEmpty(goods_thumbnail_url)){
            myHolder.iv_goods.setImageResource(R.drawable.placeholder);
        }else{
            String picture="";
            if (goods_thumbnail_url.startsWith("http")){
                picture=goods_thumbnail_url;
            }else{
                picture="http://www.shop.example/"+goods_thumbnail_url;
            }
            Picasso.get().load(picture).into(myHolder.iv_goods);//商品图片

        }

        myHolder.tv_title_left_text.setText("拼多多");
        //商品名称
        myHolder.tv_goodsName.setText("               "+data.get(position).getGoods_name());//商品名称
        //优惠券
        int coupon_discount = data.get(position).getCoupon_discount();
        // The coupon value is kept in yuan as a double so that it can be subtracted from the group
        // price below.
        Double coupon_discount_double = fenConvertYuan(coupon_discount);
        myHolder.tv_voucher.setText("优惠券" + fenConvertYuan2(coupon_discount) + "元");//优惠券
        //商品普通价格
        int min_group_price = data.get(position).getMin_group_price();//拼团价,单位为分
        // min_group_price is in fen, so 2990 is shown as about 29.9 in the format that
        // doubleTwoDecimals gives.
        myHolder.tv_nomorePrice.setText("￥"+fenConvertYuan2(min_group_price));//普通价格￥29.9
        //商品最低价格
        Double min_group_price_double = fenConvertYuan(min_group_price);
        // The price after the coupon is computed in yuan. For example, 2990 fen minus a 500 fen
        // coupon gives 29.9 − 5.0 = 24.9, which is then formatted.
        Double tv_price_double = min_group_price_double - coupon_discount_double;
        myHolder.tv_price.setText("￥"+BaseActivity.doubleTwoDecimals(""+tv_price_double, mContext));//销售价格

        int sold_quantity = data.get(position).getSold_quantity();//已售
        myHolder.tv_sales.setText(""+sold_quantity + "人已买");//已卖几件


        int promotion_rate = data.get(position).getPromotion_rate();//佣金比例
        // The profit is the rate divided by 1000 times the price after the coupon. For example, a
        // rate of 100 and a price of 24.9 give 0.1 × 24.9 = 2.49 before doubleTwoDecimals2 formats
        // it.
        Double bilvDouble=new Double(promotion_rate)/new Double(1000);
        Double yongjinbi = bilvDouble * tv_price_double;//最后可得金额
        String yongjidoubleStr = BaseActivity.doubleTwoDecimals2(""+yongjinbi, mContext, false);
        myHolder.tv_profit.setText("赚￥"+yongjidoubleStr);//赚￥0.58

    }

    //分，元
    private Double fenConvertYuan(int fenvVal){
        // Divides by 100 in double arithmetic, so 2990 becomes 29.9 and odd values keep their
        // fraction.
        Double fenvValDouble=new Double(fenvVal);
        Double hundred = new Double(100);
        Double yuanDouble = fenvValDouble / hundred;
        return   yuanDouble;
    }
    //分转换成元
    private String fenConvertYuan2(int fen){
        Double yuanDouble = fenConvertYuan(fen);
        // Hands the yuan value to the formatter as text, for example 500 fen becomes "5.0".
        return BaseActivity.doubleTwoDecimals(""+yuanDouble, mContext);
    }

    /**
     * Finds each child view once per holder, so binding only sets values on the stored references.
     */
    public static class  MyHolder extends RecyclerView.ViewHolder{
        LinearLayout ll_itemToday;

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
            this.ll_itemToday=itemView.findViewById(R.id.ll_all);
            this.iv_goods =itemView.findViewById(R.id.iv_goodsImg);
            this.tv_goodsName =itemView.findViewById(R.id.tv_goodsName);
            this.tv_voucher =itemView.findViewById(R.id.tv_voucher);
            this.tv_sales =itemView.findViewById(R.id.tv_sales);
            this.tv_price =itemView.findViewById(R.id.tv_price);
            this.tv_nomorePrice =itemView.findViewById(R.id.tv_nomorePrice);
            this.tv_profit =itemView.findViewById(R.id.tv_profit);
            this.tv_title_left_text =itemView.findViewById(R.id.tv_title_left_text);
        }
    }
}
