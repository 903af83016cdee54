/*
 * Shows order entries as RecyclerView rows, using the same single-header and single-footer
 * position mapping as Order_RecycleView2Adapter. Each data row shows the order number, a state
 * badge, the time, the member's name and avatar, and a nested RecyclerView with one goods entry
 * drawn by Order_rv_goodsRvAdapter. It also has a button that copies the order number to the
 * clipboard. When flag is set, a delete button is shown that sends the order number through
 * NetApi.deleteTimeOutOrder. A success answer removes the matching entry from dataList and
 * refreshes every row, while a failure changes nothing.
 */
package com.branelix.gaoyongcuntao.Adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.branelix.gaoyongcuntao.Bean.order_list_bean;
import com.branelix.gaoyongcuntao.Net.NetApi;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultListener;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultSub;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.View.NoScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Order_RecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context mContext;

    /**
     * Holds the list the caller passed in, not a copy. A successful delete removes entries from
     * this same list.
     */
    private List<order_list_bean.DataBean> dataList;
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
     * One setting for all rows: it decides whether each row's delete button is shown.
     */
    private boolean flag;
    private String userSwitchIdentityGroupId;

    /**
     * Starts with an empty list, flag false and no identity value.
     */
    public Order_RecycleViewAdapter(Context context) {
        dataList = new ArrayList<>();
        this.mContext = context;
    }

    /**
     * flag and the list are read on every bind.
     */
    public Order_RecycleViewAdapter(Context context, boolean flag,
                                    List<order_list_bean.DataBean> datas, String userSwitchIdentityGroupId) {
        this.flag = flag;
        this.dataList = datas;
        this.mContext = context;
        this.userSwitchIdentityGroupId = userSwitchIdentityGroupId;
    }

    /**
     * Works like the other adapter's version, but data rows use the item_order_nomore layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == TYPE_HEADER) {
            return new RecyclerView.ViewHolder(VIEW_HEADER) {
            };
        }
        if (i == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(VIEW_FOOTER) {
            };
        }
        //加载布局
        View dataVIew = View.inflate(mContext, R.layout.item_order_nomore, null);
        RecyclerView.ViewHolder holder = new MyHolder(dataVIew);
        // One listener instance serves all data rows. The tag set in initView tells them apart.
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
        // The tag is the data index set in initView, without the header offset.
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    //按位置返回头部、尾部或普通条目的类型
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
    public void onBindViewHolder(RecyclerView.ViewHolder myHolder, int i) {
        // Header and footer views are built by the caller, so they are not bound here.
        if (getItemViewType(i) != TYPE_NORMAL) {
            return;
        }
        // With a header, adapter position 1 maps to data index 0.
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
        // Example: 3 entries, a footer and no header gives 4 positions.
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

            // Stores only the first RecyclerView this adapter is attached to.
            if (mRecyclerView == null && mRecyclerView != recyclerView) {
                mRecyclerView = recyclerView;
            }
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
        if (haveHeaderView()) {
            // A second header is refused with an exception, and the first one stays in place.
            throw new IllegalStateException("hearview has already exists!");
        } else {
            headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            VIEW_HEADER = headerView;
            ifGridLayoutManager();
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
            // The footer takes the last position, which getItemCount already counts.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    private RecyclerView mRecyclerView;

    /**
     * GridLayoutManager时，header和footer占据一行
     */
    private void ifGridLayoutManager() {

        // Has no effect until a RecyclerView is stored.
        if (mRecyclerView == null) return;
        final RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Header and footer fill the whole grid row, and every data row takes one
                    // span.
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
        // The footer is always the last position, counted after any header.
        return haveFooterView() && position == getItemCount() - 1;
    }

    /**
     * Looks up each child view once per inflated row.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {

        private final TextView order_num;

        private final TextView delete_button;
        private final TextView tv_create_time;
        private final TextView tv_status_icon;
        private final ImageView iv_userIcon;
        private final TextView tv_userName;
        private final RecyclerView rv_goods;
        private final View tv_ordernumber_copy;

        public MyHolder(View inflate) {
            super(inflate);
            order_num = inflate.findViewById(R.id.order_num);
            delete_button = inflate.findViewById(R.id.delete_button);
            tv_create_time = inflate.findViewById(R.id.tv_create_time);
            tv_status_icon = inflate.findViewById(R.id.tv_status_icon);
            iv_userIcon = inflate.findViewById(R.id.iv_userIcon);
            tv_userName = inflate.findViewById(R.id.tv_userName);
            rv_goods = inflate.findViewById(R.id.rv_goods);
            tv_ordernumber_copy = inflate.findViewById(R.id.tv_ordernumber_copy);
        }
    }

    private void initView(RecyclerView.ViewHolder holder, final int position) {
        // Only TYPE_NORMAL positions get here, and those holders are always MyHolder.
        MyHolder myHolder = (MyHolder) holder;
        //注意这里使用getTag方法获取position
        myHolder.itemView.setTag(position);
        // Set on every bind because recycled holders keep the visibility from their last binding.
        if (flag) {
            myHolder.delete_button.setVisibility(View.VISIBLE);
        } else {
            myHolder.delete_button.setVisibility(View.GONE);
        }
        // Marked final so that the click listeners below keep the entry that was bound at this
        // time.
        final order_list_bean.DataBean oneData = dataList.get(position);
        myHolder.order_num.setText(oneData.getOid());
        String state = dataList.get(position).getState();
        if (state == null) state = "";
        // Made visible first so a holder hidden earlier by an unmatched state can show a badge
        // again.
        myHolder.tv_status_icon.setVisibility(View.VISIBLE);
        // The state is matched as a string. Codes 2 and 4 show settled, 1 shows pending
        // settlement, 3 shows expired, 5 shows submitted, and any other code or none hides the
        // badge.
        // Labels and colours differ from those in Order_RecycleView2Adapter.
        if (state.equals("4")) {
            myHolder.tv_status_icon.setBackgroundResource(R.drawable.tbk_order_status1_bg);
            myHolder.tv_status_icon.setText("已结算");
        } else if (state.equals("1")) {
            myHolder.tv_status_icon.setBackgroundResource(R.drawable.tbk_order_status2_bg);
            myHolder.tv_status_icon.setText("待结算");
        } else if (state.equals("3")) {
            myHolder.tv_status_icon.setBackgroundResource(R.drawable.tbk_order_status3_bg);
            myHolder.tv_status_icon.setText("已失效");
        } else if (state.equals("2")) {
            myHolder.tv_status_icon.setBackgroundResource(R.drawable.tbk_order_status1_bg);
            myHolder.tv_status_icon.setText("已结算");
        } else if (state.equals("5")) {
            myHolder.tv_status_icon.setBackgroundResource(R.drawable.tbk_order_status1_bg);
            myHolder.tv_status_icon.setText("已提交");
        } else {
            myHolder.tv_status_icon.setVisibility(View.GONE);
        }
        String time = dataList.get(position).getTime();
        myHolder.tv_create_time.setText("" + time);
        myHolder.tv_userName.setText("" + dataList.get(position).getTrue_name());
        String order_member_head_ico = dataList.get(position).getOrder_member_head_ico();
        // An empty or null avatar uses the local head image.
        if (TextUtils.isEmpty(order_member_head_ico)) {
            myHolder.iv_userIcon.setImageResource(R.drawable.found_head);
        } else {
            // Any fixed site prefix is removed and then added back for paths that are not
            // absolute. Relative and already-prefixed values both end with exactly one prefix, and
            // other http values pass through.
            order_member_head_ico = order_member_head_ico.replace("http://www.orderhost.example/", "");
            if (!order_member_head_ico.startsWith("http")) {
                order_member_head_ico = "http://www.orderhost.example/" + order_member_head_ico;
            }
            // Decodes the image at 200 by 200 and shows the local head image if loading fails.
            Glide.with(mContext).load(order_member_head_ico).override(200, 200).
                    error(R.drawable.found_head).into(myHolder.iv_userIcon);
        }
        // A new layout manager and a new goods adapter are created on every bind, with scrolling
        // turned off before the manager is attached.
        NoScrollLinearLayoutManager noScrollLinearLayoutManager = new NoScrollLinearLayoutManager(mContext);
        noScrollLinearLayoutManager.setScrollEnabled(false);
        myHolder.rv_goods.setLayoutManager(noScrollLinearLayoutManager);
        List<order_list_bean.DataBean.GoodsListBean> goods_list = dataList.get(position).getGoods_list();
        // A missing goods list is replaced by a new empty list, which the next step then fills.
        if (goods_list == null) {
            goods_list = new ArrayList<order_list_bean.DataBean.GoodsListBean>();
        }
        // An empty list gets one blank GoodsListBean, so the nested list still draws one row.
        if (goods_list.size() == 0) {
            goods_list.add(new order_list_bean.DataBean.GoodsListBean());
        }
        // A longer list is cut to its first item. The list obtained from the entry is cleared and
        // refilled in place.
        if (goods_list.size() > 1) {
            order_list_bean.DataBean.GoodsListBean goodsListBean = goods_list.get(0);
            goods_list.clear();
            goods_list.add(goodsListBean);
        }
        Order_rv_goodsRvAdapter goodsAdapter = new Order_rv_goodsRvAdapter(mContext, goods_list);
        myHolder.rv_goods.setAdapter(goodsAdapter);
        // Set again on every bind so the copy action uses this binding's entry, not an earlier
        // one.
        myHolder.tv_ordernumber_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oid = oneData.getOid();
                // A null or empty order number only shows a toast, and nothing is copied.
                if (TextUtils.isEmpty(oid)) {
                    Toast.makeText(mContext, "订单编号不存在无法复制", Toast.LENGTH_SHORT).show();
                } else {
                    //获取剪贴板管理器：
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the order number as plain text, replacing what was on the clipboard.
                    cm.setText(oid);
                    Toast.makeText(mContext, "订单编号\"" + oid + "\"复制成功", Toast.LENGTH_SHORT).show();
                }
            }
        });

        myHolder.delete_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number of the order bound to this row, not its bind-time index, is what the
                // answer removes.
                deleteTimeOutOrder(oneData.getOid());
            }
        });
    }

    /**
     * Sends the order number under the key order_id. The answer arrives through the listener
     * callbacks below.
     */
    private void deleteTimeOutOrder(final String order_id) {
        Map<String, String> map = new HashMap<>();
        map.put("order_id", order_id);
        NetApi.deleteTimeOutOrder(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    // A result that is not JSON throws JSONException, which is printed, and the
                    // list stays unchanged.
                    JSONObject jsonObject = new JSONObject(result);
                    String return_code = jsonObject.optString("return_code");
                    // Any return_code other than success leaves the list and the rows unchanged.
                    if (TextUtils.equals("success", return_code)) {
                        // The order is removed by its number wherever it sits now, also when a
                        // reload has put a fresh copy in the list, and the whole list is then
                        // refreshed.
                        for (int i = 0; i < dataList.size(); i++) {
                            if (TextUtils.equals(order_id, dataList.get(i).getOid())) {
                                dataList.remove(i);
                                break;
                            }
                        }
                        // Every row is rebound, so the remaining rows get fresh index tags after
                        // the removal.
                        notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request leaves the list unchanged and shows no message.
            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }

}
