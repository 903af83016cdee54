/*
 * Turns a banner response from the network layer into the carousel of the CarefulselectionFragment
 * it was built with. A successful response is parsed with Gson, and its map_data entries are
 * copied into a fresh list that replaces the fragment's bannerList. That list is then passed to
 * setProductTopViewPager. A failed response changes nothing.
 */
package com.branelix.gaoyongcuntao.Fragments.Home;

import com.google.gson.Gson;
import com.branelix.gaoyongcuntao.Bean.BannerBean;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultListener;

import java.util.ArrayList;

class BannerListener implements OnSuccessAndFaultListener {
    private final CarefulselectionFragment carefulselectionFragment;

    public BannerListener(CarefulselectionFragment carefulselectionFragment) {
        this.carefulselectionFragment = carefulselectionFragment;
    }

    @Override
    public void onSuccess(String result) {
        BannerBean bannerBean = new Gson().fromJson(result, BannerBean.class);
        // A new list replaces the old one rather than being appended to, so a repeated response
        // never doubles the banners.
        carefulselectionFragment.bannerList = new ArrayList<>();
        carefulselectionFragment.bannerList.addAll(bannerBean.getData().getMap_data());
        carefulselectionFragment.setProductTopViewPager(carefulselectionFragment.bannerList);
    }

    @Override
    public void onFault(String errorMsg) {

    }
}
