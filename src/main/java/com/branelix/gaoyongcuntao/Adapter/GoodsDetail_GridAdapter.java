/*
 * Shows related goods in a grid, with at most one header and one footer around them. getItemCount
 * adds the extra views, getItemViewType picks the slot kind, and onBindViewHolder skips non-goods
 * slots. For a goods slot it shifts the index past the header before initViewData fills the row. A
 * goods row has two click paths: the whole row sends its data index to the OnItemClickListener,
 * and the inner ll_all area opens GoodsDetailActivity directly with the item's id and links.
 * Prices and earnings are formatted through BaseActivity helpers, and the shop badge's text and
 * background depend on the shop type.
 */
package com.branelix.gaoyongcuntao.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.branelix.gaoyongcuntao.Activity.Goods.GoodsDetailActivity;
import com.branelix.gaoyongcuntao.Bean.RelevantBean;
import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter for related goods with an optional single header and footer. Header and footer
 * slots show their own views, and data rows are read one place further down when a header is there.
 */
public class GoodsDetail_GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * The constructor replaces this empty list with the caller's list object itself, so later
     * changes to that list show after a notify call.
     */
    private List<RelevantBean.DataBean> data = new ArrayList<RelevantBean.DataBean>();
    private OnItemClickListener mItemClickListener;
    /**
     * Stored on the first attach; ifGridLayoutManager needs it before it can set span sizes.
     */
    private RecyclerView mRecyclerView;
    private Context mContext;
    /**
     * Null means the header or footer is absent; the add methods throw if one is already set.
     */
    private View VIEW_HEADER;
    private View VIEW_FOOTER;
    /**
     * The header and footer codes make onCreateViewHolder reuse the stored view instead of
     * inflating a goods row.
     */
    private int TYPE_NORMAL = 1000;
    private int TYPE_HEADER = 1001;
    private int TYPE_FOOTER = 1002;

    public GoodsDetail_GridAdapter(Context mContext, List<RelevantBean.DataBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    /**
     * Finds each child view once, when a goods row is inflated, so initViewData only writes to
     * cached fields.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_goodsImg;
        private final ImageView iv_isTmall;
        private final TextView tv_goodsName;
        private final TextView tv_nomorePrice;
        private final TextView tv_sales;
        private final TextView tv_price;
        private final TextView tv_voucher;
        private final View ll_all;
        private final TextView tv_profit;
        private final TextView tv_title_left_text;

        public MyHolder(View itemView) {
            super(itemView);
            iv_goodsImg = (ImageView) itemView.findViewById(R.id.iv_goodsImg);
            iv_isTmall = (ImageView) itemView.findViewById(R.id.iv_isTmall);
            tv_goodsName = (TextView) itemView.findViewById(R.id.tv_goodsName);
            tv_nomorePrice = (TextView) itemView.findViewById(R.id.tv_nomorePrice);
            tv_sales = (TextView) itemView.findViewById(R.id.tv_sales);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_voucher = (TextView) itemView.findViewById(R.id.tv_voucher);
            ll_all = itemView.findViewById(R.id.ll_all);
            tv_profit = itemView.findViewById(R.id.tv_profit);
            tv_title_left_text = itemView.findViewById(R.id.tv_title_left_text);
        }
    }

    /**
     * Each of the header and footer types wraps its one stored view; any other type inflates
     * item_home_gridview.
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
        View inflate = View.inflate(mContext, R.layout.item_home_gridview, null);
        MyHolder holder = new MyHolder(inflate);
        // Row clicks report the data index tag set in initViewData.
        inflate.setOnClickListener(this);
        return holder;
    }

    /**
     * Reports the Integer tag that initViewData set on the row, which is already a data index and
     * not an adapter position.
     */
    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((Integer) v.getTag());
        }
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
     * Example: with a header, adapter position 1 binds data index 0.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (getItemViewType(i) != TYPE_NORMAL) {
            return;
        }
        initViewData(viewHolder, haveHeaderView() ? i - 1 : i);
    }

    /**
     * Example: 4 related goods and only a header gives 5.
     */
    @Override
    public int getItemCount() {
        int itemCount = data == null ? 0 : data.size();
        // 如果有头和尾
        if (VIEW_FOOTER != null) {
            itemCount++;
        }
        if (VIEW_HEADER != null) {
            itemCount++;
        }
        return itemCount;
    }

    /**
     * The header is tested before the footer, so with no data and both views, position 0 is the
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
     * Keeps only the first RecyclerView it sees, then applies the grid span rule. Exceptions are
     * printed rather than thrown.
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
     * wrapped height, and inserting at 0 moves every goods row down one position.
     */
    public void addHeaderView(View headerView) {
        if (haveHeaderView()) {
            throw new IllegalStateException("hearview has already exists!");
        } else {
            headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            VIEW_HEADER = headerView;
            ifGridLayoutManager();
            notifyItemInserted(0);
        }
    }

    /**
     * The insert position is taken from the count after VIEW_FOOTER is set, so it points at the
     * footer's own last slot.
     */
    public void addFooterView(View footerView) {
        if (haveFooterView()) {
            throw new IllegalStateException("footerView has already exists!");
        } else {
            footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            VIEW_FOOTER = footerView;
            ifGridLayoutManager();
            notifyItemInserted(getItemCount() - 1);

        }
    }

    private void ifGridLayoutManager() {
        // Before attach this returns at once. With a GridLayoutManager it replaces the span
        // lookup: with 2 columns, for example, the header and footer get span 2 and each goods row
        // gets 1.
        if (mRecyclerView == null) return;
        final RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    return (isHeaderView(position) || isFooterView(position)) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    private boolean haveHeaderView() {
        return VIEW_HEADER != null;
    }

    private boolean isHeaderView(int position) {
        // Position 0 counts as the header only when one was added.
        return haveHeaderView() && position == 0;
    }

    /**
     * The footer is the last position of the current count, so it moves whenever the data size
     * changes.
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

    /**
     * i is a data index; the tag set below is what onClick hands to the listener.
     */
    private void initViewData(RecyclerView.ViewHolder viewHolder, int i) {
        MyHolder myHolder = (GoodsDetail_GridAdapter.MyHolder) viewHolder;
        //每一条Item的Tag与事件处理
        viewHolder.itemView.setTag(i);


        myHolder.tv_nomorePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        myHolder.tv_goodsName.setText("            "+data.get(i).getTitle());

        // A null or empty picture url shows the placeholder. A value that does not start with http
        // gets a fixed server prefix before Picasso loads it.
        String img = data.get(i).getPict_url();
        if (TextUtils.isEmpty(img)) {
            myHolder.iv_goodsImg.setImageResource(R.drawable.placeholder);
        } else {
            if (!img.startsWith("http")) {
                img = "http://www.goods-server.example/" + img;
            }
            Picasso.get().load(img).into(myHolder.iv_goodsImg);
        }

        myHolder.tv_nomorePrice.setText("￥" + BaseActivity.doubleTwoDecimals(data.get(i).getReserve_price(), mContext));
        myHolder.tv_price.setText("￥" + BaseActivity.doubleTwoDecimals(data.get(i).getZk_final_price(), mContext));
        // A null coupon amount shows as 0. A null earning shows as 0, and an earning that is
        // present is formatted by doubleTwoDecimals2.
        String quan_money = data.get(i).getQuan_money();
        myHolder.tv_voucher.setText("省" + ((quan_money == null) ? "0" : quan_money) + "元");
        myHolder.tv_sales.setText(data.get(i).getTk_total_sales() + "人已买");
        String earn = data.get(i).getEarn();
        myHolder.tv_profit.setText("赚￥" + ((earn == null) ? "0" : BaseActivity.doubleTwoDecimals2(earn, mContext, false)));


        // A new listener is set on every bind so the captured index matches the current row.
        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               /*
                跳转到详情界面
                 */
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);

                // The id is read at click time from the data index i captured at bind. A null or
                // empty id shows a toast saying the item is off the shelf instead of opening the
                // detail screen.
                String goods_id = data.get(i).getGoods_id();

                if (TextUtils.isEmpty(goods_id)) {
                    Toast.makeText(mContext, "商品已下架,看看别的商品吧!", Toast.LENGTH_SHORT).show();
                } else {
                    // GoodsDetailActivity receives the id, the item url and the coupon share url
                    // under the keys id, url and share_url.
                    intent.putExtra("id", goods_id);
                    intent.putExtra("url", data.get(i).getItem_url());
                    intent.putExtra("share_url", data.get(i).getCoupon_share_url());
                    mContext.startActivity(intent);
                }
            }
        });

        // Only an exact shop type of 天猫 keeps its own text and the second badge background. Null
        // or any other value shows 淘宝 with the first background.
        String shop_type = data.get(i).getShop_type();
        if (shop_type != null && shop_type.equals("天猫")) {
            myHolder.tv_title_left_text.setBackgroundResource(R.drawable.goods_list_title_left_textbg2);
            myHolder.tv_title_left_text.setText("" + shop_type);
        } else {
            myHolder.tv_title_left_text.setBackgroundResource(R.drawable.goods_list_title_left_textbg);
            myHolder.tv_title_left_text.setText("淘宝");
        }
    }


}
