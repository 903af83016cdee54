/*
 * Parses a search response with Gson, stores its map data in the activity's goodsList99 and
 * rebuilds the list through rvCreateAdapter; on failure it shows a not-found toast. Both paths
 * stop the activity's refresh and load-more indicators.
 */
package com.branelix.gaoyongcuntao.Activity.HomeActivity;

import android.widget.Toast;

import com.google.gson.Gson;
import com.branelix.gaoyongcuntao.Bean.SearchResultBean;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultListener;
import com.branelix.gaoyongcuntao.Utils.MyLogUtils;

import java.util.ArrayList;

//搜索结果回调，结果显示在NineShipActivity的列表中
final class SearchResultListener implements OnSuccessAndFaultListener {
        final NineShipActivity activity;
        SearchResultListener(NineShipActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(String result) {
            MyLogUtils.e("searchresult", result);
            this.activity.xRefreshView.stopRefresh();
            this.activity.xRefreshView.stopLoadMore();
            SearchResultBean searchResultBean = new Gson().fromJson(result, SearchResultBean.class);
            // The list is assigned by reference, not copied; the cast requires getMap_data to
            // return an ArrayList at runtime.
            this.activity.goodsList99 = (ArrayList<SearchResultBean.DataBean.MapDataBean>) searchResultBean.getData().getMap_data();

            this.activity.rvCreateAdapter();
        }

        @Override
        public void onFault(String errorMsg) {
            Toast.makeText(this.activity, "没有找到相关的商品!", Toast.LENGTH_SHORT).show();
            this.activity.xRefreshView.stopRefresh();
            this.activity.xRefreshView.stopLoadMore();
        }
    }
