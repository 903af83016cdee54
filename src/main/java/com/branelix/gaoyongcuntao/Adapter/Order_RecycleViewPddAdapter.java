/*
 * Binds a list of order records into RecyclerView rows, with at most one header view at position 0
 * and at most one footer view at the last position. getItemCount adds one slot for each extra
 * view, getItemViewType picks the slot kind from the position, and onBindViewHolder moves the
 * position back by one when a header exists before initView reads the list. Each data row shows
 * the order number, creation time, the stored user name and avatar and, when detail data exists,
 * the goods image, status, paid amount and an estimated earning. Every row's click goes through
 * the adapter's own onClick and one shared listener. When the RecyclerView uses a grid, a span
 * lookup makes the header and footer fill a whole row.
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

import com.branelix.gaoyongcuntao.Bean.PddOrderListBean;
import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.Utils.PrefUtils;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Adapter for the order list. Header and footer slots show their own views, and every other row
 * inflates the order layout and is bound as a data row.
 */
public class Order_RecycleViewPddAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>implements View.OnClickListener {
    /**
     * Starts as an empty list, and the two-argument constructor replaces it with the caller's list
     * reference. getItemCount treats a null list as zero rows.
     */
    private List<PddOrderListBean.DataBean>dataList =new ArrayList<>();
    private Context mContext;
    /**
     * Set in onAttachedToRecyclerView. ifGridLayoutManager returns early while this is null, so a
     * header or footer added before attachment only gets its full-width span when the adapter is
     * attached.
     */
    private RecyclerView mRecyclerView;
    private OnItemClickListener mItemClickListener;
    /**
     * View type codes returned by getItemViewType. onCreateViewHolder builds a MyHolder only for
     * TYPE_NORMAL.
     */
    private int TYPE_NORMAL=1000;
    private int TYPE_HEADER=1001;
    private int TYPE_FOOTER=1002;
    /**
     * A null value means the slot is absent. The add methods set each of these once and throw if
     * it is already set.
     */
    private View VIEW_HEADER;
    private View VIEW_FOOTER;

    /**
     * Receives the data index stored in the clicked row's tag during binding.
     */
    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    public Order_RecycleViewPddAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Keeps the given list itself, so the caller's later changes to it show here after a notify
     * call.
     */
    public Order_RecycleViewPddAdapter(Context mContext, List<PddOrderListBean.DataBean> dataList) {
        this.dataList = dataList;
        this.mContext = mContext;
    }

    @Override
    //创建ViewHolder
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer holders wrap the stored view directly. The empty anonymous subclass is
        // needed because RecyclerView.ViewHolder is abstract.
        if (viewType==TYPE_HEADER){
            return new RecyclerView.ViewHolder(VIEW_HEADER){
            };
        }
        if (viewType==TYPE_FOOTER){
            return new RecyclerView.ViewHolder(VIEW_FOOTER){
            };
        }
        //将布局转换成view对象
        View view=View.inflate(mContext, R.layout.item_order_nomore,null);
        MyHolder holder=new MyHolder(view);
        //当设置这个监听，holder.itemView就有了事件
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onClick(View view) {
        if (mItemClickListener!=null){
            // The tag is the data index at bind time, so it can be stale after inserts or removals
            // that were notified without a rebind.
            mItemClickListener.onItemClick((Integer)view.getTag());
        }
    }

    @Override
    /**
     * 用来标记position位置上的view对应的holde的type
     * 表示哪种类型的view应该被添加到给定的位置
     * Type就是view的type
     * position是当前view所在的位置
     */
    public int getItemViewType(int position) {
        // Header is checked before footer. With a header, a footer and 3 data items the count is
        // 5: position 0 is the header, 4 is the footer, and 1 to 3 are data rows.
        if (isHeaderView(position)){
            return TYPE_HEADER;
        }
        if (isFooterView(position)){
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders already contain their view, so there is nothing to bind. Data
        // rows are read at position minus one when a header is present, so adapter position 1
        // reads list index 0.
        if (getItemViewType(position)!=TYPE_NORMAL){
            return;
        }
        //给View绑定数据
        initView(holder,haveHeaderView()?position-1:position);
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
        // With both a header and a footer, 5 data items give a count of 7.
        int count=(dataList==null?0:dataList.size());
        if (VIEW_FOOTER!=null){
            count++;
        }
        if (VIEW_HEADER!=null){
            count++;
        }
        return count;
    }

    @Override
    /**
     * Adapter关联到RecyclerView的时候回调此方法，记下RecyclerView并重新设置表格布局的跨列
     */
    public void onAttachedToRecyclerView(RecyclerView mRecyclerView) {
        try{
            // Stores the RecyclerView only while the field is still null, so after the first
            // attachment a later attachment keeps the earlier reference.
            if (this.mRecyclerView==null&&this.mRecyclerView!=mRecyclerView){
                this.mRecyclerView=mRecyclerView;
            }
            // Reinstalls the span lookup on attachment. Any exception in these steps is printed
            // and swallowed.
            ifGridLayoutManager();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    //添加View
    public  void addHeaderView(View view){
        if (haveHeaderView()){
            throw new IllegalStateException("hearview has already exists!");
        } else{
            //初始化mHeaderView 并指定它的高宽
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            VIEW_HEADER=view;
            ifGridLayoutManager();
            // The header always takes position 0, so every existing row moves down by one.
            notifyItemInserted(0);
        }
    }

    //添加腳
    public  void addFooterView(View view){
        if (haveFooterView()){
            throw new IllegalStateException("footerView has already exists!");
        } else{
            //初始化footerView 并指定它的高宽
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            VIEW_FOOTER=view;
            ifGridLayoutManager();
            // getItemCount already counts the new footer, so this is its index. With 3 data items
            // and no header the count is 4 and the insert is at 3.
            notifyItemInserted(getItemCount()-1);
        }
    }

    //表格布局时让头部和尾部占满整行
    private void ifGridLayoutManager(){
        if (mRecyclerView==null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager =  mRecyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager= (GridLayoutManager) layoutManager;
            gridManager.getSpanSizeLookup();
            //重新计算spance的值
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                /**
                 * @param position position
                 * @return 头部或尾部返回gridManager.getSpanCount()，否则返回1
                 */
                @Override
                public int getSpanSize(int position) {
                    if (isHeaderView(position)||isFooterView(position)){
                        return gridManager.getSpanCount();
                    }
                    return 1;
                }
            });
        }
    }

    /**
     * 是否有头部
     */
    private boolean haveHeaderView(){
        return VIEW_HEADER!=null;
    }
    /**
     * 是否有尾部
     */
    public boolean haveFooterView(){
        return VIEW_FOOTER!=null;
    }

    /**
     * 有头部时，第一个位置当作头部
     */
    private boolean isHeaderView(int position){
        return haveHeaderView()&&position==0;
    }

    private boolean isFooterView(int position){
        // getItemCount is recomputed on each call, so the footer index moves as the data list
        // grows or shrinks.
        return haveFooterView()&&position==getItemCount()-1;
    }

    private void initView(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder= (MyHolder) holder;
        myHolder.itemView.setTag(position);

        // position is the data index, the adapter position less the header.
        PddOrderListBean.DataBean dataBean = dataList.get(position);
        PddOrderListBean.DataBean.OrderDetailResponseBean order_detail_response = dataBean.getOrder_detail_response();
        String order_sn = dataBean.getOrder_sn();//拼多多订单编号
        myHolder.order_num.setText(order_sn==null?"":order_sn);//拼多多订单编号

        String create_time = dataList.get(position).getCreate_time();//秒数
        SimpleDateFormat sdf1=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // create_time holds seconds as text, and appending three zeros turns it into milliseconds:
        // "1234" becomes 1234000. Text that is not a number makes parseLong throw.
        long lcc_time=Long.parseLong(create_time+"000");

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(lcc_time);
        // Calendar.getInstance and SimpleDateFormat use the device's default time zone, so the
        // shown time depends on that setting.
        String time_str = sdf1.format(calendar.getTime());
        myHolder.tv_create_time.setText(""+time_str);//订单创建时间

        myHolder.tv_title_left_icon.setBackgroundResource(R.drawable.goods_list_title_left_textbg);
        myHolder.tv_title_left_icon.setVisibility(View.VISIBLE);
        myHolder.tv_title_left_icon.setText("拼多多");

        //用户名
        String userName = PrefUtils.getString(mContext, "userName", "");
        // The same name and avatar, read from preferences, appear on every row.
        myHolder.tv_userName.setText(userName);
        //用户头像
        String userHead = PrefUtils.getString(mContext, "userHead", "");
        if (TextUtils.isEmpty(userHead)){
            myHolder.iv_userIcon.setImageResource(R.drawable.icon_logo);
        }else{
            String picture="";
            // A path that does not start with "http" is joined to a fixed base address before
            // Picasso loads it.
            if (userHead.startsWith("http")){
                picture=userHead;
            }else{
                picture="http://www.shop.example/"+userHead;
            }
            Picasso.get().load(picture).into(myHolder.iv_userIcon);
        }

        // Without detail data the row shows the placeholder image, hides the status and shows zero
        // amounts. The title keeps the same leading spaces used before the goods name below.
        if (order_detail_response==null){
            myHolder.mm_title.setText("               ");//商品名称
            myHolder.img.setImageResource(R.drawable.login_logo);//商品图片
            myHolder.tv_status_icon.setVisibility(View.GONE);//订单状态
            myHolder.mm_money.setText("0.00");//实际支付金额
            myHolder.tv_projectedEarnings.setText("预计赚：￥0.00");//预计赚多少钱
        }else{
            String goods_thumbnail_url = order_detail_response.getGoods_thumbnail_url();//商品缩略图
            if (TextUtils.isEmpty(goods_thumbnail_url)){
                myHolder.img.setImageResource(R.drawable.login_logo);//商品图片
            }else{
                Picasso.get().load(goods_thumbnail_url).placeholder(R.drawable.login_logo).into(myHolder.img);//商品图片
            }


            String order_status_desc = order_detail_response.getOrder_status_desc();//订单状态
            if (order_status_desc==null){
                order_status_desc="";
            }
            // The literal text "null" is treated like an empty status and hides the badge.
            if (order_status_desc.equals("")||order_status_desc.equals("null")){
                myHolder.tv_status_icon.setVisibility(View.GONE);//订单状态
            }else{
                myHolder.tv_status_icon.setVisibility(View.VISIBLE);//订单状态
                myHolder.tv_status_icon.setBackgroundResource(R.drawable.tbk_order_status1_bg);
                myHolder.tv_status_icon.setText(""+order_status_desc);
            }

            int order_amount = order_detail_response.getOrder_amount();//实际支付金额
            // order_amount is in fen. fenConvertYuan2 divides it by 100 and passes the text to
            // BaseActivity.doubleTwoDecimals for display.
            myHolder.mm_money.setText(""+fenConvertYuan2(order_amount));//实际支付金额

            Double order_amount_double = fenConvertYuan(order_amount);//分金额转换为元

            int promotion_rate = order_detail_response.getPromotion_rate();//佣金比例
            // The earning is the rate divided by 1000 times the paid amount in yuan. For example,
            // order_amount 1250 and promotion_rate 50 give 0.05 × 12.5 = 0.625 before
            // doubleTwoDecimals2 formats it.
            Double bilvDouble=new Double(promotion_rate)/new Double(1000);
            Double yongjinbi = bilvDouble * order_amount_double;//最后预计可得金额
            String yongjidoubleStr = BaseActivity.doubleTwoDecimals2(""+yongjinbi, mContext, false);

            myHolder.tv_projectedEarnings.setText("预计赚：￥"+yongjidoubleStr);

            String goods_name = order_detail_response.getGoods_name();//商品名称
            myHolder.mm_title.setText("               "+(goods_name!=null?goods_name:""));//商品名称

        }



    }
    //分，元
    private Double fenConvertYuan(int fenvVal){
        Double fenvValDouble=new Double(fenvVal);
        Double hundred = new Double(100);
        // Divides by 100 to turn fen into yuan. For example, 1250 becomes 12.5.
        Double yuanDouble = fenvValDouble / hundred;
        return   yuanDouble;
    }
    //分转换成元
    private String fenConvertYuan2(int fen){
        // The yuan value goes to the formatter as text, for example 1250 fen becomes "12.5".
        Double yuanDouble = fenConvertYuan(fen);
        return BaseActivity.doubleTwoDecimals(""+yuanDouble, mContext);
    }

    /**
     * Finds each child view once when the holder is created, so binding only sets values on the
     * stored references.
     */
    public static class  MyHolder extends RecyclerView.ViewHolder{
        private final  TextView mm_money;
        private final TextView mm_title;
        private final TextView order_num;
        private final ImageView img;
        private final TextView tv_create_time;
        private final TextView tv_status_icon;
        private final ImageView iv_userIcon;
        private final TextView tv_userName;
        private final TextView tv_projectedEarnings;
        private final ImageView mm_title_left_icon;
        private final TextView tv_title_left_icon;

        public MyHolder(View itemView) {
            super(itemView);
            this.mm_money = itemView.findViewById(R.id.mm_money);
            this.mm_title = itemView.findViewById(R.id.mm_title);
            this.order_num = itemView.findViewById(R.id.order_num);
            this.img = itemView.findViewById(R.id.img);
            this.tv_create_time = itemView.findViewById(R.id.tv_create_time);
            this.tv_status_icon = itemView.findViewById(R.id.tv_status_icon);
            this.iv_userIcon = itemView.findViewById(R.id.iv_userIcon);
            this.tv_userName = itemView.findViewById(R.id.tv_userName);
            this.tv_projectedEarnings = itemView.findViewById(R.id.tv_projectedEarnings);
            this.mm_title_left_icon = itemView.findViewById(R.id.mm_title_left_icon);
            this.tv_title_left_icon = itemView.findViewById(R.id.tv_title_left_icon);
        }
    }
}
