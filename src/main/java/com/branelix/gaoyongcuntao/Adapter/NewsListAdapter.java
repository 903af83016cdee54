/*
 * Lists announcement titles in a RecyclerView. Each row is inflated from item_news and shows the
 * title of the entry at its position. A tap is passed to the listener registered through
 * setOnItemClickListen, together with the tapped view and the row's position. A null list shows no
 * rows.
 */
package com.branelix.gaoyongcuntao.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branelix.gaoyongcuntao.Bean.NewsBean;
import com.branelix.gaoyongcuntao.R;

import java.util.List;

/**
 * Announcement titles; a tap reports the row.
 */
public class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.ViewHolder> {
    private List<NewsBean.DataBean> list;
    private Context context;
    private OnItemClickListen onItemClickListen;

    public NewsListAdapter(List<NewsBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setOnItemClickListen(OnItemClickListen onItemClickListen) {
        this.onItemClickListen = onItemClickListen;
    }

    public interface OnItemClickListen {
        void onItemClickListen(View v, int position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with a null parent means the layout parameters declared on the row's root view
        // are not applied.
        return new ViewHolder(View.inflate(context, R.layout.item_news, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        viewHolder.tv_title.setText(list.get(position).getTitle());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at tap time, so one registered after binding still receives
                // taps; with none registered a tap does nothing.
                if (onItemClickListen != null) {
                    // position is the value captured when this row was bound.
                    onItemClickListen.onItemClickListen(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;

        ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }
}
