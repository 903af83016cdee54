/*
 * Shows order entries as RecyclerView rows, with at most one header view and one footer view
 * around them. getItemCount adds one slot for each extra view that is present, and getItemViewType
 * marks position 0 as the header and the last position as the footer. onBindViewHolder subtracts
 * the header from the position before initView reads dataList. initView fills either a waiting
 * row, when the entry has no orderinfo, or a full row from orderinfo and its details, using
 * tbOrderZhuanCreate for the earnings text. Once a RecyclerView is stored, a GridLayoutManager is
 * given a span lookup so the extra views fill a whole grid row.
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

import com.branelix.gaoyongcuntao.Bean.order_list2_bean;
import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the second order list layout (item_order_nomore2). Every data row binds one entry
 * of dataList, and the entry's index is stored as the view tag so the shared click handler can
 * report it.
 */
public class Order_RecycleView2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Used to inflate rows and passed on to the earnings formatting in tbOrderZhuanCreate.
     */
    private Context mContext;

    /**
     * Holds the list the caller passed in, not a copy, so later changes to it show after a notify
     * call. A null list counts as zero rows in getItemCount.
     */
    private List<order_list2_bean.DataBean> dataList;
    //header的View
    private View VIEW_HEADER;
    //底部FooterView
    private View VIEW_FOOTER;
    //初始化加载View最多的条目布局类型
    private int TYPE_NORMAL = 1000;
    //头部
    private int TYPE_HEADER = 1001;
    //尾部
    private int TYPE_FOOTER = 1002;

    /**
     * Decides the earnings rate in tbOrderZhuanCreate, where "1" gives the higher share. The
     * one-argument constructor leaves it null, and then a non-zero price falls into that method's
     * catch and shows 0.00.
     */
    private String userSwitchIdentityGroupId;

    /**
     * Starts with an empty list and no identity value. Only the other constructor sets the
     * identity value.
     */
    public Order_RecycleView2Adapter(Context context) {
        dataList = new ArrayList<>();
        this.mContext = context;
    }

    /**
     * Rows are read from datas on every bind.
     */
    public Order_RecycleView2Adapter(Context context, List<order_list2_bean.DataBean> datas, String userSwitchIdentityGroupId) {
        this.dataList = datas;
        this.mContext = context;
        this.userSwitchIdentityGroupId = userSwitchIdentityGroupId;
    }

    /**
     * Header and footer slots show their own views. Data rows inflate the item layout, and this
     * adapter is the click listener for all of them.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The header and footer holders each wrap the one stored view. An anonymous subclass is
        // needed because RecyclerView.ViewHolder is abstract.
        if (i == TYPE_HEADER) {
            return new RecyclerView.ViewHolder(VIEW_HEADER) {
            };
        }
        if (i == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(VIEW_FOOTER) {
            };
        }
        //加载布局
        View dataVIew = View.inflate(mContext, R.layout.item_order_nomore2, null);
        RecyclerView.ViewHolder holder = new MyHolder(dataVIew);
        // One listener instance serves every data row. The tag set at bind time tells the rows
        // apart.
        dataVIew.setOnClickListener(this);
        return holder;
    }

    /**
     * 定义点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The tag holds the data index set in initView. A row that was never bound through initView
        // would have no Integer tag here.
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    //按位置返回头部、尾部或普通条目的类型
    @Override
    public int getItemViewType(int position) {
        // The header is checked first. With a header, a footer and no data, the count is 2:
        // position 0 is the header and 1 is the footer. With only a footer and no data, position 0
        // is the footer.
        if (isHeaderView(position)) {
            return TYPE_HEADER;
        }
        if (isFooterView(position)) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder myHolder, int i) {
        // Header and footer views are built by the caller, so there is nothing to bind for them.
        if (getItemViewType(i) != TYPE_NORMAL) {
            return;
        }
        // With a header, adapter position 3 becomes data index 2. Without one, the position is
        // used as it is.
        initView(myHolder, haveHeaderView() ? i - 1 : i);
    }


    //设置自定义点击接口，使用方法类似点击事件
    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Example: 5 entries plus a header and a footer gives 5 + 1 + 1 = 7 positions.
        int dataSize = dataList == null ? 0 : dataList.size();

        int sizeWithFooter = (VIEW_FOOTER == null) ? dataSize : dataSize + 1;

        int sizeWithHeader = (VIEW_HEADER == null) ? sizeWithFooter : sizeWithFooter + 1;

        return sizeWithHeader;
    }

    /**
     * @param recyclerView
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        try {

            // A RecyclerView is stored only while none is stored yet. Attaching to a second
            // RecyclerView later keeps the first one.
            if (mRecyclerView == null && mRecyclerView != recyclerView) {
                mRecyclerView = recyclerView;
            }
            // Called here so that a header or footer added before attaching still gets the
            // full-width span.
            ifGridLayoutManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回为true说明是头部
     */
    private boolean isHeaderView(int position) {
        return haveHeaderView() && position == 0;
    }

    /**
     * 添加顶部View
     */
    public void addHeaderView(View headerView) {
        // Only one header is allowed. A second call throws and leaves the first header in place.
        if (haveHeaderView()) {
            throw new IllegalStateException("hearview has already exists!");
        } else {
            headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            VIEW_HEADER = headerView;
            ifGridLayoutManager();
            // Every data row moves down by one position once the header is inserted at 0.
            notifyItemInserted(0);
        }
    }

    /**
     * 添加底部View
     */
    public void addFooterView(View footerView) {
        if (haveFooterView()) {
            throw new IllegalStateException("footerView has already exists!");
        } else {
            footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            VIEW_FOOTER = footerView;
            ifGridLayoutManager();
            // getItemCount already counts the new footer, so the last index is the footer's
            // position.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    private RecyclerView mRecyclerView;

    /**
     * GridLayoutManager时，header和footer占据一行
     */
    private void ifGridLayoutManager() {

        // Does nothing before attach. onAttachedToRecyclerView calls this again once a
        // RecyclerView is stored.
        if (mRecyclerView == null) return;
        final RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Evaluated per position at layout time, so it follows later changes in the
                    // count. With a span count of 3, the header and footer take 3 spans and each
                    // data row takes 1.
                    return (isHeaderView(position) || isFooterView(position)) ?
                            gridManager.getSpanCount() : 1;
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
     * 判断item是否类型为Footer
     *
     * @param position
     * @return
     */
    private boolean isFooterView(int position) {
        // Depends on getItemCount, which includes the header. With 4 entries and both extra views,
        // only position 5 is the footer.
        return haveFooterView() && position == getItemCount() - 1;
    }

    /**
     * Looks up the row's child views once when the row is inflated, so binding does not search the
     * layout again.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {

        private final TextView mm_money;
        private final TextView mm_title;
        private final TextView order_num;
        private final ImageView img;
        private final TextView tv_create_time;
        private final TextView tv_status_icon;
        private final ImageView iv_userIcon;
        private final TextView tv_userName;
        private final TextView tv_projectedEarnings;
        private final TextView tv_title_left_icon;
        private final ImageView mm_title_left_icon;

        public MyHolder(View inflate) {
            super(inflate);
            mm_money = inflate.findViewById(R.id.mm_money);
            mm_title = inflate.findViewById(R.id.mm_title);
            order_num = inflate.findViewById(R.id.order_num);
            img = inflate.findViewById(R.id.img);
            tv_create_time = inflate.findViewById(R.id.tv_create_time);
            tv_status_icon = inflate.findViewById(R.id.tv_status_icon);
            iv_userIcon = inflate.findViewById(R.id.iv_userIcon);
            tv_userName = inflate.findViewById(R.id.tv_userName);
            tv_projectedEarnings = inflate.findViewById(R.id.tv_projectedEarnings);
            mm_title_left_icon = inflate.findViewById(R.id.mm_title_left_icon);
            tv_title_left_icon = inflate.findViewById(R.id.tv_title_left_icon);
        }
    }

    private void initView(RecyclerView.ViewHolder holder, int position) {
        // Only TYPE_NORMAL positions reach here, and those holders are always built as MyHolder in
        // onCreateViewHolder.
        MyHolder myHolder = (MyHolder) holder;
        //注意这里使用getTag方法获取position
        myHolder.itemView.setTag(position);
        // position is the data index, the adapter position less the header.
        order_list2_bean.DataBean oneData = dataList.get(position);

        // Holders are recycled, so this waiting-row branch sets every field itself. Otherwise
        // values from an earlier full binding would stay on screen.
        if (oneData.getOrderinfo() == null) {
            myHolder.mm_title.setText("数据库同步中...");
            String order_id = oneData.getOrder_id();
            myHolder.order_num.setText(order_id == null ? "数据库同步中..." : order_id);
            myHolder.img.setImageResource(R.drawable.login_logo);
            // Both the status badge and the type tag are hidden, since a waiting row has neither a
            // state nor a type.
            myHolder.tv_status_icon.setVisibility(View.GONE);
            String create_time = dataList.get(position).getCreate_time();
            myHolder.tv_create_time.setText("" + (create_time == null ? "数据库同步中..." : create_time));
            myHolder.tv_userName.setText("数据库同步中...");
            myHolder.iv_userIcon.setImageResource(R.drawable.icon_logo);
            String money = oneData.getMoney();
            myHolder.mm_money.setText(money == null ? "0.00" : money);
            myHolder.tv_projectedEarnings.setText("预计赚：¥0.00");
            myHolder.tv_title_left_icon.setVisibility(View.GONE);
        } else {
            String pname = oneData.getOrderinfo().getPname();
            String oid = oneData.getOrderinfo().getOid();
            // Falls back to the entry's own order_id, and shows the waiting text only when both
            // are null.
            if (oid == null) oid = oneData.getOrder_id();
            myHolder.order_num.setText(oid == null ? "数据库同步中..." : oid);
            String pict_url = oneData.getOrderinfo().getPict_url();
            // An empty or null picture URL uses the local logo instead of a request. A non-empty
            // one shows the logo as a placeholder while it loads.
            if (TextUtils.isEmpty(pict_url)) {
                myHolder.img.setImageResource(R.drawable.login_logo);
            } else {
                Picasso.get().load(pict_url)
                        .placeholder(R.drawable.login_logo)
                        .into(myHolder.img);
            }
            // The state is compared with string literals. Codes 2, 4 and 5 all show the settled
            // badge, 1 shows paid, 3 shows expired, and any other code or none hides the badge.
            String state = dataList.get(position).getOrderinfo().getState();
            // A null state becomes empty, so the equals checks cannot throw and the row reaches
            // the hidden-badge case.
            if (state == null) state = "";
            // Made visible first because a recycled holder may have been hidden by the waiting
            // branch or by an unmatched state.
            myHolder.tv_status_icon.setVisibility(View.VISIBLE);
            if (state.equals("4")) {
                myHolder.tv_status_icon.setBackgroundResource(R.drawable.tbk_order_status1_bg);
                myHolder.tv_status_icon.setText("已结算");
            } else if (state.equals("1")) {
                myHolder.tv_status_icon.setBackgroundResource(R.drawable.tbk_order_status2_bg);
                myHolder.tv_status_icon.setText("已付款");
            } else if (state.equals("3")) {
                myHolder.tv_status_icon.setBackgroundResource(R.drawable.tbk_order_status3_bg);
                myHolder.tv_status_icon.setText("已失效");
            } else if (state.equals("5")) {
                myHolder.tv_status_icon.setBackgroundResource(R.drawable.tbk_order_status1_bg);
                myHolder.tv_status_icon.setText("已结算");
            } else if (state.equals("2")) {
                myHolder.tv_status_icon.setBackgroundResource(R.drawable.tbk_order_status1_bg);
                myHolder.tv_status_icon.setText("已结算");
            } else {
                myHolder.tv_status_icon.setVisibility(View.GONE);
            }
            String time = dataList.get(position).getOrderinfo().getTime();
            myHolder.tv_create_time.setText("" + time);
            String true_name = dataList.get(position).getOrderinfo().getTrue_name();
            // A missing name shows as empty text.
            myHolder.tv_userName.setText((true_name == null ? "" : true_name) + "");
            String order_member_head_ico = dataList.get(position).getOrderinfo().getOrder_member_head_ico();
            if (TextUtils.isEmpty(order_member_head_ico)) {
                myHolder.iv_userIcon.setImageResource(R.drawable.icon_logo);
            } else {
                // A value that does not start with http is treated as a path and gets the fixed
                // site prefix. Absolute values pass through unchanged.
                if (!order_member_head_ico.startsWith("http")) {
                    order_member_head_ico = "http://www.orderhost.example/" + order_member_head_ico;
                }
                Picasso.get().load(order_member_head_ico).into(myHolder.iv_userIcon);
            }
            String price = oneData.getOrderinfo().getDetails().getPrice();
            // The price string is shown as given, with 0.00 when it is null.
            myHolder.mm_money.setText(price == null ? "0.00" : price);
            // The earnings are based on price2 from details, not on the shown price.
            String projectedEarn = tbOrderZhuanCreate(oneData.getOrderinfo().getDetails().getPrice2(), userSwitchIdentityGroupId, mContext);
            myHolder.tv_projectedEarnings.setText("预计赚：¥" + projectedEarn);

            String type = oneData.getOrderinfo().getDetails().getType()==null?"":oneData.getOrderinfo().getDetails().getType();
            // For the two recognised type strings, the tag shows the type text and the title gets
            // leading spaces. For any other type, the tag is hidden and the title has no padding.
            if (type.equals("天猫")) {
                myHolder.tv_title_left_icon.setBackgroundResource(R.drawable.goods_list_title_left_textbg2);
                myHolder.tv_title_left_icon.setVisibility(View.VISIBLE);
                myHolder.tv_title_left_icon.setText(type);
                myHolder.mm_title.setText("            " + (pname == null ? "" : pname));
            } else if (type.equals("淘宝")) {
                myHolder.tv_title_left_icon.setBackgroundResource(R.drawable.goods_list_title_left_textbg);
                myHolder.tv_title_left_icon.setVisibility(View.VISIBLE);
                myHolder.tv_title_left_icon.setText(type);
                myHolder.mm_title.setText("            " + (pname == null ? "" : pname));
            } else {
                myHolder.tv_title_left_icon.setVisibility(View.GONE);
                // Without a tag, a null product name shows the waiting text rather than an empty
                // title.
                myHolder.mm_title.setText(pname == null ? "数据库同步中..." : pname);
            }
        }
    }

    /**
     * @param price2                    预计收益
     * @param userSwitchIdentityGroupId 用户身份
     * @param mContext                  context
     * @return 根据用户身份返回对应的预计赚取金额
     * 身份为1：
     * 预计收益*50%；
     * 其他身份：
     * 预计收益*50%*20%。
     */
    public static String tbOrderZhuanCreate(String price2, String userSwitchIdentityGroupId, Context mContext) {
        //50%的分成率
        Double fenchens50 = new Double("0.50");
        //在50%基础上再取20%
        Double fenchens20 = new Double("0.20");
        // Any exception in the parse, the formatting or the identity check returns 0.00.
        try {
            // A null or non-numeric price2 throws here, and the catch below turns that into 0.00.
            Double price = new Double(price2);
            // A zero price returns 0.00 at once and skips the formatting.
            if (price == 0d) {
                return "0.00";
            }
            Double groupOneEarn = price * fenchens50;
            // Example: price2 "10" gives 10 × 0.50 = 5.0, which is then formatted by
            // doubleTwoDecimals2.
            String groupOneText = BaseActivity.doubleTwoDecimals2("" + groupOneEarn, mContext, false);
            // A null identity throws here, and the catch returns 0.00.
            if (userSwitchIdentityGroupId.equals("1")) {
                return groupOneText;
            } else {
                // The 0.20 rate is applied to the unrounded half, not to the formatted text.
                // Example: price2 "10" gives 5.0 × 0.20 = 1.0, a tenth of the price.
                Double otherGroupEarn = groupOneEarn * fenchens20;
                String otherGroupText = BaseActivity.doubleTwoDecimals2("" + otherGroupEarn, mContext, false);
                return otherGroupText;
            }
        } catch (Exception e) {
            return "0.00";
        }
    }
}
