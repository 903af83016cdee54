/*
 * Shows a RecyclerView inside an XRefreshView that refreshes itself as soon as the screen opens.
 * startRefresh at the end of initView triggers onRefresh, which calls getData. After a one-second
 * delay, getData stops the refresh indicator and attaches a new TestRvAdapter built with null
 * data.
 */
package com.branelix.gaoyongcuntao.Activity.Personal;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.branelix.gaoyongcuntao.Adapter.TestRvAdapter;
import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.View.NoScrollLinearLayoutManager;

public class TestListActivity extends BaseActivity  implements View.OnClickListener {
    private XRefreshView xRefreshView;
    private RecyclerView rv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_list);
        initData();
        initView();
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        xRefreshView=(XRefreshView)findViewById(R.id.XRefreshView);
        rv=(RecyclerView)findViewById(R.id.rv);
        NoScrollLinearLayoutManager linearLayoutManager=new NoScrollLinearLayoutManager(this);
        linearLayoutManager.setScrollEnabled(false);
        rv.setLayoutManager(linearLayoutManager);

        xRefreshView.setPullRefreshEnable(true);//下拉开关
        xRefreshView.setMoveForHorizontal(true);//item跟随滑动
        xRefreshView.setLoadComplete(true);//加载开关
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener(){
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                getData();

            }
        });
        // Has to come after the listener is registered, because this automatic refresh is what
        // causes the first getData.
        xRefreshView.startRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Each refresh replaces the adapter with a fresh one rather than updating the old one; the
     * Handler binds to the looper of the thread that calls getData.
     */
    private void getData(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                xRefreshView.stopRefresh();
                TestRvAdapter adapter=new TestRvAdapter(TestListActivity.this,null);
                rv.setAdapter(adapter);
            }
        },1000);
    }

    private void initData() {
    }
}
