/*
 * Lists specification groups, each with a title and its own nested grid of option values. Each
 * bind builds a new four-column grid manager with scrolling turned off and a new
 * GoodsSpecificationDetailsListAdapter over that group's params. A selection held in the nested
 * adapter therefore lasts only until the row is bound again. A click in a nested grid redraws that
 * grid to move the highlight, then reports the group position and the option position to this
 * adapter's listener.
 */
package com.branelix.gaoyongcuntao.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branelix.gaoyongcuntao.Bean.GoodsSpecificationListBean;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.View.NoScrollGridLayoutManager;

import java.util.List;

public class GoodsSpecificationListAdapter extends RecyclerView.Adapter<GoodsSpecificationListAdapter.ViewHolder> {
    /**
     * Each entry is one group; its params feed the nested grid for that row.
     */
    private List<GoodsSpecificationListBean.DataBean> list;
    private Context context;
    private OnItemClickListen onItemClickListen;


    public GoodsSpecificationListAdapter(List<GoodsSpecificationListBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = View.inflate(context, R.layout.specification_list_item, null);
        return new ViewHolder(view);
    }

    public void setOnItemClickListen(OnItemClickListen onItemClickListen) {
        this.onItemClickListen = onItemClickListen;
    }

    public interface OnItemClickListen {
        void onItemClickListen(View view, int groupPosition, int childPosition);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        String name = list.get(position).getName();
        viewHolder.tv_name.setText("" + name);
        RecyclerView recyclerView = viewHolder.recyclerView;
        // Four options per grid row; with scrolling off, the nested grid is meant to show all its
        // options inside the outer list.
        NoScrollGridLayoutManager gridLayoutManager = new NoScrollGridLayoutManager(context, 4);
        gridLayoutManager.setScrollEnabled(false);//禁止滑动
        recyclerView.setLayoutManager(gridLayoutManager);
        // A new nested adapter on every bind resets its checkIndex to 0, so the first option is
        // highlighted again.
        GoodsSpecificationDetailsListAdapter goodsSpecificationDetailsListAdapter = new GoodsSpecificationDetailsListAdapter(context, list.get(position).getParams());
        recyclerView.setAdapter(goodsSpecificationDetailsListAdapter);


        // notifyDataSetChanged redraws the nested grid with the checkIndex it just stored. It runs
        // only when this adapter has a listener, before the group and option positions go out.
        goodsSpecificationDetailsListAdapter.setOnItemClickListen(new GoodsSpecificationDetailsListAdapter.OnItemClickListen() {
            @Override
            public void onItemClickListen(View view, int childPosition) {
                if (onItemClickListen == null) {
                    return;
                } else {

                    goodsSpecificationDetailsListAdapter.notifyDataSetChanged();
                    onItemClickListen.onItemClickListen(view, position, childPosition);

                }
            }
        });


    }


    /**
     * A null list counts as empty.
     */
    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        } else {

            return list.size();
        }
    }


    /**
     * rv holds the nested option grid and tv_name holds the group title.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        TextView tv_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.rv);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }


}
