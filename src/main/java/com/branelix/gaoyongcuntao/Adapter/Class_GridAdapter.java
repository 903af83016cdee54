/*
 * Shows ClassificationBean.DataBean entries as cells with an image and a name, and opens
 * NineShipActivity with the tapped entry's name. Images load through Picasso; an image path
 * without an http prefix is first joined to a fixed site address. Optional single header and
 * footer views take the first and last adapter positions. Data rows are read at the position minus
 * one when a header exists. A GridLayoutManager found on attachment, or after adding a header or
 * footer, gets a span lookup that widens header and footer to the full row.
 */
package com.branelix.gaoyongcuntao.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelix.gaoyongcuntao.Activity.HomeActivity.NineShipActivity;
import com.branelix.gaoyongcuntao.Bean.ClassificationBean;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.Utils.MyLogUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Class_GridAdapter extends RecyclerView.Adapter<Class_GridAdapter.MyHolder> {
    /**
     * Held by reference; a null list gives zero data rows, leaving only header and footer
     * positions.
     */
    private List<ClassificationBean.DataBean> data;

    private Context mContext;
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private int TYPE_NORMAL = 1000;
    private int TYPE_HEADER = 1001;
    private int TYPE_FOOTER = 1002;


    /**
     * Non-null once added; each adds one to the item count, and the header shifts data rows down
     * by one.
     */
    private View VIEW_HEADER;
    private View VIEW_FOOTER;
    /**
     * First RecyclerView this adapter is attached to; ifGridLayoutManager does nothing while it is
     * null.
     */
    private RecyclerView mRecyclerView;


    public Class_GridAdapter(List<ClassificationBean.DataBean> data, Context mContext) {
        this.data = data;
        this.mContext = mContext;

    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer holders wrap the stored views directly; MyHolder then finds no ids
        // in them, and they are not bound.
        if (viewType == TYPE_FOOTER) {
            return new MyHolder(VIEW_FOOTER);
        }
        if (viewType == TYPE_HEADER) {
            return new MyHolder(VIEW_HEADER);
        }
        MyLogUtils.d("search", "loadView");
        // Inflated against the parent but not attached, so the grid's layout params apply to the
        // cell.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_gridview, parent, false);
        MyHolder holder = new MyHolder(view);//最后记得返回holder对象
        return holder;
    }


    /**
     * Only data rows are bound, at the adapter position less the header.
     */
    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        if (getItemViewType(position) != TYPE_NORMAL) {
            return;
        }
        initViewDate(holder, haveHeaderView() ? position - 1 : position);//定义个方法,用来给ViewHolder设置数据

    }

    private void initViewDate(MyHolder holder, int position) {
        // position is a data index; a value outside the list makes get throw.
        String img = data.get(position).getImg();
        // With an empty or null image path no load starts, so a recycled cell can keep the picture
        // from an earlier bind.
        if (!TextUtils.isEmpty(img)) {
            //先判断有没有http
            String url;
            if (!img.startsWith("http")) {
                 url = "http://www.shop.example/" + img;
            } else {
                //网址的有http
                url = img;
            }
            // Picasso ties the request to the ImageView, so a newer load into the same recycled
            // view replaces an older one.
            Picasso.get().load(url).into(holder.iv_goodsImg);
        }

         String name = data.get(position).getName();
        holder.tv_goodsName.setText(name);
        // A fresh listener is set on every bind so the click uses this row's name and not one from
        // an earlier bind of the recycled holder.
        holder.ll_searchItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击后跳转到分类搜索结果界面
                Intent intent = new Intent(mContext, NineShipActivity.class);
                // The started activity receives flag "classification" and the tapped name under
                // "keyWords".
                intent.putExtra("flag","classification");
                intent.putExtra("keyWords", name);

                // mContext is expected to be an Activity, since no new-task flag is added to the
                // intent.
                mContext.startActivity(intent);
            }
        });
    }






    @Override
    public int getItemCount() {
        // Example: 8 entries with only a header give 9 positions, with data at 1 through 8.
        int itemCount = data == null ? 0 : data.size();
        if (VIEW_FOOTER != null) {
            itemCount++;
        }
        if (VIEW_HEADER != null) {
            itemCount++;
        }
        return itemCount;
    }
    /**
     * 根据position 来判断是什么view
     *
     * @param position
     * @return
     */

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
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        try {
            //判断recyclerView是否为空，如果走下一步
            if (mRecyclerView == null && mRecyclerView != recyclerView) {
                mRecyclerView = recyclerView;
            }
            // Any exception from span setup is printed and swallowed, so attachment still
            // completes.
            ifGridLayoutManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * 设置headerview,同时判断是不是Grid布局
     *
     * @param view
     */

    public void addHeaderView(View view) {
        if (haveHeaderView()) {
            // A second header is refused with IllegalStateException.
            throw new IllegalStateException("hearview has already exists!");
        } else {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            VIEW_HEADER = view;
            ifGridLayoutManager();
            // Announces the header at position 0; the existing rows move down by one.
            notifyItemInserted(0);
        }
    }

    public void addFooterView(View view) {
        if (haveFooterView()) {
            throw new IllegalStateException("footerView has already exists!");
        } else {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            VIEW_FOOTER = view;
            ifGridLayoutManager();
            // The count already includes the footer, so this is its position; with 8 entries and a
            // header it is 9.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /**
     * 判断是否是Grid布局，是就设置他的整个的span
     */

    private void ifGridLayoutManager() {
        if (mRecyclerView == null) {
            return;
        }
        final RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.getSpanSizeLookup();
            // Overrides any previous lookup; header and footer span the full row and data cells
            // take one span.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    return (isHeaderView(i) || isFooterView(i)) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }
    /**
     * 判断是不是有headerview
     */
    private boolean haveHeaderView() {
        return VIEW_HEADER != null;
    }
    /**
     * 判断是不是有footerview
     */
    public boolean haveFooterView() {
        return VIEW_FOOTER != null;
    }

    /**
     * 判断当前位置是不是header
     *
     * @param position
     * @return
     */

    private boolean isHeaderView(int position) {
        return haveHeaderView() && position == 0;
    }

    /**
     * 判断当前位置是不是footerview
     *
     * @param position
     * @return
     */

    private boolean isFooterView(int position) {
        // The footer is the last position; with no header and 6 entries it is at position 6.
        return haveFooterView() && position == getItemCount() - 1;
    }



    public static class MyHolder extends RecyclerView.ViewHolder {

        private final TextView tv_goodsName;
        private final ImageView iv_goodsImg;
        private final LinearLayout ll_searchItem;

        public MyHolder(View view) {
            super(view);
            iv_goodsImg = view.findViewById(R.id.iv_classImg);
            tv_goodsName = view.findViewById(R.id.tv_className);
            ll_searchItem = view.findViewById(R.id.ll_searchItem);


        }
    }
}
