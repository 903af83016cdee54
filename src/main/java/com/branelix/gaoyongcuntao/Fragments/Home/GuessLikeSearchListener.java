/*
 * Handles a search reply for GuessLikeFragment by parsing it as a SuperSearchBean, appending at
 * most 10 results to the fragment's goodsList and rebinding rv_homeGoods with a new
 * Careful_RecycleViewAdapter whose taps go to GuessLikeSearchItemListener. It writes the
 * fragment's package-private fields directly and stops both refresh indicators on success and on
 * failure.
 */
package com.branelix.gaoyongcuntao.Fragments.Home;

import com.google.gson.Gson;
import com.branelix.gaoyongcuntao.Adapter.Careful_RecycleViewAdapter;
import com.branelix.gaoyongcuntao.Bean.SuperSearchBean;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultListener;

class GuessLikeSearchListener implements OnSuccessAndFaultListener {
    final GuessLikeFragment fragment;

    GuessLikeSearchListener(GuessLikeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        fragment.xRefreshView.stopLoadMore();
        fragment.xRefreshView.stopRefresh();
        Gson gson = new Gson();
        SuperSearchBean searchBean = gson.fromJson(result, SuperSearchBean.class);
        if (fragment.Page == 1) {
            fragment.goodsList.clear();
        }
        if (searchBean.getData().getMap_data().size() == 0) {
            // An empty reply undoes the page increment; on page 1 Page drops to 0, so the next
            // load-more asks for page 1 and clears the list first.
            --fragment.Page;
        } else {
            int dataSize = searchBean.getData().getMap_data().size();//获取的数量
            //最多将前10条数据放入列表
            fragment.goodsList.addAll(dataSize > 10 ? searchBean.getData().getMap_data().subList(0, 10) : searchBean.getData().getMap_data());
        }
        Careful_RecycleViewAdapter adapter = new Careful_RecycleViewAdapter(fragment.getContext(), fragment.goodsList);
        fragment.rv_homeGoods.setAdapter(adapter);
        adapter.setItemClickListener(new GuessLikeSearchItemListener(this));
    }

    @Override
    public void onFault(String errorMsg) {
        fragment.xRefreshView.stopLoadMore();
        fragment.xRefreshView.stopRefresh();
    }
}
