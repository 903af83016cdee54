/*
 * Feeds a RecyclerView with message entries, showing each entry's title, creation time and
 * content, with an optional single header view at the top and an optional single footer view at
 * the bottom. getItemViewType decides for each adapter position whether a header, footer or
 * message row is created and bound. Message positions become list indices by subtracting one when
 * a header is present. Each message row stores its list index as its view tag, and the shared
 * click handler reads that tag back for the registered OnItemClickListener. When the attached
 * RecyclerView uses a GridLayoutManager, a span lookup makes the header and footer fill a whole
 * row.
 */
package com.branelix.gaoyongcuntao.Adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branelix.gaoyongcuntao.Bean.shouyi_xiaoxi_bean;
import com.branelix.gaoyongcuntao.R;

import java.util.ArrayList;
import java.util.List;

public class Message_RecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Starts as an empty list; the two-argument constructor replaces it with the caller's list
     * reference, so the adapter reads that same list whenever it counts or binds rows.
     */
    private  List<shouyi_xiaoxi_bean.DataBean> dataList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private Context mContext;
    private View VIEW_HEADER;
    private View VIEW_FOOTER;
    /**
     * The three type codes only need to differ from each other; getItemViewType returns them and
     * onCreateViewHolder switches on them.
     */
    private int TYPE_NORMAL = 1000;
    private int TYPE_HEADER = 1001;
    private int TYPE_FOOTER = 1002;
    private OnItemClickListener mItemClickListener;

    public Message_RecycleViewAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public Message_RecycleViewAdapter(Context mContext, List<shouyi_xiaoxi_bean.DataBean> messagedata) {
        this.dataList=messagedata;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // Header and footer holders only wrap the stored view; the empty anonymous subclass is
            // needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(VIEW_HEADER) {
            };
        }
        if (viewType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(VIEW_FOOTER) {
            };
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_message,parent,false);

        MyHolder holder = new MyHolder(view);
        // Only message rows get the adapter as click listener, so the header and footer never
        // reach onClick.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onClick(View view) {
        if (mItemClickListener != null) {
            // The tag is the list index set in initView, not the adapter position: with a header,
            // the row at adapter position 1 reports index 0.
            mItemClickListener.onItemClick((int) view.getTag());
        }
    }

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
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) != TYPE_NORMAL) {
            return;
        }

        // With a header, adapter position 3 binds list index 2; the footer needs no shift because
        // it comes after every data row.
        initView(holder, haveHeaderView() ? position - 1 : position);

    }




    /**
     * 设置item点击监听
     *
     * @param itemClickListener
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows. Example: 5 messages with both a header and a footer
        // give 7, with the header at 0 and the footer at 6.
        int size = dataList == null ? 0 : dataList.size();
        if (VIEW_FOOTER != null) {
            size++;
        }
        if (VIEW_HEADER != null) {
            size++;
        }
        return size;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        try {
            // The condition holds only while no RecyclerView has been stored, so the first one
            // attached is the one kept.
            if (mRecyclerView == null && mRecyclerView != recyclerView) {
                mRecyclerView = recyclerView;
            }
            ifGridLayoutManager();
        } catch (Exception e) {
           // 程序出错可在此添加日志上传到服务器
            e.printStackTrace();
        }
    }


    /**
     * 设置头部局
     * @param view
     */
    public void addHeaderView(View view) {
        if (haveHeaderView()) {
            // Only one header is allowed; a second call throws instead of replacing the first.
            throw new IllegalStateException("hearview has already exists!");
        } else {
            //留一个item为headerView
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            VIEW_HEADER = view;
            // Installs the span lookup again so the new header spans a full grid row; this does
            // nothing until a RecyclerView is attached.
            ifGridLayoutManager();
            notifyItemInserted(0);
        }
    }

    /**
     * 设置尾部局
     * @param view
     */
    public void addFooterView(View view) {
        if (haveFooterView()) {
            throw new IllegalStateException("footerView has already exists!");
        } else {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            VIEW_FOOTER = view;
            ifGridLayoutManager();
            // The footer is already counted at this point, so getItemCount() - 1 is the footer's
            // own position.
            notifyItemInserted(getItemCount() - 1);
        }
    }
    /**
     * @param position A RecyclerView.ViewHolder position
     * @return true 如果 view 是一个 footerView
     */
    private boolean isFooterView(int position) {
        return haveFooterView() && position == getItemCount() - 1;
    }


    /**
     * GridLayoutManager 下让头尾布局占满整行
     */
    private void ifGridLayoutManager() {
        if (mRecyclerView == null) return;

        final RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();

            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With a span count of 3, the header and footer take all 3 columns while each
                    // message takes 1, so three messages share a row. The lookup calls
                    // isHeaderView and isFooterView on each query, so it follows the current
                    // header and footer.
                    return (isHeaderView(position) || isFooterView(position)) ? gridLayoutManager.getSpanCount() : 1;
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
     * 初始化Holder
     */
    private void initView( RecyclerView.ViewHolder holder, int position){


        final MyHolder  myHolder = (MyHolder) holder;
        // The tag holds the data index read back in onClick; it is reset on every bind
        // because recycled views would otherwise keep an old index.
        myHolder.itemView.setTag(position);
        // position here is already the list index, shifted in onBindViewHolder.
        shouyi_xiaoxi_bean.DataBean dataBean = dataList.get(position);

        String info = dataBean.getContent();
        // Null or empty content becomes an empty string so the replace below has a string to work
        // on.
        if (TextUtils.isEmpty(info)) {
            info = "";
        }
        /**
         * 更改名称
         */
        String change_name = "掌上高村";
        // Every occurrence of the fixed phrase in the content is replaced by change_name before
        // display.
        String info_string = info.replace("觅鱼笔记", change_name);
        myHolder.mm_title.setText(dataBean.getTitle());
        myHolder.mm_time.setText(dataBean.getCreate_time());
        myHolder.mm_info.setText(info_string);

    }
    /**
     * 是否为头部局
     *
     * @param position
     * @return
     */
    private boolean isHeaderView(int position) {
        // When a header is set, it always takes adapter position 0.
        return haveHeaderView() && position == 0;
    }
    //Item点击监听
    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    //设置View
    public static class MyHolder extends RecyclerView.ViewHolder {

        private final TextView mm_info;
        private final TextView mm_title;
        private final TextView mm_time;

        /**
         * Looks up the three text views once per inflated row, so binding never searches the
         * layout again.
         */
        public MyHolder(View view) {
            super(view);
            mm_info = (TextView) view.findViewById(R.id.mm_info);
            mm_title = (TextView) view.findViewById(R.id.mm_title);
            mm_time = (TextView) view.findViewById(R.id.mm_time);
        }
    }
}
