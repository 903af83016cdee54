/*
 * Shows a user's earnings in two tabs. onCreate reads the identity group id from the intent.
 * initData uses that id to pick one of two earnings endpoints and, on success, parses the reply
 * into a shouyi_bean. initPages puts that bean into one Bundle shared by a TeamFragment and a
 * BoleFragment and builds two tab titles. Only then does it attach the adapter and link the
 * TabLayout to the pager, so the tabs stay empty until the request succeeds. On failure the error
 * is logged and toasted, and no pages are built.
 */
package com.branelix.gaoyongcuntao.Activity.Personal;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.branelix.gaoyongcuntao.Adapter.OrderViewPagerAdapter;
import com.branelix.gaoyongcuntao.Bean.Tablayout_bean;
import com.branelix.gaoyongcuntao.Bean.shouyi_bean;
import com.branelix.gaoyongcuntao.Fragments.Profit.BoleFragment;
import com.branelix.gaoyongcuntao.Fragments.Profit.TeamFragment;
import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.Net.NetApi;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultListener;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultSub;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.Utils.MyLogUtils;
import com.branelix.gaoyongcuntao.Utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收益: the earnings of the identity shown in the personal centre, as a team page and a 伯乐奖
 * page, both built from one shouyi_bean.
 */
public class shouyi extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TabLayout tl_shouyi;
    private ViewPager vp;
    /**
     * Null when the intent carries no such extra; the value is passed on to TeamFragment exactly
     * as received.
     */
    private String userSwitchIdentityGroupId;
    /**
     * Both lists are filled by initPages and handed to the adapter, so their order must match: tab
     * i takes its title from titles[i] and its page from fragments[i].
     */
    private List<Tablayout_bean> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shouyi);
        userSwitchIdentityGroupId = getIntent().getStringExtra("userSwitchIdentityGroupId");
        initView();
        initData();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tl_shouyi = (TabLayout) findViewById(R.id.tl_shouyi);
        vp = (ViewPager) findViewById(R.id.vp);
    }

    private void initData() {
        OnSuccessAndFaultSub sub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("debug", "收益=" + result);
                initPages(new Gson().fromJson(result, shouyi_bean.class));
            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("debug", "收益Err=" + errorMsg);
                UIUtils.toast(shouyi.this, errorMsg);
            }
        });
        Map<String, Object> map = new HashMap<>();
        // Comparing from the literal keeps a null id from throwing; null, like any value other
        // than "1", selects getUserShouyi_cttx.
        if ("1".equals(userSwitchIdentityGroupId)) {
            NetApi.getUserShouyi(map, sub);
        } else {
            NetApi.getUserShouyi_cttx(map, sub);
        }
    }

    private void initPages(shouyi_bean data_bean) {
        // Both fragments receive this same Bundle, so each reads the same serialized earnings bean
        // under the key data_bean.
        Bundle bundle = new Bundle();
        bundle.putSerializable("data_bean", data_bean);

        TeamFragment teamFragment = new TeamFragment();
        // Only the team page is told the identity group id, and it gets it through a setter rather
        // than through the arguments Bundle.
        teamFragment.setUserSwitchIdentityGroupId(userSwitchIdentityGroupId);
        teamFragment.setArguments(bundle);
        fragments.add(teamFragment);
        BoleFragment boleFragment = new BoleFragment();
        boleFragment.setArguments(bundle);
        fragments.add(boleFragment);

        String[] names = {"团队收益", "伯乐奖"};
        for (int i = 0; i < names.length; i++) {
            Tablayout_bean tablayout_bean = new Tablayout_bean();
            tablayout_bean.setTitle(names[i]);
            // The status is the tab index as text: "0" for the team earnings page and "1" for the
            // 伯乐奖 page.
            tablayout_bean.setStatus(i + "");
            titles.add(tablayout_bean);
        }
        // setupWithViewPager takes its tab labels from the adapter's page titles, so the titles
        // list has to be complete before this call.
        vp.setAdapter(new OrderViewPagerAdapter(getSupportFragmentManager(), titles, fragments));
        tl_shouyi.setupWithViewPager(vp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
