/*
 * Fills the fragment's goods list from a search response. The response is parsed with Gson, and
 * its map_data entries are copied into a list that a new Careful_RecycleViewAdapter displays in
 * the fragment's rv_homeToday. Tapping an item opens goods details built from that item's fields.
 * A failed request leaves the list unchanged.
 */
package com.branelix.gaoyongcuntao.Fragments.Home;

import android.content.Intent;

import com.google.gson.Gson;
import com.branelix.gaoyongcuntao.Activity.Goods.GoodsDetailActivity;
import com.branelix.gaoyongcuntao.Adapter.Careful_RecycleViewAdapter;
import com.branelix.gaoyongcuntao.Bean.SuperSearchBean;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultListener;

import java.util.ArrayList;
import java.util.List;

class SuperSearchListener implements OnSuccessAndFaultListener {
    private final CarefulselectionFragment carefulselectionFragment;

    public SuperSearchListener(CarefulselectionFragment carefulselectionFragment) {
        this.carefulselectionFragment = carefulselectionFragment;
    }

    @Override
    public void onSuccess(String result) {
        Gson gson = new Gson();
        SuperSearchBean superSearchBean = gson.fromJson(result, SuperSearchBean.class);


        //商品适配器
        final List<SuperSearchBean.DataBean.MapDataBean> list = new ArrayList<>();
        // The list is final so the click listener indexes the same items the adapter shows.
        list.addAll(superSearchBean.getData().getMap_data());

        //初始化适配器并传入商品列表数据
        Careful_RecycleViewAdapter adapter = new Careful_RecycleViewAdapter(carefulselectionFragment.getContext(), list);
        carefulselectionFragment.rv_homeToday.setAdapter(adapter);


        adapter.setItemClickListener(new Careful_RecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                Intent intent = new Intent(carefulselectionFragment.getContext(), GoodsDetailActivity.class);
                // numId is made a string by concatenation. The coupon share URL gets "http:"
                // prepended as is, and earn is converted to text the same way.
                intent.putExtra("numId", "" + list.get(position).getNum_iid());
                intent.putExtra("coupon_id", list.get(position).getCoupon_id());
                intent.putExtra("url", "http:" + list.get(position).getCoupon_share_url());
                intent.putExtra("earn", "" + list.get(position).getEarn());
                carefulselectionFragment.startActivity(intent);
            }
        });
    }

    @Override
    public void onFault(String errorMsg) {

    }
}
