/*
 * Shows fans entries from fensi_list_bean.DataBean (name, WeChat id, user id, referral count, time
 * and avatar) and passes the tapped row's data index to OnItemClickListener. Optional single
 * header and footer views sit at the first and last adapter positions. initView receives the
 * adapter position minus one when a header exists, and the item count adds one for each extra
 * view. Attaching to a RecyclerView with a GridLayoutManager, or adding a header or footer
 * afterwards, installs a span lookup that widens header and footer to the full row. Avatars load
 * through Picasso from head_ico or from a default image on the site.
 */
package com.branelix.gaoyongcuntao.Adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelix.gaoyongcuntao.Bean.fensi_list_bean;
import com.branelix.gaoyongcuntao.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class Community_RecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Empty by default for the one-argument constructor; a null list passed to the other
     * constructor counts as zero rows.
     */
    private List<fensi_list_bean.DataBean> dataList = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener mItemClickListener;

    private int TYPE_NORMAL = 1000;
    private int TYPE_HEADER = 1001;
    private int TYPE_FOOTER = 1002;

    /**
     * Non-null once added; each adds a position, and the header shifts data rows down by one.
     */
    private View VIEW_HEADER;
    private View VIEW_FOOTER;
    /**
     * First RecyclerView this adapter is attached to; span setup is skipped while it is null.
     */
    private RecyclerView mRecyclerView;

    public Community_RecycleViewAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public Community_RecycleViewAdapter(Context mContext, List<fensi_list_bean.DataBean> dataList) {
        this.dataList = dataList;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer use plain holders around the stored views, with no click listener and
        // no binding.
        if (viewType == TYPE_HEADER) {
            return new RecyclerView.ViewHolder(VIEW_HEADER) {
            };
        }
        if (viewType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(VIEW_FOOTER) {
            };
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_community, parent, false);
        MyHolder holder = new MyHolder(view);
        // Only data rows forward clicks to onClick.
        view.setOnClickListener(this);
        return holder;


    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // The tag is the data index set in initView.
            mItemClickListener.onItemClick((Integer) v.getTag());//直接强转 v.getTag() 获取的position
        }
    }


    /**
     * 根据position 来判断是什么view
     *
     * @param position
     * @return
     */

    @Override
    public int getItemViewType(int position) {
        // The header is checked first, so with no data and both views, position 0 is the header
        // and 1 is the footer.
        if (isHeaderView(position)) {
            return TYPE_HEADER;
        }
        if (isFooterView(position)) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Header and footer carry no data; with a header, adapter position 4 binds data index 3.
        if (getItemViewType(position) != TYPE_NORMAL) {
            return;
        }
        initView(holder, haveHeaderView() ? position - 1 : position);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Example: 10 entries plus a footer give 11 positions, with the footer at 10.
        int itemCount = dataList == null ? 0 : dataList.size();
        if (VIEW_FOOTER != null) {
            itemCount++;
        }
        if (VIEW_HEADER != null) {
            itemCount++;
        }
        return itemCount;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        try {
            //判断recyclerView是否为空，如果走下一步
            if (mRecyclerView == null && mRecyclerView != recyclerView) {
                mRecyclerView = recyclerView;
            }
            // Exceptions during span setup are printed, so attachment does not fail.
            ifGridLayoutManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置headerview,同时判断是不是Grid布局
     *
     * @param view
     */

    public void addHeaderView(View view) {
        // Only one header is allowed; a second call throws IllegalStateException.
        if (haveHeaderView()) {
            throw new IllegalStateException("hearview has already exists!");
        } else {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            VIEW_HEADER = view;
            ifGridLayoutManager();
            // The new header takes position 0 and the data rows move down by one.
            notifyItemInserted(0);
        }
    }

    public void addFooterView(View view) {
        if (haveFooterView()) {
            throw new IllegalStateException("footerView has already exists!");
        } else {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            VIEW_FOOTER = view;
            ifGridLayoutManager();
            // getItemCount already counts the new footer, so this is its position.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /**
     * 判断是否是Grid布局，是就设置他的整个的span
     */

    private void ifGridLayoutManager() {
        if (mRecyclerView == null) {
            return;
        }
        final RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    // Header and footer fill the whole row, other cells one span.
                    return (isHeaderView(i) || isFooterView(i)) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }
/**
 * 判断是不是有headerview
 */
    private boolean haveHeaderView() {
        return VIEW_HEADER != null;
    }
    /**
     * 判断是不是有footerview
     */
    public boolean haveFooterView() {
        return VIEW_FOOTER != null;
    }


    private boolean isHeaderView(int position) {
        return haveHeaderView() && position == 0;
    }

    private boolean isFooterView(int position) {
        // The footer position follows the item count; with 3 entries and a header it is 4.
        return haveFooterView() && position == getItemCount() - 1;
    }

    private void initView(RecyclerView.ViewHolder holder2, final int position) {
        MyHolder holder = (MyHolder) holder2;//将holder转换成Myholder
        //把每个条目的postion绑定到itemview上
        holder.itemView.setTag(position);
        // position is a data index; it must be below the list size or get throws.
        fensi_list_bean.DataBean member = dataList.get(position);
        holder.mm_title.setText(member.getTrue_name());
        holder.weixin_hao.setText(member.getWechat());
        String user_id = member.getUser_id();
        if (TextUtils.isEmpty(user_id)) {
            user_id = "";
        }
        holder.mobile.setText(user_id);
        // The text is set before the visibility check, so a recycled row does not show an earlier
        // entry's count.
        String fans_fansnum = member.getFans_fansnum();
        holder.fan_num.setText("推荐人数：" + fans_fansnum);
        // Hidden when the count is null, empty, or trims to the text "null". For example " null "
        // hides the line, while "0" shows "推荐人数：0".
        if (TextUtils.isEmpty(fans_fansnum) || ((fans_fansnum == null) || ((fans_fansnum != null) && (fans_fansnum.trim().equals("null"))))) {
            holder.fan_num.setVisibility(View.GONE);
        } else {
            holder.fan_num.setVisibility(View.VISIBLE);
        }

        holder.time.setText(member.getTime());
        // Default avatar, used when head_ico is null.
        String img = "http://www.shop.example//public/img/default.png";
        if (member.getHead_ico() != null) {
            // A path containing "http" is used directly; otherwise it is appended to the site
            // address.
            if (member.getHead_ico().contains("http")) {
                img = member.getHead_ico();
            } else {
                img = "http://www.shop.example//" + member.getHead_ico();
            }
        }
        // Picasso replaces any earlier request for the same ImageView, so a quickly recycled row
        // shows only its latest avatar.
        Picasso.get().load(img).into(holder.img);
    }


    /**
     * 点击Item条目回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView mobile;
        private final TextView mm_title;
        private final TextView weixin_hao;
        private final TextView fan_num;
        private final TextView time;
        private final ImageView img;

        public MyHolder(View view) {
            super(view);
            mobile = view.findViewById(R.id.mobile);
            mm_title = view.findViewById(R.id.mm_title);
            weixin_hao = view.findViewById(R.id.weixin_hao);
            fan_num = view.findViewById(R.id.fan_num);
            time = view.findViewById(R.id.time);
            img = view.findViewById(R.id.img);
        }


    }
}
