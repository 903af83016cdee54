/*
 * Shows a list of a user's fans, either fetched from the server for the `uid` extra or parsed from
 * a `jsonStr` extra when `flag` is "nameTelSearch". In the normal mode the whole list is fetched
 * once on refresh and kept in `fensi_data_list_save`. Load-more then only shows the next slice of
 * 50 cached items, appended into `fensi_data_list`. Search mode disables pull-to-refresh and
 * copies the parsed results into the same bean type so the same adapter can show them. Tapping any
 * row opens a new instance of this activity for that row's user id. `initData` must run before
 * `initView`, because `initView` branches on `flag`.
 */
package com.branelix.gaoyongcuntao.Activity.Personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.branelix.gaoyongcuntao.Adapter.Community_RecycleView2Adapter;
import com.branelix.gaoyongcuntao.Bean.FansFansListBean;
import com.branelix.gaoyongcuntao.Bean.fensi_list_bean;
import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.Net.NetApi;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultListener;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultSub;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.Utils.MyLogUtils;
import com.branelix.gaoyongcuntao.View.NoScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FansFansActivity extends BaseActivity implements View.OnClickListener {

    private String uid;
    private String jsonStr;
    private String flag;
    private RecyclerView rv_foundSchool;
    private Community_RecycleView2Adapter mmcommonAdapter;

    /**
     * Rows shown in search mode, rebuilt from `jsonStr` by `getDataList2`.
     */
    private List<FansFansListBean.DataBean> searchFansList = new ArrayList<>();

    /**
     * Rows currently shown in normal mode; it grows by one 50-item slice per successful load-more.
     */
    private List<FansFansListBean.DataBean> fensi_data_list = new ArrayList<>();
    /**
     * Full server result for the current `uid`, cached so that load-more can page through it
     * without another request.
     */
    private List<FansFansListBean.DataBean> fensi_data_list_save  = new ArrayList<>();

    private  XRefreshView xRefreshView;
    /**
     * 1-based page index into the cached list, with 50 items per page.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_fans);
        initData();
        initView();
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        rv_foundSchool = (RecyclerView) findViewById(R.id.rv_foundSchool);
        NoScrollLinearLayoutManager noScrollLinearLayoutManager = new NoScrollLinearLayoutManager(this);
        noScrollLinearLayoutManager.setScrollEnabled(false);
        rv_foundSchool.setLayoutManager(noScrollLinearLayoutManager);


        xRefreshView = (XRefreshView) findViewById(R.id.XRefreshView);
        // An automatic refresh is started on opening only in normal mode; search mode gets its
        // rows from the intent instead.
        if (flag==null){
            xRefreshView.startRefresh();
        }
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);

        // In search mode pull-to-refresh is turned off and loading is marked complete, since there
        // is no server list to page through.
        if (flag!=null && flag.equals("nameTelSearch")){
            xRefreshView.setPullRefreshEnable(false);
            xRefreshView.setLoadComplete(true);
        }

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // Resetting to page 1 makes `getDataList` request the list from the server again
                // and replace what is shown.
                page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // The increment makes `getDataList` skip the network and only take the next 50
                // cached items in `handle_adapter`.
                page++;
                getDataList();
            }
        });

        if (this.flag!=null&&this.flag.equals("nameTelSearch")){
            getDataList2();
        }

    }




    private void initData() {
        uid = getIntent().getStringExtra("uid");
        flag = getIntent().getStringExtra("flag");
        jsonStr = getIntent().getStringExtra("jsonStr");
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
     * description：获取粉丝的粉丝列表
     */
    public void getDataList(){
        // Only page 1 makes a request; later pages are sliced from `fensi_data_list_save`.
        if (page>1){
            handle_adapter();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid",uid);
        MyLogUtils.e("debug","粉丝的粉丝列表uid="+uid);
        NetApi.FansFansList(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                FansFansListBean listBean = new Gson().fromJson(result, FansFansListBean.class);
                // The cache is replaced. If the server's data is null it becomes an empty list, so
                // `handle_adapter` shows an empty list instead of failing.
                fensi_data_list_save = listBean.getData();
                if (fensi_data_list_save==null){
                    fensi_data_list_save = new ArrayList<>();
                }
                handle_adapter();
            }

            @Override
            public void onFault(String errorMsg) {
                // On failure both indicators are stopped, `page` is left unchanged and the
                // previous rows stay on screen.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                Toast.makeText(FansFansActivity.this, "该粉丝暂无推荐人", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Stops the refresh indicators, takes up to 50 cached items starting at index (page-1)*50,
     * then rebinds the list. For example, with 120 cached items, page 3 takes indices 100–119 (20
     * items) and page 1 takes indices 0–49.
     */
    void handle_adapter(){
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        List<FansFansListBean.DataBean> pageFans = new ArrayList<>();
        for (int i = 0;i<fensi_data_list_save.size();i++){
            if (page>1){
                if (i>=(page-1)*50){
                    pageFans.add(fensi_data_list_save.get(i));
                }
            }else{
                pageFans.add(fensi_data_list_save.get(i));
            }

            if (pageFans.size()>=50) break;
        }
        // Clearing on page 1 makes a refresh replace the rows rather than append to them.
        if (page==1) fensi_data_list.clear();
        if (pageFans.size()==0){
            if (page>1){
                Toast.makeText(FansFansActivity.this, "暂无更多", Toast.LENGTH_SHORT).show();
            }
            // An empty slice undoes the load-more increment. On page 1 with an empty server list
            // `page` becomes 0, so the next load-more sets it back to 1 and fetches from the
            // server again.
            page--;
        }else{
            fensi_data_list.addAll(pageFans);
        }
        // A new adapter is created on every call over the accumulated list, rather than notifying
        // the existing one.
        mmcommonAdapter = new Community_RecycleView2Adapter(this, fensi_data_list);
        rv_foundSchool.setAdapter(mmcommonAdapter);
        mmcommonAdapter.setItemClickListener(new Community_RecycleView2Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(FansFansActivity.this,FansFansActivity.class);
                // The child screen gets no `flag`, so it opens in normal mode and fetches that
                // user's fans.
                intent.putExtra("uid",fensi_data_list.get(position).getUser_id()+"");
                startActivity(intent);
            }
        });
    }

    /**
     * description：获取搜索的粉丝列表
     */
    private void getDataList2() {

        // Null `data` returns without a message, leaving the list empty; an empty list shows a
        // toast instead.
        fensi_list_bean fensiListBean = new Gson().fromJson(jsonStr,fensi_list_bean.class);
        if (fensiListBean.getData()==null){
            return;
        }
        int nums = fensiListBean.getData().size();
        if(nums==0){
            Toast.makeText(FansFansActivity.this, "没有查询到相关粉丝", Toast.LENGTH_SHORT).show();
            return;
        }
        searchFansList.clear();

        // Each field is copied into a `FansFansListBean.DataBean`, so search results can use the
        // same adapter and click handling as the fetched list.
        for (int i=0;i<fensiListBean.getData().size();i++){
            FansFansListBean.DataBean databean = new FansFansListBean.DataBean();
            databean.setUser_id(fensiListBean.getData().get(i).getUser_id());
            databean.setHead_ico(fensiListBean.getData().get(i).getHead_ico());
            databean.setMobile(fensiListBean.getData().get(i).getMobile());
            databean.setTime(fensiListBean.getData().get(i).getTime());
            databean.setTrue_name(fensiListBean.getData().get(i).getTrue_name());
            databean.setWechat(fensiListBean.getData().get(i).getWechat());
            databean.setFans_fansnum(fensiListBean.getData().get(i).getFans_fansnum());
            searchFansList.add(databean);
        }


        mmcommonAdapter = new Community_RecycleView2Adapter(this, searchFansList);
        rv_foundSchool.setAdapter(mmcommonAdapter);
        mmcommonAdapter.setItemClickListener(new Community_RecycleView2Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(FansFansActivity.this,FansFansActivity.class);
                intent.putExtra("uid",searchFansList.get(position).getUser_id()+"");
                startActivity(intent);
            }
        });
    }
}
