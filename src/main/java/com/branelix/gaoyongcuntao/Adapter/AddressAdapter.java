/*
 * Turns a list of address records into RecyclerView rows that show a name, a mobile number and a
 * joined address. getItemCount, getItemViewType and onBindViewHolder share one position layout, so
 * any change to how the header or footer is counted must be made in all three together. Once the
 * adapter is attached, a GridLayoutManager gets a span lookup that widens the header and footer to
 * a full row. Row clicks reach one optional listener as a data index, not as an adapter position.
 */
package com.branelix.gaoyongcuntao.Adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branelix.gaoyongcuntao.Bean.AddressBean;
import com.branelix.gaoyongcuntao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter that shows one address row per item and can carry one header and one footer
 * view. Header and footer slots show their own views, and data rows are read one place further
 * down when a header is there.
 */
public class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * The constructor replaces this list and may pass null, which getItemCount counts as zero
     * rows.
     */
    private List<AddressBean.DataBean> data = new ArrayList<>();
    /**
     * A null view means that slot is absent. Each non-null view adds one item to getItemCount.
     */
    private View VIEW_HEADER, VIEW_FOOTER;
    /**
     * The three view types are distinct, so RecyclerView never recycles a header or footer holder
     * into an address row or the other way round.
     */
    private int TYPE_NORMAL = 1000;
    private int TYPE_HEADER = 1001;
    private int TYPE_FOOTER = 1002;
    /**
     * Kept from onAttachedToRecyclerView so that later addHeaderView and addFooterView calls can
     * reapply the grid span lookup. While it is null, that step is skipped.
     */
    private RecyclerView mRecyclerView;

    private Context mContext;

    public AddressAdapter(Context context, List<AddressBean.DataBean> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int inType) {
        // Header and footer holders wrap the single stored view. ViewHolder is abstract, hence the
        // empty anonymous subclass.
        if (inType == TYPE_HEADER) {
            return new RecyclerView.ViewHolder(VIEW_HEADER) {
            };
        }
        if (inType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(VIEW_FOOTER) {
            };
        }

        View inflate = View.inflate(mContext, R.layout.address_lv_item, null);
        MyHolder myHolder = new MyHolder(inflate);
        // Every address row sends its clicks to onClick below, which reads the row's tag.
        inflate.setOnClickListener(this);

        return myHolder;

    }

    @Override
    public void onClick(View view) {
        if (mItemClickListener != null) {
            // The tag is the data index from the last bind, so it can go stale after inserts or
            // removals until the row is bound again.
            mItemClickListener.onItemClick((int) view.getTag());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The header is checked first. With a header, a footer and 3 addresses the count is 5:
        // position 0 is the header, 4 is the footer and 1 to 3 are address rows.
        if (isHeaderView(position)) {
            return TYPE_HEADER;
        }
        if (isFooterView(position)) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int postion) {
        if (getItemViewType(postion) != TYPE_NORMAL) {
            return;
        }
        // Shifts past the header. With a header, adapter position 2 binds data index 1.
        initView(holder, haveHeaderView() ? postion - 1 : postion);


    }


    /**
     * Fills a row from data at this index, the adapter position less the header.
     */
    private void initView(RecyclerView.ViewHolder holder, int posstion) {

        final MyHolder h = (MyHolder) holder;

        // The tag is set on every bind because a recycled row must carry the index of the record
        // it now shows.
        h.itemView.setTag(posstion);
        h.tv_userName.setText(data.get(posstion).getAccept_name());
        h.tv_phone.setText(data.get(posstion).getMobile());

        // The parts are joined with no separator, so province, city and area run straight into the
        // street text.
        String adress = data.get(posstion).getChinese().getProvince() +
                data.get(posstion).getChinese().getCity() +
                data.get(posstion).getChinese().getArea() +
                data.get(posstion).getAddress();

        h.tv_address.setText(adress);

    }


    @Override
    public int getItemCount() {
        // For example, 3 addresses with both a header and a footer give 5.
        int count = data == null ? 0 : data.size();

        if (VIEW_FOOTER != null) {
            count++;
        }

        if (VIEW_HEADER != null) {
            count++;
        }

        return count;
    }


    /**
     * 当Adapter关联到RecyclerView时执行该方法
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        try {
            // Only the first RecyclerView is stored. The grid lookup is then installed, and any
            // exception is printed instead of thrown.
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
            // Only one header is allowed, so a second call throws.
            throw new IllegalStateException("hearview has already exists!");
        } else {
            header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            VIEW_HEADER = header;
            ifGridLayoutManager();

            // The field is set before notifying, so getItemCount already includes the header when
            // RecyclerView handles the insert at 0.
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

            // getItemCount now includes the footer, so this is its new last position. For example,
            // 3 addresses and a header give a count of 5 and an insert at 4.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /**
     * Replaces the grid's span lookup so the header and footer take getSpanCount spans and every
     * other row takes one. With 3 spans, the header fills a line and addresses sit three per line.
     * Does nothing until a RecyclerView is stored, or when the layout manager is not a grid.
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

    private boolean isFooterView(int position) {

        // The footer is always the last adapter position, so this reads getItemCount on every
        // call.
        return haveFooterView() && position == getItemCount() - 1;
    }

    private boolean isHeaderView(int position) {
        return haveHeaderView() && position == 0;
    }

    private OnItemClickListener mItemClickListener;

    /**
     * Only one listener is held. A later call replaces it, and null stops click forwarding.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public static interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Looks up the three text views once per inflated row, so binding needs no further
     * findViewById calls.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView tv_userName;
        private final TextView tv_phone;
        private final TextView tv_address;

        public MyHolder(View itemView) {
            super(itemView);

            tv_userName = itemView.findViewById(R.id.tv_userName);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            tv_address = itemView.findViewById(R.id.tv_address);


        }
    }
}
