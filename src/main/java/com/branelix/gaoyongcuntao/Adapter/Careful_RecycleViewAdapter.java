/*
 * Binds search result entries into list rows, with an optional single header at position 0 and an
 * optional footer at the last position; with a header, each adapter position is shifted down by
 * one to read the data. On a grid layout, the header and footer take every span and data rows take
 * one. initView fills each row from the entry's title, picture, reserve and final prices, total
 * sales, voucher and earnings. createShrinkageSale shortens sales counts of 10000 and over, and
 * the earnings text is cut to at most four characters. Row clicks report the data index stored in
 * the row's tag.
 */
package com.branelix.gaoyongcuntao.Adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelix.gaoyongcuntao.Bean.SuperSearchBean;
import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds super search results. Header and footer slots show their own views, and data rows are read
 * one place further down when a header is there.
 */
public class Careful_RecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private OnItemClickListener mItemClickListener;
    private RecyclerView mRecyclerView;
    /**
     * Replaced by the constructor's list, which is held by reference; a null list counts as empty.
     */
    private List<SuperSearchBean.DataBean.MapDataBean> data = new ArrayList<>();
    private Context mContext;
    /**
     * Type codes shared by getItemViewType and onCreateViewHolder; they only need to differ from
     * each other.
     */
    private int TYPE_NORMAL = 1000;
    private int TYPE_HEADER = 1001;
    private int TYPE_FOOTER = 1002;

    /**
     * A non-null value makes the slot exist; at most one of each is allowed.
     */
    private View VIEW_HEADER;
    private View VIEW_FOOTER;

    public Careful_RecycleViewAdapter(Context mContext, List<SuperSearchBean.DataBean.MapDataBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass around the
            // stored view.
            return new RecyclerView.ViewHolder(VIEW_HEADER) {
            };
        }
        if (viewType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(VIEW_FOOTER) {
            };
        }
        View itemView = View.inflate(mContext, R.layout.item_careful_recycleview, null);
        MyHolder myHolder = new MyHolder(itemView);
        itemView.setOnClickListener(this);
        return myHolder;
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // Gives the listener the data index from the tag, which is the adapter position minus
            // one when a header exists.
            mItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    @Override
    public int getItemViewType(int position) {

        // The header check comes first, so position 0 is the header even when the list is empty.
        if (isHeaderView(position)) {
            return TYPE_HEADER;
        }
        if (isFooterView(position)) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_NORMAL) {
            return;
        }
        // With a header, adapter position 3 reads data entry 2.
        initView(holder, haveHeaderView() ? position - 1 : position);

    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        /**
         * item点击
         *
         * @param position 位置
         */
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        // Example: 4 entries, a header and no footer give 5.
        int count = data == null ? 0 : data.size();
        if (VIEW_FOOTER != null) {
            count++;
        }
        if (VIEW_HEADER != null) {
            count++;
        }
        return count;

    }

    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        try {
            // Keeps the first RecyclerView attached and then installs the span lookup; exceptions
            // are printed, not rethrown.
            if (mRecyclerView == null && mRecyclerView != recyclerView) {
                mRecyclerView = recyclerView;
            }
            ifGridLayoutManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void addHeaderView(View headerView) {
        // A second header throws instead of replacing the first.
        if (haveHeaderView()) {
            throw new IllegalStateException("hearview has already exists!");
        } else {
            headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            VIEW_HEADER = headerView;
            ifGridLayoutManager();
            //当有View中插入HeaderView时，原来View的位置都要++，面前都添加了HeaderView，
            //所以原来的item位置都要++，HeadView的位置则是0
            notifyItemInserted(0);
        }

    }


    /**
     * 添加底部FooterView
     */
    public void addFooterView(View footerView) {
        // A second footer throws instead of replacing the first.
        if (haveFooterView()) {
            throw new IllegalStateException("footerView has already exists!");
        } else {
            footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Stored before notifyItemInserted so getItemCount() - 1 already points at the footer.
            VIEW_FOOTER = footerView;
            ifGridLayoutManager();
            //添加了FooterView，0 到n 项的View位置都不变，加了HeaderView,所以本项的位置++，
            // FooterView的位置则是本来FooterView，HeadView+每项的总和+FooterView
            notifyItemInserted(getItemCount() - 1);
        }
    }

    private void ifGridLayoutManager() {
        // Before attachment there is nothing to configure; the lookup is installed when the
        // adapter is attached.
        if (mRecyclerView == null) return;
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With 2 spans, header and footer get width 2 and each data row gets 1.
                    return (isHeaderView(position) || isFooterView(position)) ?
                            gridLayoutManager.getSpanCount() : 1;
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
        return haveHeaderView() && 0 == position;
    }

    private boolean isFooterView(int position) {
        // 最后一个位置(底部)
        return haveFooterView() && position == getItemCount() - 1;
    }

    private void initView(RecyclerView.ViewHolder holder, int position) {

        // Only data rows reach this method, so the holder is a MyHolder.
        MyHolder holder2 = (MyHolder) holder;
        holder.itemView.setTag(position);
        holder2.tv_nomorePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //Paint.STRIKE_THRU_TEXT_FLAG指中间横线

        Resources resources = mContext.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();  //获取当前屏幕的分辨率
        int screenWidth = dm.widthPixels;
        int screenHeigith = dm.heightPixels;
        int screenWH = screenWidth < screenHeigith ? screenWidth : screenHeigith;
        // Uses 0.03 of the shorter side: 1080 gives 32 pixels, and the bounds become 51 by 32.
        int with = (int) (screenWH * 0.03);
        int height = with;
        Drawable tmallDrawable = resources.getDrawable(R.drawable.tmall);
        tmallDrawable.setBounds(0, 0, (int) (with * 1.6), height);

        holder2.tv_goodsName.setText("            " + data.get(position).getTitle());


        String img = data.get(position).getPict_url();
        // An empty or null picture path shows the placeholder; a path not starting with http gets
        // a fixed host prefix.
        if (TextUtils.isEmpty(img)) {
            holder2.iv_goods.setImageResource(R.drawable.placeholder);
        } else {

            String imgUrl = "";
            if (!img.startsWith("http")) {
                imgUrl = "http://www.shop-images.example/" + img;
            } else {
                imgUrl = img;
            }

            Picasso.get().load(imgUrl).into(holder2.iv_goods);
        }


        holder2.tv_nomorePrice.setText("￥" + BaseActivity.doubleTwoDecimals(data.get(position).getReserve_price(), mContext));
        holder2.tv_price.setText("￥" + BaseActivity.doubleTwoDecimals(data.get(position).getZk_final_price(), mContext));
        // Total sales pass through createShrinkageSale before the suffix is added.
        holder2.tv_sales.setText(createShrinkageSale(data.get(position).getTk_total_sales()) + "人已买");

        String moneyQ = data.get(position).getQuan_money();
        // Only null becomes 0; an empty string is shown as it is, between the label and the unit.
        if (moneyQ == null) {
            moneyQ = "0";

        }

        holder2.tv_voucher.setText("优惠券" + moneyQ + "元");

        String rawEarn = data.get(position).getEarn();
        // Empty or null earnings become 0, so the text below always has at least one character.
        if (TextUtils.isEmpty(rawEarn)) {
            rawEarn = "0";
        }

        BaseActivity.doubleTwoDecimals(rawEarn, mContext);
        String Earn = rawEarn;
        // 最多显示 4 个字符，末尾的小数点去掉
        if (Earn.length() > 4) {
            // Keeps the first four characters: 12.345 becomes 12.3, and 123.45 becomes 123., whose
            // trailing dot is then removed to leave 123.
            Earn = Earn.substring(0, 4);
        }
        String lastChar = Earn.substring(Earn.length() - 1);
        if (lastChar.equals(".")) {
            Earn = Earn.substring(0, Earn.length() - 1);
        }


        holder2.tv_profit.setText("赚￥" + Earn);

    }

    /**
     * Returns the count as text. Counts under 10000, negatives included, come back unchanged.
     * Larger ones keep one decimal plus a unit suffix: 123456 drops its last three digits to 123,
     * then splits off the final digit to give 12.3, and 10000 gives 1.0.
     */
    private String createShrinkageSale(String tk_total_sales) {

        try {
            // Null, text that is not a whole number, or a value beyond int range throws, and the
            // catch turns it into 0.
            int int_zk = Integer.valueOf(tk_total_sales);
            if (int_zk < 10000) {
                //原来的数字表版
            } else {
                // Dropping three digits leaves a count in thousands; the last remaining digit then
                // becomes the single decimal.
                String subfull = tk_total_sales.substring(0, tk_total_sales.length() - 3);
                String end = subfull.substring(0, subfull.length() - 1);
                tk_total_sales = end + "." + subfull.substring(subfull.length() - 1) + "万";
            }
        } catch (Exception e) {
            tk_total_sales = "0";
        }


        return tk_total_sales;
    }

    /**
     * Finds the row's child views once per holder, so binding only sets their values.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_goods;
        private final TextView tv_goodsName;
        private final TextView tv_price;
        private final TextView tv_sales;
        private final TextView tv_profit;
        private final TextView tv_collection;
        private final TextView tv_voucher;
        private final TextView tv_nomorePrice;
        LinearLayout ll_itemToday;

        public MyHolder(View itemView) {
            super(itemView);

            ll_itemToday = (LinearLayout) itemView.findViewById(R.id.ll_itemToday);

            iv_goods = (ImageView) itemView.findViewById(R.id.iv_goods);
            tv_goodsName = (TextView) itemView.findViewById(R.id.tv_goodsName);
            tv_voucher = (TextView) itemView.findViewById(R.id.tv_voucher);
            tv_sales = (TextView) itemView.findViewById(R.id.tv_sales);
            tv_collection = (TextView) itemView.findViewById(R.id.tv_Collection);
            tv_price = (TextView) itemView.findViewById(R.id.tv_Price);
            tv_nomorePrice = (TextView) itemView.findViewById(R.id.tv_nomorePrice);
            tv_profit = (TextView) itemView.findViewById(R.id.tv_profit);
        }

    }


}
