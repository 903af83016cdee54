/*
 * Shows the goods of one order as a simple list in which each position is the list index, with no
 * header or footer. Each row displays the price and estimated earning text exactly as the bean
 * holds them, a label, the goods name and an image loaded by Glide. setItemClickListener stores a
 * listener, and initView tags each row with its index.
 */
package com.branelix.gaoyongcuntao.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.branelix.gaoyongcuntao.Bean.order_list_bean;
import com.branelix.gaoyongcuntao.R;

import java.util.ArrayList;
import java.util.List;

public class Order_rv_goodsRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<order_list_bean.DataBean.GoodsListBean>dataList =new ArrayList<>();
    private Context mContext;
    private OnItemClickListener mItemClickListener;
    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    /**
     * Keeps the caller's list reference. getItemCount treats a null list as zero rows.
     */
    public Order_rv_goodsRvAdapter(Context mContext, List<order_list_bean.DataBean.GoodsListBean> dataList) {
        this.dataList = dataList;
        this.mContext = mContext;
    }

    @Override
    //创建ViewHolder
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //将布局转换成view对象
        View view=View.inflate(mContext, R.layout.item_order_nomore_goods_rvitem,null);
        MyHolder holder=new MyHolder(view);
        return holder;
    };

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
        int count=(dataList==null?0:dataList.size());
        return count;
    }

    private void initView(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder= (MyHolder) holder;
        // Each row's tag holds its list index.
        myHolder.itemView.setTag(position);

        order_list_bean.DataBean.GoodsListBean goodsListBean = dataList.get(position);
        String price = goodsListBean.getPrice();
        String money = goodsListBean.getMoney();
        String pic = goodsListBean.getPic();
        String pname = goodsListBean.getPname();

        // Null or empty fields become "" so no row shows the text "null". For example, a missing
        // money value shows only "预计赚：¥".
        if (TextUtils.isEmpty(price)) price="";
        if (TextUtils.isEmpty(money)) money="";
        if (TextUtils.isEmpty(pic)) pic="";
        if (TextUtils.isEmpty(pname)) pname="";

        myHolder.mm_money.setText(""+price);//商品价格
        myHolder.tv_projectedEarnings.setText("预计赚：¥"+money);//预计赚多少钱

        if (TextUtils.isEmpty(pic)){
            myHolder.img.setImageResource(R.drawable.login_logo);
        }else{
            // Glide sizes the image to 200 by 200 and shows login_logo while it loads.
            Glide.with(mContext).load(pic).override(200,200).placeholder(R.drawable.login_logo).into(myHolder.img);//商品图片
        }

        myHolder.tv_title_left_icon.setBackgroundResource(R.drawable.goods_list_title_left_textbg);
        myHolder.tv_title_left_icon.setText("淘宝");
        myHolder.tv_title_left_icon.setVisibility(View.VISIBLE);

        // The leading spaces in the title match the other adapters' goods names.
        myHolder.mm_title.setText("            "+pname);//商品名称


    }

    /**
     * Finds the five child views once per holder so binding only sets their values.
     */
    public static class  MyHolder extends RecyclerView.ViewHolder{
        private final TextView mm_money;
        private final TextView mm_title;
        private final TextView tv_projectedEarnings;
        private final ImageView img;
        private final TextView tv_title_left_icon;

        public MyHolder(View itemView) {
            super(itemView);
            this.mm_money = (TextView) itemView.findViewById(R.id.mm_money);
            this.mm_title = (TextView) itemView.findViewById(R.id.mm_title);
            this.img = (ImageView) itemView.findViewById(R.id.img);
            this.tv_projectedEarnings = (TextView) itemView.findViewById(R.id.tv_projectedEarnings);
            this.tv_title_left_icon = itemView.findViewById(R.id.tv_title_left_icon);
        }
    }
}
