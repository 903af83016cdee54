/*
 * Shows the user's favorite goods as swipeable rows. Each row can slide open a delete button,
 * carries a selection checkbox, and opens GoodsDetailActivity when tapped. Delete and checkbox
 * taps go to the hosting Context, which must implement IonSlidingViewClickListener. The host then
 * calls back into CheckPosition, removeData or removeChecked. removeChecked sends delete requests
 * through NetApi before dropping the selected rows locally. mMenu tracks which row's delete button
 * is currently open.
 */
package com.branelix.gaoyongcuntao.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branelix.gaoyongcuntao.Activity.Goods.GoodsDetailActivity;
import com.branelix.gaoyongcuntao.Bean.FavoriteBean;
import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.Net.NetApi;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultListener;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultSub;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.Utils.MyLogUtils;
import com.branelix.gaoyongcuntao.Utils.UIUtils;
import com.branelix.gaoyongcuntao.View.SlidingButtonView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RecyclerView adapter for the favorites list. Each row is a SlidingButtonView that swipes open a
 * delete button, and a checkbox records a selection. Selections are stored as adapter positions in
 * checkList; removeData moves them with the rows it removes.
 */
public class FavoriteAdapter extends RecyclerView.Adapter implements SlidingButtonView.IonSlidingButtonListener {
    /**
     * Holds the very list passed to the constructor, not a copy, so removals here also shrink the
     * caller's list, and getItemCount reads its size.
     */
    private List<FavoriteBean.DataBean> mDatas = new ArrayList<>();
    /**
     * Selected positions, in click order until removeChecked sorts them; initView ticks a row's
     * checkbox when its position appears here.
     */
    private List<Integer> checkList = new ArrayList<>();
    /**
     * The row whose delete button is open, set by onMenuIsOpen and reset to null by closeMenu;
     * null means no row is open.
     */
    private SlidingButtonView mMenu = null;
    private IonSlidingViewClickListener mIDeleteBtnClickListener;
    Context context;

    public FavoriteAdapter(Context context,List<FavoriteBean.DataBean> mDatas) {
        this.context = context;
        this.mDatas = mDatas;
        // The context is cast to the listener, so a Context that does not implement
        // IonSlidingViewClickListener makes the constructor throw ClassCastException.
        mIDeleteBtnClickListener = (IonSlidingViewClickListener) context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.item_like_list_recycleview, parent, false);
        return new MyViewHolder(itemView);
    }
    /**
     * When true, every bound row shows its delete button open and ignores swipes; setAllopen does
     * not redraw, so rows pick up the change at their next bind.
     */
    boolean allopen = false;
    public void setAllopen(boolean allopen) {
        this.allopen = allopen;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onMenuIsOpen(View view) {
        // Called by a row whose menu has just opened, which makes it the one row tracked as open.
        mMenu = (SlidingButtonView) view;
    }

    @Override
    public void onDownOrMove(SlidingButtonView slidingButtonView) {
        // A touch on any row other than the open one closes the open menu first, so a new swipe
        // never leaves two menus open.
        if (menuIsOpen()) {
            if (mMenu != slidingButtonView) {
                closeMenu();
            }
        }

    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        // Requires an open menu, since mMenu is null otherwise; onDownOrMove checks menuIsOpen
        // before calling.
        mMenu.closeMenu();
        mMenu = null;
    }

    public Boolean menuIsOpen() {
        if (mMenu != null) {
            return true;
        }
        return false;
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView btn_Delete;
        public LinearLayout ll_like;
        public ViewGroup layout_content;
        public SlidingButtonView slidingButtonView;
        private CheckBox rbtn;
        private TextView tv_profit;  //收益
        private TextView tv_nomorePrice;  //非会员价
        private TextView tv_voucher; //优惠券
        private TextView tv_goodsName; //商品名称
        private TextView tv_sales;//销量
        private TextView tv_price; //会员价
        private ImageView iv_goods; //商品图片
        public RelativeLayout rl_left; //商品图片框
        public MyViewHolder(View itemView) {
            super(itemView);
            rbtn = (CheckBox) itemView.findViewById(R.id.rbtn);
            ll_like = (LinearLayout) itemView.findViewById(R.id.ll_like);
            btn_Delete = (TextView) itemView.findViewById(R.id.tv_delete);
            layout_content = (ViewGroup) itemView.findViewById(R.id.layout_content);
            slidingButtonView = (SlidingButtonView) itemView;
            rl_left = (RelativeLayout) itemView.findViewById(R.id.rl_left);
            iv_goods = (ImageView) itemView.findViewById(R.id.iv_goods);
            tv_goodsName = (TextView) itemView.findViewById(R.id.tv_goodsName);
            tv_price = (TextView) itemView.findViewById(R.id.tv_Price);
            tv_nomorePrice = (TextView) itemView.findViewById(R.id.tv_nomorePrice);
            tv_voucher = (TextView) itemView.findViewById(R.id.tv_voucher);
            tv_sales = (TextView) itemView.findViewById(R.id.tv_sales);
            tv_profit = (TextView) itemView.findViewById(R.id.tv_profit);
        }
    }


    /**
     * Only notifies the RecyclerView; the item must already be in the shared list at that
     * position.
     */
    public void addData(int position) {
        //添加一条新数据
        notifyItemInserted(position);

    }

    public void removeData(int position) {
        MyLogUtils.d("like gooods"," shanchu "+position);
        // remove(int) drops the item by index; the selection step below uses Integer.valueOf so
        // that remove(Object) drops the stored position value rather than an index.
        mDatas.remove(position);
        // The removed row's selection goes, and the selections below it move up one row.
        checkList.remove(Integer.valueOf(position));
        // Example: with checkList [1, 4, 6], removing position 4 drops 4 and turns 6 into 5,
        // giving [1, 5].
        for (int i = 0; i < checkList.size(); i++) {
            if (checkList.get(i) > position) {
                checkList.set(i, checkList.get(i) - 1);
            }
        }
        notifyItemRemoved(position);

    }

    /**
     * Type 0 sends the id under goods_id and type 1 under num_iid; any other type sends an empty
     * map. Both callbacks are empty, so the local list is changed whatever the server replies.
     */
    private void cancleFavorite(String id,final int type){
        Map map = new HashMap();
        if (type==0)
            map.put("goods_id",id);
        if (type==1){
            map.put("num_iid",id);
        }
        NetApi.delFacourite(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
            }
            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }

    /**
     * Toggles one position. Example: with [2, 5], clicking 5 gives [2] and clicking 3 gives [2, 5,
     * 3]; the whole list is then redrawn so every checkbox matches.
     */
    public void CheckPosition(int position) {
        //不存在，加入
        if (checkList != null && !checkList.contains(position)) {
            checkList.add(position);
        } else if (checkList.contains(position)) {//已经存在，取消
            // Positions are added only when absent, so at most one entry matches here.
            for (int i = 0; i < checkList.size(); i++) {
                if (position == checkList.get(i)) {
                    checkList.remove(i);
                }
            }
        }
        MyLogUtils.e("like adapter", checkList.toString());
        notifyDataSetChanged();
    }


    /**
     * Clears only local state and sends no delete request.
     */
    public void removeAll() {
        checkList.clear();
        mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * Selects positions 0 to size - 1, e.g. three items give [0, 1, 2]; clearing first keeps
     * entries unique.
     */
    public void checkAll() {
        if (checkList != null) {
            MyLogUtils.e("like adapter", "全选 ！null");
            checkList.clear();
            for (int i = 0; i < mDatas.size(); i++) {
                checkList.add(i);
            }
        } else {
            MyLogUtils.e("like adapter", "全选 null");
            for (int i = 0; i < mDatas.size(); i++) {
                checkList.add(i);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Clears the selection only; the items stay.
     */
    public void cancleAll() {
        checkList.clear();
        notifyDataSetChanged();
    }


    /**
     * Gathers ids for the selected items into one separator-joined string, sends them in a single
     * goods_id request, then drops the rows from the list.
     */
    public void removeChecked() {
        MyLogUtils.e("like adapter", checkList.toString());
        // Sorting ascending lets the reverse loop at the end always remove the highest selected
        // position, which removeData never shifts lower entries for.
        Collections.sort(checkList);
        MyLogUtils.e("like adapter", checkList.toString());
        String goods_ids = "";

        for (int i = 0; i < checkList.size(); i++) {
            String ids;
            // Items with a goods_info id add that id followed by the douhao string.
            if (mDatas.get(checkList.get(i)).getGoods_info().getId()!=null){
                ids = mDatas.get(checkList.get(i)).getGoods_info().getId()+context.getResources().getString(R.string.douhao);
                goods_ids += ids;
            }else {
                ids = mDatas.get(checkList.get(i)).getNum_iid()+context.getResources().getString(R.string.douhao);
                goods_ids += ids;
                // Items without a goods_info id send their own num_iid request at once, one
                // request per item, apart from the batch sent at the end.
                cancleFavorite(mDatas.get(checkList.get(i)).getNum_iid(),1);
                if (TextUtils.isEmpty(mDatas.get(checkList.get(i)).getNum_iid())){
                    String s = mDatas.get(checkList.get(i)).getGoods_id();
                    if (TextUtils.isEmpty(s)){
                        s="";
                    }
                    ids = s+context.getResources().getString(R.string.douhao);
                    goods_ids += ids;
                    // A leading "," is trimmed, and a string that is only "," becomes empty. This
                    // happens when an empty goods_id contributed just the separator.
                    if (goods_ids.length()>1&&goods_ids.indexOf(",")==0){
                        goods_ids = goods_ids.substring(1);
                    }
                    if (goods_ids.length()==1&&goods_ids.indexOf(",")==0){
                        goods_ids = "";
                    }
                }
            }
        }
        // A request is sent only if some id was gathered; substring drops the final character that
        // the last separator left.
        if (!TextUtils.isEmpty(goods_ids)){
            cancleFavorite(goods_ids.substring(0, goods_ids.length() - 1),0);
        }
        // Example: sorted [0, 2, 5] removes 5, then 2, then 0. Each call also deletes its own
        // entry, so index i always points at the current last entry.
        for (int i = checkList.size() - 1; i >= 0; i--) {
            removeData(checkList.get(i));
        }
        checkList.clear();
    }

    /**
     * Binds one row. Items that carry goods_info and tbk fill the row from those. Otherwise the
     * fields come from the top-level bean, and the sales and profit views are left empty.
     */
    private void initView(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder viewHolder = (MyViewHolder) holder;
        //获取屏幕的宽高
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        int smallWith = dm.widthPixels < dm.heightPixels ? dm.widthPixels : dm.heightPixels;
        int twowith = (int) (smallWith*0.04);
        Drawable drawable = context.getResources().getDrawable(R.drawable.tmall);
        drawable.setBounds(0, 0,
                (int) (twowith * 1.6),twowith);

        // Registering the adapter on every bind routes onMenuIsOpen and onDownOrMove from
        // whichever row this holder now shows.
        viewHolder.slidingButtonView.setSlidingButtonListener(FavoriteAdapter.this);
        // Recycled holders keep the old checked state, so the box is cleared before checkList is
        // consulted.
        viewHolder.rbtn.setChecked(false);
        for (int i = 0; i < checkList.size(); i++) {
            if (position == checkList.get(i)) {
                viewHolder.rbtn.setChecked(true);
                break;
            }
        }
        // Content width is the screen width plus the image frame's width, e.g. 1080 + 200 = 1280
        // pixels.
        viewHolder.layout_content.getLayoutParams().width = UIUtils.getScreenWidth(context) + viewHolder.rl_left.getLayoutParams().width;

        viewHolder.btn_Delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layout position is read at click time rather than using the bound position,
                // so it stays right after rows above are removed without a rebind.
                int n = holder.getLayoutPosition();
                mIDeleteBtnClickListener.onDeleteBtnCilck(v, n);
            }
        });
        viewHolder.rbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int n = holder.getLayoutPosition();
                mIDeleteBtnClickListener.oncheckPosition(v, n);
            }
        });
        // Both branches set menu and touch state, which also resets a recycled view left open by
        // an earlier row.
        if (allopen){
            viewHolder.slidingButtonView.openMenu();
            viewHolder.slidingButtonView.setCanTouch(false);
        }else {
            viewHolder.slidingButtonView.closeMenu();
            viewHolder.slidingButtonView.setCanTouch(true);
        }
        viewHolder.itemView.setTag(position);
        // Every item must carry a non-null goods_info, since it is read here to choose the branch.
        if (mDatas.get(position).getGoods_info().getId()!=null){
            if (mDatas.get(position).getGoods_info().getImg()!=null){
                Picasso.get().load(mDatas.get(position).getGoods_info().getImg()).into(viewHolder.iv_goods);
            }
            viewHolder.tv_goodsName.setText("            "+mDatas.get(position).getGoods_info().getName());
            viewHolder.tv_nomorePrice.setText("￥"+BaseActivity.doubleTwoDecimals(mDatas.get(position).getGoods_info().getMarket_price(),context));
            viewHolder.tv_price.setText("￥"+BaseActivity.doubleTwoDecimals(mDatas.get(position).getGoods_info().getSell_price(),context));
            viewHolder.tv_voucher.setText("优惠券"+mDatas.get(position).getTbk().getQuan_money()+"元");
            viewHolder.tv_sales.setText(mDatas.get(position).getGoods_info().getSale()+"人已买");
            viewHolder.tv_profit.setText("赚￥"+BaseActivity.doubleTwoDecimals2(mDatas.get(position).getTbk().getEarn(),context,false));

            // The position is read when the click happens, as for the buttons above.
            viewHolder.ll_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int n = holder.getLayoutPosition();
                    Intent intent=new Intent(context,GoodsDetailActivity.class);
                    // Items with goods_info pass goods_id and two tbk URLs; the other branch
                    // passes num_iid, coupon data and a fixed earn of "0.00".
                    intent.putExtra("id",mDatas.get(n).getGoods_id());
                    intent.putExtra("url",mDatas.get(n).getTbk().getItem_url());
                    intent.putExtra("share_url",mDatas.get(n).getTbk().getCoupon_click_url());
                    context.startActivity(intent);
                }
            });
        }else {
            if (mDatas.get(position).getImg()!=null){
                Picasso.get().load(mDatas.get(position).getImg()).into(viewHolder.iv_goods);
            }
            viewHolder.tv_goodsName.setText("            "+mDatas.get(position).getName());
            viewHolder.tv_nomorePrice.setText("￥"+BaseActivity.doubleTwoDecimals(mDatas.get(position).getMarket_price(),context));
            viewHolder.tv_price.setText("￥"+BaseActivity.doubleTwoDecimals(mDatas.get(position).getSell_price(),context));
            viewHolder.tv_voucher.setText("优惠券"+mDatas.get(position).getQuan_money()+"元");
            viewHolder.tv_sales.setText("");
            viewHolder.tv_profit.setText("");
            viewHolder.ll_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int n = holder.getLayoutPosition();
                    Intent intent=new Intent(context,GoodsDetailActivity.class);
                    intent.putExtra("numId",""+mDatas.get(n).getNum_iid());
                    intent.putExtra("coupon_id",mDatas.get(n).getCoupon_id());
                    intent.putExtra("url",""+mDatas.get(n).getCoupon_url());
                    intent.putExtra("earn","0.00");
                    context.startActivity(intent);
                }
            });

        }

    }

    //define interface
    public interface IonSlidingViewClickListener {
        void onItemClick(View view, int position);
        /**
         * Implemented by the hosting context; this and oncheckPosition receive the layout position
         * at click time.
         */
        void onDeleteBtnCilck(View view, int position);
        void oncheckPosition(View view, int position);
    }
}
