/*
 * Lists area names in a RecyclerView and marks one row as selected with a highlight background and
 * text colour. selectedIndex is a data index: initViewDate compares it with the adapter position
 * less the header, and setSelectedIndex changes it and rebinds every row. Positions run from an
 * optional header at 0, through the data rows, to an optional footer last. Under a
 * GridLayoutManager both the header and the footer span the full line. A row click hands its data
 * index to one optional listener, and the adapter itself does not move the selection on click.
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

import com.branelix.gaoyongcuntao.Bean.ProvinceBean;
import com.branelix.gaoyongcuntao.R;

import java.util.List;

public class AreaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Compared with data indexes, so the first area starts highlighted.
     */
    private int selectedIndex = 0;
    /**
     * May be null, which getItemCount treats as empty.
     */
    private List<ProvinceBean.DataBean> data;
    /**
     * A null view means that slot is absent. Each view that is set adds one item to the count.
     */
    private View VIEW_HEADER, VIEW_FOOTER;
    /**
     * The three view types are distinct, so header, footer and area holders are never recycled
     * into one another.
     */
    private int TYPE_NORMAL = 1000;
    private int TYPE_HEADER = 1001;
    private int TYPE_FOOTER = 1002;
    /**
     * Stored when the adapter is attached, so that adding a header or footer later can reinstall
     * the grid span lookup.
     */
    private RecyclerView mRecyclerView;

    private Context mContext;

    public AreaAdapter(List<ProvinceBean.DataBean> data, Context context) {

        this.data = data;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int inType) {
        // Header and footer holders wrap the single stored view, using an empty anonymous subclass
        // because ViewHolder is abstract.
        if (inType == TYPE_HEADER) {
            return new RecyclerView.ViewHolder(VIEW_HEADER) {
            };
        }
        if (inType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(VIEW_FOOTER) {
            };
        }

        // Inflated against the parent without attaching to it, so the item layout's own layout
        // params are kept.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_class_list, viewGroup, false);
        MyHolder myHolder = new MyHolder(inflate);
        // Each area row routes its clicks to onClick, which reads the tag set in initViewDate.
        inflate.setOnClickListener(this);

        return myHolder;

    }

    @Override
    public void onClick(View view) {
        if (mItemClickListener != null) {
            // The tag holds the data index from the last bind and can be stale after list changes
            // that are not followed by a rebind.
            mItemClickListener.onItemClick((int) view.getTag());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int postion) {
        if (getItemViewType(postion) != TYPE_NORMAL) {
            return;
        }
        // Subtracts the header. With a header, adapter position 1 binds data index 0, the area
        // that starts selected.
        initViewDate(holder, haveHeaderView() ? postion - 1 : postion);


    }

    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public static interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        // For example, 5 areas with only a header give 6.
        int count = data == null ? 0 : data.size();

        if (VIEW_FOOTER != null) {
            count++;
        }

        if (VIEW_HEADER != null) {
            count++;
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, a footer and 4 areas the count is 6: position 0 is the header, 5 is the
        // footer and 1 to 4 are area rows.
        if (isHeaderView(position)) {
            return TYPE_HEADER;
        }
        if (isFooterView(position)) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    /**
     * 当Adapter关联到RecyclerView时执行该方法
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        try {
            // Keeps the first RecyclerView only, then installs the span lookup. Exceptions are
            // printed rather than passed on.
            if (mRecyclerView == null && mRecyclerView != recyclerView) {

                mRecyclerView = recyclerView;
            }
            ifGridLayoutManager();
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    public void addHeaderView(View header) {

        if (haveHeaderView()) {
            // A second header is refused with an exception.
            throw new IllegalStateException("hearview has already exists!");
        } else {
            header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            VIEW_HEADER = header;
            ifGridLayoutManager();

            // VIEW_HEADER is already set, so the count RecyclerView reads after this insert
            // includes the header.
            notifyItemInserted(0);
        }
    }

    public void addFooterView(View footer) {


        if (haveFooterView()) {
            throw new IllegalStateException("footerView has already exists!");
        } else {
            footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            VIEW_FOOTER = footer;
            ifGridLayoutManager();

            // The footer is already counted, so this is its new last position. For example, 4
            // areas with a header give a count of 6 and an insert at 5.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /**
     * Makes the header and footer take every span of a grid while each area takes one. With 4
     * spans, areas sit four per line. Skipped until a RecyclerView is stored or when the layout is
     * not a grid.
     */
    private void ifGridLayoutManager() {
        if (mRecyclerView == null) {
            return;
        }
        final RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            GridLayoutManager mg = (GridLayoutManager) layoutManager;
            mg.getSpanSizeLookup();

            mg.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    return (isHeaderView(i) || isFooterView(i)) ? mg.getSpanCount() : 1;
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

    private boolean isHeaderView(int position) {
        return haveHeaderView() && position == 0;
    }

    private boolean isFooterView(int position) {

        // The footer position moves with the count, so it is recomputed from getItemCount on each
        // call.
        return haveFooterView() && position == getItemCount() - 1;
    }


    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView tv_list;
        private final LinearLayout ll_item;

        public MyHolder(View itemView) {
            super(itemView);
            // Both views are found once per inflated row and reused on every later bind.
            ll_item = itemView.findViewById(R.id.ll_item);
            tv_list = itemView.findViewById(R.id.tv_list);
        }

    }

    /**
     * Rebinds every row so the old and new selections both repaint. The index is matched against
     * data indexes with no bounds check.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @SuppressLint("ResourceAsColor")
    private void initViewDate(RecyclerView.ViewHolder holder, int postion) {
        final MyHolder h = (MyHolder) holder;

        h.itemView.setTag(postion);
        // Both branches set the background and the text colour because a recycled row may still
        // carry the look of the row it held before. With selectedIndex 2 and a header, adapter
        // position 3 is the highlighted row.
        if (selectedIndex == postion) {
            h.ll_item.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_selected));
            h.tv_list.setTextColor(ContextCompat.getColor(mContext, R.color.red1));

        } else {
            h.ll_item.setBackgroundColor(ContextCompat.getColor(mContext, R.color.f1));
            h.tv_list.setTextColor(ContextCompat.getColor(mContext, R.color.gray));

        }
        // Text is set after the colours, on every bind, from the same data index.
        h.tv_list.setText(data.get(postion).getArea_name());


    }
}
