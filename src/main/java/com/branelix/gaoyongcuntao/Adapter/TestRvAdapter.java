/*
 * Inflates rows from a test layout and binds nothing except the position tag. The item count is
 * fixed at three, whatever the list passed in holds, so exactly three blank rows appear even for a
 * null or empty list.
 */
package com.branelix.gaoyongcuntao.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.branelix.gaoyongcuntao.R;

import java.util.ArrayList;
import java.util.List;

public class TestRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> data = new ArrayList<>();
    private Context mContext;

    public TestRvAdapter(Context context, List<String> data) {
        this.mContext = context;
        this.data = data;
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener mItemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout's own layout_ attributes are not applied; the layout
        // manager supplies default LayoutParams.
        View v = View.inflate(mContext, R.layout.test_rv_item, null);
        MyHolder holder = new MyHolder(v);
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        if (data != null) {
            data.size();
        }
        // The value returned is always 3 and does not depend on data.
        return 3;
    }

    private void initView(RecyclerView.ViewHolder holder, int position) {
        MyHolder holder1 = (MyHolder) holder;
        holder1.itemView.setTag(position);//方便获取当前item的position
    }


    /**
     * Has no view fields, because the rows show only the inflated layout.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {

        public MyHolder(View view) {
            super(view);
        }

    }

}
