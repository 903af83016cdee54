/*
 * Fills RecyclerView rows from a list of records, each row showing a creation time, a member name,
 * a mobile number, a money amount and a member head icon loaded with Picasso. Record rows sit
 * between an optional header at adapter position 0 and an optional footer at the last position,
 * and binding subtracts the header before reading dataList. Under a GridLayoutManager the header
 * and footer get the full span count while records take one span each. Clicking a record row
 * passes its data index to one optional listener.
 */
package com.branelix.gaoyongcuntao.Adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelix.gaoyongcuntao.Bean.shouyi_bean;
import com.branelix.gaoyongcuntao.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class Bole_RecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * The context-only constructor keeps this empty list, which gives zero record rows. The other
     * constructor replaces it and may pass null, which getItemCount counts as empty.
     */
    private List<shouyi_bean.DataBean.BolearrBean> dataList = new ArrayList<>();
    /**
     * A null view means that slot is absent. Each view that is set adds one to getItemCount.
     */
    private View VIEW_HEADER, VIEW_FOOTER;
    /**
     * The three view types are distinct, so RecyclerView keeps header, footer and record holders
     * apart when recycling.
     */
    private int TYPE_NORMAL = 1000;
    private int TYPE_HEADER = 1001;
    private int TYPE_FOOTER = 1002;
    /**
     * Set on attach and read by ifGridLayoutManager. While it is null, span setup is skipped.
     */
    private RecyclerView mRecyclerView;

    private Context mContext;

    public Bole_RecycleViewAdapter(Context context) {
        this.mContext = context;
    }

    public Bole_RecycleViewAdapter(Context context, List<shouyi_bean.DataBean.BolearrBean> data) {
        this.dataList = data;
        this.mContext = context;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int inType) {
        // Header and footer holders wrap the one stored view, using an empty anonymous subclass
        // because ViewHolder is abstract.
        if (inType == TYPE_HEADER) {
            return new RecyclerView.ViewHolder(VIEW_HEADER) {
            };
        }
        if (inType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(VIEW_FOOTER) {
            };
        }

        // Inflated with the parent for layout params but not attached, as RecyclerView attaches
        // rows itself.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_bole, viewGroup, false);
        MyHolder myHolder = new MyHolder(inflate);
        // Each record row sends its clicks to onClick, which reads the index stored as the row's
        // tag.
        inflate.setOnClickListener(this);

        return myHolder;

    }

    @Override
    public void onClick(View view) {
        if (mItemClickListener != null) {
            // The tag holds the data index from the last bind and can be stale after inserts or
            // removals.
            mItemClickListener.onItemClick((int) view.getTag());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, a footer and 2 records the count is 4: position 0 is the header, 3 is the
        // footer and 1 and 2 are records.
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
        // With a header, adapter position 1 binds dataList index 0.
        initView(holder, haveHeaderView() ? postion - 1 : postion);


    }


    /**
     * Binds from dataList at this index, the adapter position less the header.
     */
    private void initView(RecyclerView.ViewHolder holder, int postion) {

        final MyHolder h = (MyHolder) holder;

        h.itemView.setTag(postion);
        // The record is read once per bind. Its member info must be non-null because three of its
        // fields are read directly.
        shouyi_bean.DataBean.BolearrBean bean = dataList.get(postion);

        h.time.setText(bean.getCreate_time());
        h.true_name.setText(bean.getMemberinfo().getTrue_name());
        h.mobile.setText(bean.getMemberinfo().getMobile());
        h.money.setText(bean.getMoney());
        // Picasso loads the icon in the background and sets it into img when it arrives. The icon
        // path is appended to a fixed server prefix.
        Picasso.get().load( "http://www.app-server.example/"+bean.getMemberinfo().getHead_ico()).into(h.img);

    }


    @Override
    public int getItemCount() {
        // For example, 2 records with both a header and a footer give 4.
        int count = dataList == null ? 0 : dataList.size();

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
            // Stores only the first RecyclerView, then installs the span lookup. Any exception is
            // printed instead of thrown.
            if (mRecyclerView == null && mRecyclerView != recyclerView) {

                mRecyclerView = recyclerView;
            }
            ifGridLayoutManager();
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    public void addHeaderView(View header) {

        // Only one header is allowed, so a second call throws.
        if (haveHeaderView()) {
            throw new IllegalStateException("hearview has already exists!");
        } else {
            header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            VIEW_HEADER = header;
            ifGridLayoutManager();

            // The header is counted before this insert at 0 is announced, so the count
            // RecyclerView reads matches.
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

            // The count already includes the footer, so this is its new last position. For
            // example, 2 records and a header give a count of 4 and an insert at 3.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /**
     * Gives the header and footer getSpanCount spans and each record one. With 2 spans, records
     * sit two per line. Does nothing until a RecyclerView is stored or when the layout manager is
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

    private boolean isFooterView(int position) {

        // The footer is always the last adapter position, so this is recomputed from getItemCount
        // on each call.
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

    /**
     * Receives the data index of a clicked row as stored in its tag.
     */
    public static interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView time;
        private final TextView true_name;
        private final TextView mobile;
        private final TextView money;
        private final ImageView img;

        /**
         * All five views are found once per inflated row, so each bind only sets their content.
         */
        public MyHolder(View itemView) {
            super(itemView);

            time = itemView.findViewById(R.id.time);
            true_name = itemView.findViewById(R.id.true_name);
            mobile = itemView.findViewById(R.id.mobile);
            money = itemView.findViewById(R.id.money);
            img = itemView.findViewById(R.id.img);
        }
    }
}
