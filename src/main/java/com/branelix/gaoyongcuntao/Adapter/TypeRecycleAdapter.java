/*
 * Shows selectable category items. Each row's text comes from the bean's site name, and the row
 * layout's selected state comes from the bean's select flag. Rows have no header offset, so the
 * position stored in a row's tag is passed straight to the click listener. getDataList returns the
 * list reference the adapter binds from, so changed select flags show up the next time rows are
 * bound.
 */
package com.branelix.gaoyongcuntao.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branelix.gaoyongcuntao.Bean.TypeRecycleBean;
import com.branelix.gaoyongcuntao.R;

import java.util.List;

public class TypeRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    /**
     * Held by reference from the constructor, with no copy made; a null list counts as zero rows.
     */
    private List<TypeRecycleBean.DataBean> dataList;

    /**
     * Public, so it can be assigned directly as well as through setOnItemClickListener; while it
     * is null, clicks are ignored.
     */
    public OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View view) {
        if (mItemClickListener != null) { //使用回调的方式
            // The tag is the adapter position set in onBindViewHolder.
            mItemClickListener.onItemClick(((Integer) view.getTag()));
        }
    }

    public TypeRecycleAdapter(Context mContext, List<TypeRecycleBean.DataBean> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent and false, so the row gets LayoutParams suited to the
        // RecyclerView without being attached twice.
        View v = LayoutInflater.from(mContext).inflate(R.layout.type_recycle_item_layout, parent, false);
        MyHolder holder = new MyHolder(v);
        v.setOnClickListener(this);
        return holder;
    }

    /**
     * Returns the same list object the adapter binds from, not a copy.
     */
    public List<TypeRecycleBean.DataBean> getDataList() {
        return dataList;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        myHolder.itemView.setTag(position);//通过tag取到position
        // The selected state is set on every bind, so a recycled row does not keep the highlight
        // from an earlier item.
        myHolder.layout.setSelected(dataList.get(position).isSelect());
        myHolder.text.setText(dataList.get(position).getSitename());
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so no binding is attempted.
        return dataList == null ? 0 : dataList.size();
    }

    public static class MyHolder extends RecyclerView.ViewHolder {

        private TextView text;
        private RelativeLayout layout;
        public MyHolder(View view) {
            super(view);
            text = (TextView) view.findViewById(R.id.text);
            layout = (RelativeLayout) view.findViewById(R.id.layout);
        }
    }

}
