/*
 * Shows a paged goods list for the "keyWords" extra in one column, with pull-to-refresh and
 * tap-to-load-more. The refresh listener and the load-more listener adjust Page and call
 * getGoodsList. Its response adds to goodsList and rebuilds the adapter. The request sends no sort
 * parameters. The back button is the only click handled here.
 */
package com.branelix.gaoyongcuntao.Activity.HomeActivity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.branelix.gaoyongcuntao.Adapter.Freeactivity_RecycleViewAdapter;
import com.branelix.gaoyongcuntao.Bean.GoodsListBean;
import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.Net.NetApi;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultListener;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultSub;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.View.NoScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 9.9包邮页面
 */

public class FreeActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView rv_free;
    private XRefreshView xRefreshView;
    /**
     * Paging cursor; reset to 1 on refresh and lowered again when a load-more returns nothing or fails.
     */
    private int Page = 1;
    private String key;

    /**
     * Accumulates items across pages. Each response wraps it in a new adapter.
     */
    private List<GoodsListBean.DataBean> goodsList = new ArrayList<>();
    private ImageView iv_search;
    private ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView. A missing extra is sent as a null keyword.
        key = getIntent().getStringExtra("keyWords");
        setContentView(R.layout.activity_free);
        initView();
        initData();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        xRefreshView = findViewById(R.id.XRefreshView);
        rv_free = findViewById(R.id.rv_free);
        // Scrolling is turned off on the list's manager, and this single-column layout never
        // changes.
        NoScrollLinearLayoutManager layout = new NoScrollLinearLayoutManager(this);
        layout.setScrollEnabled(false);
        rv_free.setLayoutManager(layout);

    }

    private void initData() {
        xRefreshView.startRefresh();
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);   //是否上拉加载
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);    // 设置是否可以上下左右移动
        xRefreshView.setAutoLoadMore(false);        //设置是否开启自动加载更多
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // A refresh clears what is shown and restarts paging from 1.
                goodsList.clear();
                Page = 1;
                getGoodsList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Raised before the request; onSuccess lowers it again when the page comes back
                // empty, onFault when the request fails.
                Page++;
                getGoodsList();
            }
        });
    }

    /**
     * 获取商品列表
     */
    private void getGoodsList() {
        // Sends keyword, page and a fixed pagesize of 10. For example, the second load-more sends
        // page=3.
        Map<String, String> map = new HashMap<>();
        map.put("keyword", key);
        map.put("page", "" + Page);
        map.put("pagesize", "10");
        NetApi.getGoodsList(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                Gson gson = new Gson();
                GoodsListBean data = gson.fromJson(result, GoodsListBean.class);
                //如果是第一页则清空适配器的数据
                if (Page == 1)
                    goodsList.clear();
                //如果请求到的数据集合是空的,弹出提示信息
                if (data.getData().size() == 0) {
                    // When a load-more returns nothing, Page steps back so the next pull asks for
                    // the same page again.
                    Toast.makeText(FreeActivity.this, "暂无更多", Toast.LENGTH_SHORT).show();
                    Page --;
                } else {
                    goodsList.addAll(data.getData());
                }
                // A new adapter is set on every successful response, including an empty one.
                Freeactivity_RecycleViewAdapter adapter = new Freeactivity_RecycleViewAdapter(FreeActivity.this, goodsList);
                rv_free.setAdapter(adapter);
            }

            @Override
            public void onFault(String errorMsg) {
                // A failed load-more rolls Page back, so the next load-more asks for that page again.
                if (Page > 1) Page--;
                // Both indicators stop on failure, and goodsList is left as it was.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
            }
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
