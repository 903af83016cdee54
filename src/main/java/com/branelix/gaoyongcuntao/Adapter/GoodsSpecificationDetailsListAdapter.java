/*
 * Lists the option values of one specification group as a grid of labels and tracks which one is
 * selected. checkIndex starts at 0, so the first value is drawn red with a red border and the rest
 * gray. A click stores the clicked position in checkIndex and reports it to the listener. This
 * adapter does not redraw itself, so the new highlight shows only after notifyDataSetChanged is
 * called on it. Without a listener, a click changes nothing.
 */
package com.branelix.gaoyongcuntao.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelix.gaoyongcuntao.Bean.GoodsSpecificationListBean;
import com.branelix.gaoyongcuntao.R;

import java.util.List;

public class GoodsSpecificationDetailsListAdapter extends RecyclerView.Adapter<GoodsSpecificationDetailsListAdapter.ViewHolder> {
    private List<GoodsSpecificationListBean.DataBean.ParamsBean> list;
    private Context context;
    private OnItemClickListen onItemClickListen;
    /**
     * Position of the highlighted value; it changes only through a click while a listener is set.
     */
    private int checkIndex = 0;//第一个为默认选中项


    public GoodsSpecificationDetailsListAdapter(Context context, List<GoodsSpecificationListBean.DataBean.ParamsBean> list) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public GoodsSpecificationDetailsListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = View.inflate(context, R.layout.specification_details_list_item, null);
        return new ViewHolder(view);
    }

    public void setOnItemClickListen(OnItemClickListen onItemClickListen) {
        this.onItemClickListen = onItemClickListen;
    }

    public interface OnItemClickListen {
        void onItemClickListen(View view, int position);
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsSpecificationDetailsListAdapter.ViewHolder viewHolder, int position) {

        // Values of four or more characters get 11sp text and shorter ones 13sp: a two-letter size
        // shows at 13, a four-character one at 11.
        String param = list.get(position).getParam();
        viewHolder.tv_name.setText("" + param);

        // Styling is set in both branches, so a recycled label never keeps the red look from
        // another position.
        if (checkIndex == position) {
            viewHolder.tv_name.setTextColor(Color.RED);
            viewHolder.tv_name.setBackgroundResource(R.drawable.home_stroke_red_corner_2);

        } else {
            viewHolder.tv_name.setTextColor(Color.GRAY);
            viewHolder.tv_name.setBackgroundResource(R.drawable.home_stroke_gray_corner_2);

        }


        if (param.length() >= 4) {
            viewHolder.tv_name.setTextSize(11);
        } else {
            viewHolder.tv_name.setTextSize(13);
        }

        viewHolder.ll_all2.setOnClickListener(new View.OnClickListener() {
            // The position captured at bind time becomes checkIndex before the listener is called,
            // so the listener can redraw the list and see the new selection.
            @Override
            public void onClick(View view) {
                if (onItemClickListen == null) {
                    return;
                } else {
                    checkIndex=position;
                    onItemClickListen.onItemClickListen(view, checkIndex);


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
     * tv_name shows the value and ll_all2 is the area that takes clicks.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        LinearLayout ll_all2;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            ll_all2 = (LinearLayout) itemView.findViewById(R.id.ll_all2);
        }
    }


}
