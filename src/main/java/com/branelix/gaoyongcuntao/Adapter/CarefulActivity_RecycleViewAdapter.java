/*
 * Shows a list of goods rows in a RecyclerView, with an optional single header view at adapter
 * position 0 and an optional single footer view at the last position. getItemCount adds one slot
 * for each extra view, getItemViewType picks the slot kind, and onBindViewHolder shifts adapter
 * positions down by one when a header is present so initView reads the right list entry.
 * addHeaderView and addFooterView store the view, refresh the grid span lookup and announce the
 * insertion; the span lookup only takes effect once onAttachedToRecyclerView has stored the
 * RecyclerView. Row clicks report the data index held in the row's tag.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.branelix.gaoyongcuntao.Bean.GoodsListBean;
import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds goods rows from the given list into item_careful_recycleview. Header and footer slots show
 * their own views, and data rows are read one place further down when a header is there.
 */
public class CarefulActivity_RecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Receives the data index of a tapped row; taps made before setItemClickListener is called are
     * ignored.
     */
    private OnItemClickListener mItemClickListener;
    /**
     * Set in onAttachedToRecyclerView; until then ifGridLayoutManager returns without doing
     * anything.
     */
    private RecyclerView mRecyclerView;
    /**
     * Replaced by the constructor's list, which is held by reference, so changes the caller makes
     * to that list show up on the next count or bind. A null list counts as empty.
     */
    private List<GoodsListBean.DataBean> data = new ArrayList<>();
    private Context mContext;
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; they only
     * need to differ from each other.
     */
    private int TYPE_NORMAL = 1000;
    private int TYPE_HEADER = 1001;
    private int TYPE_FOOTER = 1002;

    /**
     * At most one header and one footer; a non-null value is what makes the slot exist in
     * getItemCount and in the position checks.
     */
    private View VIEW_HEADER;
    private View VIEW_FOOTER;

    public CarefulActivity_RecycleViewAdapter(Context mContext, List<GoodsListBean.DataBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The header and footer holders wrap the single stored view, and the empty anonymous
            // subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(VIEW_HEADER) {
            };
        }
        if (viewType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(VIEW_FOOTER) {
            };
        }
        // Data rows share this adapter as their click listener; the tag set during binding tells
        // onClick which entry was tapped.
        View itemView = View.inflate(mContext, R.layout.item_careful_recycleview, null);
        MyHolder myHolder = new MyHolder(itemView);
        itemView.setOnClickListener(this);
        return myHolder;
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // The tag is the data index, not the adapter position, so with a header the listener
            // gets the adapter position minus one.
            mItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    @Override
    public int getItemViewType(int position) {

        // The header is checked first, so position 0 is the header whenever one exists, even if
        // the list is empty.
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
        // Header and footer views are already built and get no binding.
        if (getItemViewType(position) != TYPE_NORMAL) {
            return;
        }
        // Maps adapter position to list index: with a header, adapter position 3 reads data entry
        // 2; without one, it reads entry 3.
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
        // Example: 5 entries with both a header and a footer give 7, with the header at 0, the
        // data at 1 to 5 and the footer at 6.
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
            // Only the first RecyclerView this adapter is attached to is stored; later attachments
            // keep the earlier reference. Exceptions are printed, not rethrown.
            if (mRecyclerView == null && mRecyclerView != recyclerView) {
                mRecyclerView = recyclerView;
            }
            ifGridLayoutManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void addHeaderView(View headerView) {
        // Only one header is allowed; a second call throws instead of replacing the first.
        if (haveHeaderView()) {
            throw new IllegalStateException("hearview has already exists!");
        } else {
            headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            VIEW_HEADER = headerView;
            // Refreshes the span lookup, which matters only when called after attachment; before
            // it, onAttachedToRecyclerView installs the lookup.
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
        // Only one footer is allowed; a second call throws.
        if (haveFooterView()) {
            throw new IllegalStateException("footerView has already exists!");
        } else {
            footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Set before notifyItemInserted so getItemCount already counts the footer and
            // getItemCount() - 1 is its position; with a header and 5 entries that is 6.
            VIEW_FOOTER = footerView;
            ifGridLayoutManager();
            //添加了FooterView，0 到n 项的View位置都不变，加了HeaderView,所以本项的位置++，
            // FooterView的位置则是本来FooterView，HeadView+每项的总和+FooterView
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /**
     * On a GridLayoutManager, header and footer rows take all spans and every other row takes one.
     * With 2 spans, a header at position 0 gets width 2.
     */
    private void ifGridLayoutManager() {
        // Before attachment there is nothing to configure; onAttachedToRecyclerView calls this
        // again later.
        if (mRecyclerView == null) return;
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.getSpanSizeLookup();
            // Replaces any existing lookup. The footer test calls getItemCount each time, so the
            // footer position follows the current list size.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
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

    /**
     * The footer, when set, sits at the last adapter position whatever the list size.
     */
    private boolean isFooterView(int position) {
        // 最后一个位置(底部)
        return haveFooterView() && position == getItemCount() - 1;
    }

    /**
     * Writes every field on each bind because recycled holders keep the text and images of earlier
     * rows. position is the data index, the adapter position less the header.
     */
    private void initView(RecyclerView.ViewHolder holder, int position) {

        // Only data rows reach this method, so the holder is a MyHolder created in
        // onCreateViewHolder.
        MyHolder holder2 = (MyHolder) holder;
        // The tag holds the data index that onClick passes to the listener.
        holder.itemView.setTag(position);
        holder2.tv_nomorePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //Paint.STRIKE_THRU_TEXT_FLAG指中间横线

        Resources resources = mContext.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();  //获取当前屏幕的分辨率
        int screenWidth = dm.widthPixels;
        int screenHeigith = dm.heightPixels;
        // Drawable size is a fraction of the shorter screen side: on a 1080 by 1920 screen, 1080 *
        // 0.040 gives 43 pixels high, and 43 * 1.6 gives 68 wide.
        int screenWH = screenWidth < screenHeigith ? screenWidth : screenHeigith;
        int with = (int) (screenWH * 0.040);
        int height = with;
        Drawable tmallDrawable = resources.getDrawable(R.drawable.tmall);
        tmallDrawable.setBounds(0, 0, (int) (with * 1.6), height);

        String img = data.get(position).getImg();
        // An empty or null image path shows the placeholder. A value not starting with http is
        // treated as a path on a fixed image host, so both http and https links pass through
        // unchanged.
        if (TextUtils.isEmpty(img)) {
            holder2.iv_goods.setImageResource(R.drawable.placeholder);
        } else {

            String imgUrl = "";
            if (!img.startsWith("http")) {
                imgUrl = "http://www.shop-images.example/" + img;
            } else {
                imgUrl = img;
            }

            // With the memory cache skipped, scrolling back to a row loads the image again from
            // the disk copy.
            Glide.with(mContext)
                    .load(imgUrl)
                    .priority(Priority.LOW) //优先级
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)  //原始图片
                    .skipMemoryCache(true)  //禁用内存缓存功能
                    .into(holder2.iv_goods);
        }


        holder2.tv_goodsName.setText("            " + data.get(position).getName());
        holder2.tv_nomorePrice.setText("￥" + BaseActivity.doubleTwoDecimals(data.get(position).getMarket_price(), mContext));
        holder2.tv_price.setText("￥" + BaseActivity.doubleTwoDecimals(data.get(position).getSell_price(), mContext));
        holder2.tv_sales.setText(data.get(position).getSale() + "人已买");

        // Empty, null or the literal text false all give the same fixed fallback amount before the
        // unit suffix is added.
        String moneyQ = data.get(position).getQuan_money();
        if (TextUtils.isEmpty(moneyQ)) {
            moneyQ = "矢0";
        } else if (moneyQ.equals("false")) {
            moneyQ = "矢0";
        }

        holder2.tv_voucher.setText(moneyQ + "元");

        // For items whose is_tbk is the string 1, the voucher amount from the nested tbk object
        // overwrites the one just set, with the same fallback rules, and a profit line is shown.
        if (data.get(position).getIs_tbk().equals(1 + "")) {
            String moneyQtbk = data.get(position).getTbk().getQuan_money();
            if (TextUtils.isEmpty(moneyQtbk)) {
                moneyQtbk = "矢0";
            } else if (moneyQtbk.equals("false")) {
                moneyQtbk = "矢0";
            }
            holder2.tv_voucher.setText(moneyQtbk + "元");


            // Concatenation with an empty string turns earn into text whatever its declared type.
            String rawEarn = data.get(position).getTbk().getEarn() + "";

            String Earn = BaseActivity.doubleTwoDecimals2(rawEarn, mContext, false);

            holder2.tv_profit.setText("赚￥" + Earn);
        } else {
            // Cleared explicitly because a recycled holder may still show profit from a row bound
            // earlier.
            holder2.tv_profit.setText("");
        }


        // The badge uses the alternate background and shows the shop type only when that type
        // equals one fixed value; every other case, including items that are not tbk, gets the
        // default background and the default label.
        if (data.get(position).getIs_tbk().equals(1 + "")) {
            String str_tmall = data.get(position).getTbk().getShop_type();
            if (str_tmall != null && str_tmall.equals("天猫")) {
                holder2.tv_title_left_text.setBackgroundResource(R.drawable.goods_list_title_left_textbg2);
                holder2.tv_title_left_text.setText(str_tmall + "");
            } else {
                holder2.tv_title_left_text.setBackgroundResource(R.drawable.goods_list_title_left_textbg);
                holder2.tv_title_left_text.setText("淘宝");

            }


        } else {
            holder2.tv_title_left_text.setBackgroundResource(R.drawable.goods_list_title_left_textbg);
            holder2.tv_title_left_text.setText("淘宝");
        }

    }

    /**
     * Looks up the row's child views once per holder, so binding does not search the view tree
     * again.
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
            tv_title_left_text = (TextView) itemView.findViewById(R.id.tv_title_left_text);
        }

        private final TextView tv_title_left_text;

    }


}
