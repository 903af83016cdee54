/*
 * Shows the names from a TitleListBean.DataBean list as rows, paints the row whose data index
 * equals selectedIndex in highlight colours, and passes a tapped row's data index to
 * OnItemClickListener. Optional single header and footer views take the first and last adapter
 * positions. The item count adds one for each of them, and binding subtracts one from the position
 * when a header exists before reading data. Attaching to a RecyclerView whose layout manager is a
 * GridLayoutManager, or adding a header or footer afterwards, installs a span lookup that gives
 * header and footer the full row. setSelectedIndex rebinds the rows so that only the new selection
 * keeps the highlight.
 */
package com.branelix.gaoyongcuntao.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelix.gaoyongcuntao.Bean.TitleListBean;
import com.branelix.gaoyongcuntao.R;

import java.util.List;

/**
 * The adapter is its own click listener for data rows. Header and footer views get no listener, so
 * they report no clicks.
 */
public class ClassLeftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Held by reference; a null list counts as zero data rows.
     */
    private List<TitleListBean.DataBean> data;
    private Context mContext;
    private ClassLeftAdapter.OnItemClickListener mItemClickListener;

    /**
     * View type codes returned by getItemViewType; header and footer slots show their own views.
     */
    private int TYPE_NORMAL = 1000;
    private int TYPE_HEADER = 1001;
    private int TYPE_FOOTER = 1002;

    /**
     * Each is set at most once, by addHeaderView or addFooterView. Non-null means the slot exists,
     * which shifts data row positions and adds one to the count.
     */
    private View VIEW_HEADER;
    private View VIEW_FOOTER;
    /**
     * First RecyclerView this adapter is attached to; ifGridLayoutManager reads its layout manager
     * and does nothing while it is null.
     */
    private RecyclerView mRecyclerView;

    public ClassLeftAdapter(List<TitleListBean.DataBean> data, Context mContext) {
        this.data = data;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer use plain anonymous holders around the stored view; nothing is bound
        // into them.
        if (viewType == TYPE_HEADER) {
            return new RecyclerView.ViewHolder(VIEW_HEADER) {
            };
        }
        if (viewType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(VIEW_FOOTER) {
            };
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_class_list, parent, false);
        MyHolder holder = new MyHolder(view);
        // Data rows forward clicks to onClick, which reads the index from the row's tag.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // The tag is the data index set in initViewDate, so a view must be bound before it can
            // be clicked.
            mItemClickListener.onItemClick((Integer) v.getTag());//直接强转 v.getTag() 获取的position
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Header and footer positions carry no data. With a header, adapter position 3 binds data
        // index 2.
        if (getItemViewType(position) != TYPE_NORMAL) {
            return;
        }
        initViewDate(holder, haveHeaderView() ? position - 1 : position);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Example: 5 data items with header and footer give 7 positions: 0 is the header, 1 to 5
        // are data, 6 is the footer.
        int itemCount = data == null ? 0 : data.size();
        if (VIEW_FOOTER != null) {
            itemCount++;
        }
        if (VIEW_HEADER != null) {
            itemCount++;
        }
        return itemCount;
    }

    /**
     * 根据position 来判断是什么view
     *
     * @param position
     * @return
     */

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
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        try {
            //判断recyclerView是否为空，如果走下一步
            if (mRecyclerView == null && mRecyclerView != recyclerView) {
                mRecyclerView = recyclerView;
            }
            // Sets the full-row span if the layout manager is already a grid; any exception is
            // printed, not thrown.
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
            // Full width with wrapped height, so the header stretches across the list.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            VIEW_HEADER = view;
            // Installs the span lookup again so that a grid gives the new header the whole row.
            ifGridLayoutManager();
            // The header becomes position 0 and every data row moves down by one.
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
            // getItemCount already includes the new footer, so this is the footer's position; with
            // 5 data rows and no header it is 5.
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
            // Replaces any span lookup the grid had. The lookup reads header and footer state at
            // layout time, so later additions are reflected.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    // With a span count of 3, header and footer take 3 spans and each data cell
                    // takes 1.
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

    /**
     * 判断当前位置是不是header
     *
     * @param position
     * @return
     */

    private boolean isHeaderView(int position) {
        return haveHeaderView() && position == 0;
    }

    /**
     * 判断当前位置是不是footerview
     *
     * @param position
     * @return
     */

    private boolean isFooterView(int position) {
        // The footer's position follows the item count; with 4 data rows plus header and footer,
        // the footer is at 5.
        return haveFooterView() && position == getItemCount() - 1;
    }


    /**
     * 点击Item条目回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class MyHolder extends RecyclerView.ViewHolder {

        private final LinearLayout ll_item;
        private final TextView tv_list;

        public MyHolder(View view) {
            super(view);
            ll_item = view.findViewById(R.id.ll_item);
            tv_list = view.findViewById(R.id.tv_list);

        }
    }

    /**
     * Data index, not adapter position, of the highlighted row; it starts at the first row.
     */
    private int selectedIndex = 0;

    public void setSelectedIndex(int position) {
        selectedIndex = position;
        // Rebinds the rows so the previous selection loses its highlight colours.
        notifyDataSetChanged();
    }

    @SuppressLint("ResourceAsColor")
    private void initViewDate(RecyclerView.ViewHolder holder, final int position) {
        // position is already a data index here; the cast holds because only data rows reach this
        // method.
        MyHolder myHolder = (MyHolder) holder;//将holder转换成Myholder
        //把每个条目的postion绑定到itemview上
        myHolder.itemView.setTag(position);
        // Both branches set both colours because holders are recycled; setting only one would
        // leave another row's colours on a reused view.
        if (selectedIndex == position) {
            myHolder.ll_item.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_selected));
            myHolder.tv_list.setTextColor(ContextCompat.getColor(mContext, R.color.red1));
        } else {
            myHolder.ll_item.setBackgroundColor(ContextCompat.getColor(mContext, R.color.f1));
            myHolder.tv_list.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
        }

        // The index must be below the list size; if the list changes without the adapter being
        // notified, get can throw.
        String name = data.get(position).getName();
        myHolder.tv_list.setText(name);


    }

}
