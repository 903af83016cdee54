/*
 * Shows FAQ groups in a RecyclerView, one row per group, with the group's name above a vertical
 * list of its questions. Each bind clears the row's question container and fills it with one
 * inflated label per question, each label with its own click handler. A tap passes the listener
 * the group's position, not the question's index, together with that question's title and content.
 */
package com.branelix.gaoyongcuntao.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelix.gaoyongcuntao.Bean.ProblemBean;
import com.branelix.gaoyongcuntao.R;

import java.util.List;

/**
 * FAQ groups: each row shows the group's name over its questions; a tap on a question reports
 * the group's position with the question's title and content.
 */
public class Problem_RecycleViewAdapter extends RecyclerView.Adapter<Problem_RecycleViewAdapter.ViewHolder> {
    private Context context;
    private List<ProblemBean.DataBean> list;
    private OnItemClickListener itemClickListener;

    public Problem_RecycleViewAdapter(Context context, List<ProblemBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos, String title, String content);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(View.inflate(context, R.layout.item_problem, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        viewHolder.tv_name.setText(list.get(position).getName());
        // Rows are recycled, so the questions of the group bound earlier must be removed first;
        // otherwise they would pile up under the new group.
        viewHolder.ll_list.removeAllViews();
        for (final ProblemBean.DataBean.ListBean question : list.get(position).getList()) {
            // item_news is reused for each question label, and the cast needs that layout's root
            // view to be a TextView.
            TextView tv_question = (TextView) View.inflate(context, R.layout.item_news, null);
            tv_question.setText(question.getTitle());
            tv_question.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        // All questions in one group report the same position; only the title and
                        // content tell them apart.
                        itemClickListener.onItemClick(position, question.getTitle(), question.getContent());
                    }
                }
            });
            viewHolder.ll_list.addView(tv_question);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        LinearLayout ll_list;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            ll_list = itemView.findViewById(R.id.ll_list);
        }
    }
}
