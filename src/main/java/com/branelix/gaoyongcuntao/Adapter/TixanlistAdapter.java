/*
 * Lists withdrawal records, each showing a name, a time and an amount, with an optional single
 * header view and single footer view. Every method works from the same numbering: position 0 is
 * the header when one exists, the last position is the footer when one exists, and the positions
 * in between map to dataList. onBindViewHolder subtracts the header to get the data index,
 * initView stores it as the row tag, and onClick passes that tag to the listener. Once attached, a
 * grid layout manager gets a span lookup that lets the header and footer take the full row width.
 */
package com.branelix.gaoyongcuntao.Adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branelix.gaoyongcuntao.Bean.tixianlist_bean;
import com.branelix.gaoyongcuntao.R;

import java.util.ArrayList;
import java.util.List;

public class TixanlistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    /**
     * Replaced by the constructor's list, which is shared with the caller; getItemCount treats
     * null as zero records.
     */
    private List<tixianlist_bean.DataBean.ListBean> dataList = new ArrayList<>();
    private int TYPE_NORMAL = 1000;
    private int TYPE_HEADER = 1001;
    private int TYPE_FOOTER = 1002;
    /**
     * Null means absent. addHeaderView and addFooterView each accept only one view.
     */
    private View VIEW_HEADER;
    private View VIEW_FOOTER;
    private OnItemClickListener mItemClickListener;
    private RecyclerView mRecyclerView;

    public TixanlistAdapter(Context mContext, List<tixianlist_bean.DataBean.ListBean> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The stored header or footer view is wrapped in an empty anonymous subclass, because
        // RecyclerView.ViewHolder is abstract.
        if (viewType == TYPE_HEADER) {
            return new RecyclerView.ViewHolder(VIEW_HEADER) {
            };
        }
        if (viewType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(VIEW_FOOTER) {
            };
        }
        // Passing the parent with false gives the row LayoutParams suited to the RecyclerView
        // without attaching it; the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.tixian_list_item, parent, false);
        MyHolder holder = new MyHolder(v);
        v.setOnClickListener(this);
        return holder;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public void onClick(View view) {
        if (mItemClickListener != null) {
            // The tag is the data index set in initView.
            mItemClickListener.onItemClick((Integer) view.getTag());
        }
    }

    @Override
    public int getItemViewType(int position) {
        if ( isHeaderView(position) ){
            return TYPE_HEADER;
        }else if (isFooterView(position)){
            return TYPE_FOOTER;
        }else{
            return TYPE_NORMAL;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer need no binding; their content belongs to whoever added them.
        if (getItemViewType(position) != TYPE_NORMAL) {
            return;
        }
        // For example, with a header, adapter position 1 is the first record, dataList index 0.
        initView(holder, haveHeaderView() ? position - 1 : position);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // For example, 4 records plus a footer gives 5, and the footer sits at position 4.
        int count = (dataList == null ? 0 : dataList.size());
        if(VIEW_FOOTER != null){
            count++;
        }
        if (VIEW_HEADER != null){
            count++;
        }
        return count;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView){
        try {
            // Stores only the first RecyclerView attached, because the field must still be null
            // for the assignment to run.
            if (mRecyclerView==null&&mRecyclerView!=recyclerView) {
                mRecyclerView=recyclerView;
            }
            // Installs the span lookup for a header or footer added before attachment, when
            // ifGridLayoutManager returned early.
            ifGridLayoutManager();
        }catch (Exception e){
            e.printStackTrace();
        }


    }
    /**
     * A second call throws IllegalStateException; otherwise the header is inserted at position 0
     * and the records shift down by one.
     */
    public void addHeaderView(View headerView){
        if (haveHeaderView()){
            throw new IllegalStateException("hearview has already exists!");
        }else{
            //避免出现宽度自适应
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            headerView.setLayoutParams(params);
            VIEW_HEADER = headerView;
            // Has no effect until a RecyclerView is attached.
            ifGridLayoutManager();
            notifyItemInserted(0);
        }
    }
    public void addFooterView(View footerView){
        if (haveFooterView()){
            throw new IllegalStateException("footerView has already exists!");
        }else{
            //避免出现宽度自适应
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            footerView.setLayoutParams(params);
            VIEW_FOOTER = footerView;
            ifGridLayoutManager();
            // Because VIEW_FOOTER is already set, getItemCount includes the footer, so its index
            // is the count minus 1.
            notifyItemInserted(getItemCount()-1);
        }
    }

    /**
     * Only a GridLayoutManager is changed, and any span lookup it already had is replaced.
     */
    private void ifGridLayoutManager() {
        if (mRecyclerView == null) return;
        final RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With a span count of 3, the header and footer each take 3 spans and fill a
                    // whole row, while each record takes 1.
                    return ( isHeaderView(position)||isFooterView(position))?gridManager.getSpanCount():1;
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
        // The footer position is worked out again from the current count on each call, so it
        // follows changes to dataList.
        return haveFooterView() && position == getItemCount() - 1;
    }

    private void initView(RecyclerView.ViewHolder holder, int position) {
        MyHolder myholder=(MyHolder) holder;
        // The tag is the data index, so the listener can index dataList directly.
        myholder.itemView.setTag(position);//方便获取当前item的position以及设置点击回调
        // position is the data index, the adapter position less the header.
        tixianlist_bean.DataBean.ListBean listBean = dataList.get(position);
        //设置数据
        myholder.mm_title.setText(listBean.getName());
        myholder.mm_time.setText(listBean.getTime());
        myholder.mm_money.setText(listBean.getAmount());

    }

    /**
     * Holds the three text views of a record row, looked up once per inflation.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView mm_money;
        private final TextView mm_title;
        private final TextView mm_time;
        public MyHolder(View view) {
            super(view);
            mm_money=view.findViewById(R.id.mm_money);
            mm_title=view.findViewById(R.id.mm_title);
            mm_time=view.findViewById(R.id.mm_time);
        }

    }

}
