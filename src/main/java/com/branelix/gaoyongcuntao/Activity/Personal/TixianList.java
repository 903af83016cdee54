/*
 * Withdrawal record list with pull-to-refresh and load-more paging. The page field ties the
 * refresh listener, getDataList and handle_adapter together: a refresh sets it to 1 and replaces
 * the rows, while load-more increments it and appends. recordList is the one list handed to the
 * adapter, so changes made to it in place appear after notifyDataSetChanged. The balance header
 * starts from the caller's "money" extra and is then replaced by get_user_info.
 */
package com.branelix.gaoyongcuntao.Activity.Personal;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.branelix.gaoyongcuntao.Adapter.TixanlistAdapter;
import com.branelix.gaoyongcuntao.Bean.UserInfoBean;
import com.branelix.gaoyongcuntao.Bean.tixianlist_bean;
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

/**
 * 提现列表页面
 */
public class TixianList extends BaseActivity {

    private Context context;
    private RecyclerView rv_foundSchool;
    private XRefreshView xRefreshView;
    /**
     * The 1-based page sent with each request; the listener changes it, and onFault steps it back
     * after a failed load.
     */
    private int page = 1;
    TixanlistAdapter mmcommonAdapter;
    /**
     * The adapter keeps this same list, so it is only cleared and appended to, never reassigned.
     */
    private List<tixianlist_bean.DataBean.ListBean> recordList = new ArrayList<>();
    private String userSwitchIdentityGroupId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_put_forward_list);
        context = this;
        userSwitchIdentityGroupId = getIntent().getStringExtra("userSwitchIdentityGroupId");
        xRefreshView = (XRefreshView) findViewById(R.id.XRefreshView);
        rv_foundSchool = (RecyclerView) findViewById(R.id.rv_foundSchool);

        NoScrollLinearLayoutManager manager = new NoScrollLinearLayoutManager(context);
        manager.setScrollEnabled(false);    // 禁止滚动
        rv_foundSchool.setLayoutManager(manager);
        mmcommonAdapter = new TixanlistAdapter(context, recordList);
        rv_foundSchool.setAdapter(mmcommonAdapter);


        xRefreshView.startRefresh();
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // Resetting to 1 makes handle_adapter clear the old rows before adding the new
                // ones.
                page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // Incremented before the request is sent; onFault steps it back if the request
                // fails.
                page++;
                getDataList();
            }
        });

        ((TextView) findViewById(R.id.mm_money)).setText("余额：￥" + getIntent().getStringExtra("money"));
        get_user_info();

    }

    private void getDataList() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        // Group "1" sends "1", and every other group sends "2".
        map.put("hh_yys", userSwitchIdentityGroupId.equals("1") ? "1" : "2");
        MyLogUtils.e("debug", "TixianList用户等级身份状态=" + userSwitchIdentityGroupId);

        NetApi.tixian_list(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                tixianlist_bean tixianlist_bean = new Gson().fromJson(result, tixianlist_bean.class);
                // handle_adapter also stops both refresh indicators, matching what onFault does on
                // failure.
                handle_adapter(tixianlist_bean.getData().getList());
            }

            @Override
            public void onFault(String errorMsg) {
                // A failed load-more steps the page back, so the next load-more asks for it again.
                if (page > 1) page--;
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
            }
        }));
    }

    void handle_adapter(List<tixianlist_bean.DataBean.ListBean> list) {
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        // An empty result keeps the current rows, even on a refresh, and page stays at the number
        // requested, so after an empty page 3 the next load-more asks for 4.
        if (list.size() == 0) {
            Toast.makeText(context, "暂无更多", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the first page replaces the rows; later pages are appended.
        if (page == 1) {
            recordList.clear();
        }
        recordList.addAll(list);
        // The adapter reads recordList directly, so this redraws the appended or replaced rows.
        mmcommonAdapter.notifyDataSetChanged();
    }


    //获取用户信息
    void get_user_info() {
        HashMap<String, String> map = new HashMap<>();
        NetApi.getUserInfo(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Chooses the balance field the same way as the withdrawal screen, but uses the
                // "余额：￥" prefix.
                UserInfoBean bean = new Gson().fromJson(result, UserInfoBean.class);

                String s_money = "";
                if (userSwitchIdentityGroupId.equals("1")) {
                    s_money = bean.getData().getBalance();
                } else {
                    s_money = bean.getData().getBalance2();
                }

                ((TextView) findViewById(R.id.mm_money)).setText("余额：￥" + s_money);
            }

            // On failure, the balance already shown stays in place.
            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }
}
