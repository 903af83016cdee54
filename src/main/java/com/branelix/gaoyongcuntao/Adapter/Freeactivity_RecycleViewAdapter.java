/*
 * Feeds goods rows into a RecyclerView, with at most one header view and one footer view placed
 * around them. getItemCount adds one slot for each extra view, getItemViewType picks the slot kind
 * from the position, and onBindViewHolder skips header and footer. For a goods row it shifts the
 * position down by one when a header exists, then initView fills the row. A click on a row sends
 * the data index stored as the view tag to the registered OnItemClickListener. When the attached
 * RecyclerView uses a GridLayoutManager, ifGridLayoutManager makes header and footer span a whole
 * row; it runs on attach and again each time a header or footer is added.
 */
package com.branelix.gaoyongcuntao.Adapter;

import android.content.Context;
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

import com.branelix.gaoyongcuntao.Bean.GoodsListBean;
import com.branelix.gaoyongcuntao.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a goods list with an optional single header and footer. Header and footer slots
 * show their own views, and data rows are read one place further down when a header is there.
 */
public class Freeactivity_RecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    /**
     * The constructor replaces this empty list with the caller's list object itself, so later
     * changes to that list show after a notify call.
     */
    private List<GoodsListBean.DataBean> data = new ArrayList<GoodsListBean.DataBean>();
    private OnItemClickListener mItemClickListener;
    /**
     * Set on the first attach; ifGridLayoutManager does nothing until it is set.
     */
    private RecyclerView mRecyclerView;
    /**
     * Null means the header or footer is absent; addHeaderView and addFooterView allow each to be
     * set only once.
     */
    private View VIEW_HEADER;
    private View VIEW_FOOTER;
    /**
     * The header and footer type codes make onCreateViewHolder wrap the stored view instead of
     * inflating a goods row.
     */
    private int TYPE_NORMAL = 1000;
    private int TYPE_HEADER = 1001;
    private int TYPE_FOOTER = 1002;

    public Freeactivity_RecycleViewAdapter(Context mContext, List<GoodsListBean.DataBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    /**
     * Each of the header and footer types wraps its one stored view. Any other type inflates
     * item_freeactivity_recycleview and sends row clicks to onClick.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == TYPE_HEADER) {
            return new RecyclerView.ViewHolder(VIEW_HEADER) {
            };
        }
        if (i == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(VIEW_FOOTER) {
            };
        }
        View inflate = View.inflate(mContext, R.layout.item_freeactivity_recycleview, null);
        MyHolder holder = new MyHolder(inflate);
        inflate.setOnClickListener(this);
        return holder;
    }

    /**
     * The tag is the data index that initView set, already shifted past any header, so the
     * listener gets a position into data rather than an adapter position.
     */
    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
//注意这里使用getTag方法获取position
            mItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    /**
     * The header is tested first, so with a header, a footer and empty data, position 0 is the
     * header and position 1 is the footer.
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

    /**
     * Example: with a header, adapter position 3 binds data index 2; without a header it binds
     * data index 3.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
        if (getItemViewType(i) != TYPE_NORMAL) {
            return;
        }
        initView(viewHolder, haveHeaderView() ? i - 1 : i);
    }

    //定义接口
    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    //保留set方法
    public void setItemClickListener(OnItemClickListener mListener) {
        this.mItemClickListener = mListener;
    }


    /**
     * Example: 5 goods with both a header and a footer gives 7; null data with only a footer gives
     * 1.
     */
    @Override
    public int getItemCount() {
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
     * Keeps only the first RecyclerView it sees; a later attach to another view leaves the stored
     * one in place. Exceptions are printed rather than thrown.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        try {
            if (mRecyclerView == null && mRecyclerView != recyclerView) {
                mRecyclerView = recyclerView;
            }
            ifGridLayoutManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Throws IllegalStateException if a header is already set. The header gets full width and
     * wrapped height, and notifyItemInserted(0) moves every existing row down one position.
     */
    public void addHeaderView(View headerView) {
        if (haveHeaderView()) {
            throw new IllegalStateException("hearview has already exists!");
        } else {
            headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            VIEW_HEADER = headerView;
//如果Grid布局 则需要处理Grid布局的HeaderView与FooterView占有比
            ifGridLayoutManager();
//优化 如果只进行插入更新操作，则使用下面的方法
            notifyItemInserted(0);
        }
    }

    /**
     * Works like addHeaderView but at the end. The insert position is computed after VIEW_FOOTER
     * is set, so getItemCount() - 1 is the footer's own slot.
     */
    public void addFooterView(View footerView) {
        if (haveFooterView()) {
            throw new IllegalStateException("footerView has already exists!");
        } else {
            footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            VIEW_FOOTER = footerView;
            ifGridLayoutManager();
//优化 如果只进行插入更新操作，则使用下面的方法
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /**
     * 如果你用的自己的LayoutManagers 这个地方你可以自己添加
     */
    private void ifGridLayoutManager() {
        // Without a stored RecyclerView, or with a layout manager that is not a grid, nothing
        // changes. This is why the add methods call it again after setting their view.
        if (mRecyclerView == null) return;
        final RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.getSpanSizeLookup();
            // Replaces any existing span lookup: header and footer span the whole row, other items
            // take one column.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                // Example: with a span count of 3, the header and footer each return 3 and goods
                // rows return 1, so each grid row holds three goods.
                @Override
                public int getSpanSize(int position) {//如果是HeaderView或FooterView则占满整行
//不是则执行一次正常份量
                    return (isHeaderView(position) || isFooterView(position)) ? gridManager.getSpanCount() : 1;
                }
            });
        }

    }

    /**
     * The footer is always the last position, worked out from the current count, so it moves
     * whenever the data size changes.
     */
    private boolean isFooterView(int position) {
        return haveFooterView() && position == getItemCount() - 1;
    }


    /**
     * 判断是否有Footer
     */
    public boolean haveFooterView() {
        return VIEW_FOOTER != null;
    }

    private boolean isHeaderView(int position) {
        return haveHeaderView() && position == 0;
    }

    private boolean haveHeaderView() {
        return VIEW_HEADER != null;
    }

    /**
     * i is a data index, not an adapter position; the tag set on the row is what onClick reports.
     */
    private void initView(RecyclerView.ViewHolder viewHolder, int i) {
        // Only goods rows are bound, and those are all made as MyHolder.
        MyHolder myHolder= (Freeactivity_RecycleViewAdapter.MyHolder) viewHolder;
        //每一条Item的Tag与事件处理
        viewHolder.itemView.setTag(i);
        myHolder.tv_nomorePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
        // The tmall badge is sized from the screen's shorter side. A 1080×1920 screen gives a
        // height of 43 px (1080 × 0.04 = 43.2, truncated) and a width of 68 px (1.6 × 43 = 68.8,
        // truncated). setCompoundDrawables uses the bounds as set, so they must be set first.
        DisplayMetrics dm=mContext.getResources().getDisplayMetrics();
        int minPixels=dm.widthPixels<dm.heightPixels?dm.widthPixels:dm.heightPixels;
        int tmallW=(int)(minPixels*0.04);
        Drawable goodNameDrawable = mContext.getResources().getDrawable(R.drawable.tmall);
        goodNameDrawable.setBounds(0, 0,(int)(1.6*tmallW), tmallW);
      myHolder.tv_goodsName.setCompoundDrawables(goodNameDrawable,null,null,null);

        // A null or empty image name shows the placeholder. A name that does not start with http
        // gets a fixed server prefix before Picasso loads it.
        String img = data.get(i).getImg();
        if (TextUtils.isEmpty(img)) {
            myHolder.iv_goods.setImageResource(R.drawable.placeholder);
        } else {
            if (!img.startsWith("http")) {
                img = "http://www.goods-server.example/" + img;
            }
            Picasso.get().load(img).into(myHolder.iv_goods);
        }

        // The market price gets a yuan sign in front and the sell price is shown as returned; the
        // sale count and coupon amount get fixed text after them.
        myHolder.tv_goodsName.setText(data.get(i).getName());
        myHolder.tv_nomorePrice.setText("￥"+data.get(i).getMarket_price());
        myHolder.tv_nomorePrice.setText("￥"+data.get(i).getMarket_price());
        myHolder.tv_price.setText(data.get(i).getSell_price());
        myHolder.tv_sales.setText(data.get(i).getSale()+"人已购买");
        myHolder.tv_voucher.setText(data.get(i).getQuan_money()+"元优惠券");
    }

    /**
     * Finds the row's child views once, when the row is inflated, so initView does not search the
     * view tree on each bind.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_goods;
        private final TextView tv_goodsName;
        private final TextView tv_Collection;
        private final TextView tv_nomorePrice;
        private final TextView tv_sales;
        private final TextView tv_price;
        private final TextView tv_profit;
        private final TextView tv_voucher;
        LinearLayout ll_itemToday;
        public MyHolder(View itemView) {
            super(itemView);
            ll_itemToday=(LinearLayout)itemView.findViewById(R.id.ll_itemToday);
            iv_goods=(ImageView)itemView.findViewById(R.id.iv_goods);
            tv_goodsName=(TextView)itemView.findViewById(R.id.tv_goodsName);
            tv_voucher=(TextView)itemView.findViewById(R.id.tv_voucher);
            tv_sales=(TextView)itemView.findViewById(R.id.tv_sales);
            tv_Collection=(TextView)itemView.findViewById(R.id.tv_Collection);
            tv_price=(TextView)itemView.findViewById(R.id.tv_Price);
            tv_nomorePrice=(TextView)itemView.findViewById(R.id.tv_nomorePrice);
            tv_profit=(TextView)itemView.findViewById(R.id.tv_profit);
        }



    }
}
