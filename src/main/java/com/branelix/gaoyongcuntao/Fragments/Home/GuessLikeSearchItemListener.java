/*
 * Opens GoodsDetailActivity for a tapped search result, reading the item at the clicked position
 * from the fragment's goodsList, the same list GuessLikeSearchListener hands to the adapter.
 */
package com.branelix.gaoyongcuntao.Fragments.Home;

import android.content.Intent;

import com.branelix.gaoyongcuntao.Activity.Goods.GoodsDetailActivity;
import com.branelix.gaoyongcuntao.Adapter.Careful_RecycleViewAdapter;

class GuessLikeSearchItemListener implements Careful_RecycleViewAdapter.OnItemClickListener {
    final GuessLikeSearchListener listener;

    GuessLikeSearchItemListener(GuessLikeSearchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(listener.fragment.getContext(), GoodsDetailActivity.class);
        // numId and earn are turned into strings by concatenation with "", so the detail screen
        // reads them as strings.
        intent.putExtra("numId", listener.fragment.goodsList.get(position).getNum_iid()+"");
        intent.putExtra("coupon_id",listener.fragment. goodsList.get(position).getCoupon_id());
        intent.putExtra("url", "http:"+listener.fragment. goodsList.get(position).getCoupon_share_url());
        intent.putExtra("earn", listener.fragment.goodsList.get(position).getEarn()+"");
        listener.fragment.startActivity(intent);
    }
}
