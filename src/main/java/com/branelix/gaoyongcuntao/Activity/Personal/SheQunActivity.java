/*
 * Builds the community screen: a referrer card filled from a network call, and a tab strip whose
 * pages are CommunityFragment instances. The intent extra userSwitchIdentityGroupId, taken as "1"
 * when absent, decides the tabs: group "1" gets three fan lists from initTitle, and any other
 * group gets two tabs from initTitle2. Each tab's Tablayout_bean reaches its fragment as the
 * "data_bean" argument. The titles and fragments lists must be filled before initData creates the
 * FoundViewPagerAdapter from them.
 */
package com.branelix.gaoyongcuntao.Activity.Personal;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.branelix.gaoyongcuntao.Adapter.FoundViewPagerAdapter;
import com.branelix.gaoyongcuntao.Bean.Tablayout_bean;
import com.branelix.gaoyongcuntao.Bean.get_tuijian_ren_bean;
import com.branelix.gaoyongcuntao.Fragments.Community.CommunityFragment;
import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.Net.NetApi;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultListener;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultSub;
import com.branelix.gaoyongcuntao.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The community screen: it shows the referrer's profile and tabbed fan
 * lists, and the tabs depend on the identity group passed in the intent.
 */
public class SheQunActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;

    private TabLayout tl_friend;

    private ViewPager vp;

    private List<Tablayout_bean> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private CircleImageView civ_head;
    /**
     * Never null after onCreate; a missing extra becomes "1", which gives the three-tab layout.
     */
    private String userSwitchIdentityGroupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community);
        userSwitchIdentityGroupId = getIntent().getStringExtra("userSwitchIdentityGroupId");
        if (userSwitchIdentityGroupId == null){
            userSwitchIdentityGroupId = "1";
        }

        // initView must run first so that the views used by initData and by the network callback
        // are bound.
        initView();
        initData();

    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        civ_head = (CircleImageView) findViewById(R.id.civ_head);
        tl_friend = (TabLayout) findViewById(R.id.tl_friend);
        vp = (ViewPager) findViewById(R.id.vp);

    }

    void get_user_info() {
        // Requests the referrer with empty parameters. The reply arrives later through
        // OnSuccessAndFaultSub, so the tabs are built without waiting for it.
        NetApi.get_tuijian_ren(new HashMap<String, String>(), new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                get_tuijian_ren_bean bean = new Gson().fromJson(result, get_tuijian_ren_bean.class);
                // Any failure while reading the reply, such as an empty data list, is caught and
                // leaves the rest of the card as it was.
                try {
                    String head_ico = bean.getData().get(0).getHead_ico();
                    if (TextUtils.isEmpty(head_ico)) {
                        civ_head.setImageResource(R.drawable.found_head);
                    } else {
                        // A relative path is prefixed with the site root, so a value like
                        // "upload/a.png" becomes an absolute address that Picasso can load.
                        if (!head_ico.startsWith("http")) {
                            head_ico = "http://www.promo-host.example/" + head_ico;
                        }
                        Picasso.get().load(head_ico).into(civ_head);
                    }
                    TextView name = (TextView) findViewById(R.id.tuijianren);
                    name.setText(bean.getData().get(0).getTrue_name());
                    TextView weixin_hao = (TextView) findViewById(R.id.weixin_hao);
                    weixin_hao.setText("微信号：" + bean.getData().get(0).getWechat());
                    String id = bean.getData().get(0).getId();
                    // A null or empty id is shown as an empty string.
                    if (TextUtils.isEmpty(id))
                        id = "";
                    TextView shoujihao = (TextView) findViewById(R.id.shoujihao);

                    shoujihao.setText( id);


                } catch (Exception e) {

                }

            }

            // Failures are ignored; the card keeps its layout defaults and the tabs are not
            // affected.
            @Override
            public void onFault(String errorMsg) {

            }
        }));

    }

    private void initData() {

        get_user_info();

        // The two tests are complementary, so exactly one of the two builders runs.
        if (userSwitchIdentityGroupId.equals("1")){
            initTitle();

        }
        if (!userSwitchIdentityGroupId.equals("1")){
            initTitle2();

        }


        FoundViewPagerAdapter adapter = new FoundViewPagerAdapter(getSupportFragmentManager(), titles, fragments);

        vp.setOffscreenPageLimit(0);
        vp.setAdapter(adapter);

        vp.setCurrentItem(0);
        // Links the tab strip to the pager only after the adapter is set, so the strip can read
        // its pages from the adapter.
        tl_friend.setupWithViewPager(vp);

        tl_friend.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //点击tablayout时，同步ViewPager
                    vp.setCurrentItem(tab.getPosition(), true);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }

    private void initTitle() {
        // Clearing both lists first keeps titles and fragments at matching indexes if this runs
        // again.
        fragments.clear();
        titles.clear();

        // Tab 0 is the all-fans list with status "2". The loop then adds status "0" (直属粉丝) and "1"
        // (推荐粉丝), for three tabs in all.
        Tablayout_bean tablayout_bean = new Tablayout_bean();
        tablayout_bean.setStatus("2");
        tablayout_bean.setTitle("全部粉丝");
        titles.add(tablayout_bean);
        // The loop runs for index 0 and 1 only.
        for (int index = 0; index <= 1; index++) {
            Tablayout_bean tablayout_bean1 = new Tablayout_bean();
            tablayout_bean1.setStatus(index + "");

            if (index == 0) {
                tablayout_bean1.setTitle("直属粉丝");

            } else if (index == 1) {
                tablayout_bean1.setTitle("推荐粉丝");

            } else if (index == 2) {
                tablayout_bean1.setTitle("全部粉丝");

            }
            titles.add(tablayout_bean1);


        }

        // Fragment i gets i as a string, the title, the identity group and titles.get(i) as
        // "data_bean", so each page matches the tab at the same index.
        for (int i = 0; i < titles.size(); i++) {
            Bundle data = new Bundle();
            data.putSerializable("data_bean", titles.get(i));

            tl_friend.addTab(tl_friend.newTab().setText(titles.get(i).getTitle()));

            CommunityFragment fragment = CommunityFragment.newInstance(i + "", titles.get(i).getTitle());
            fragment.setUserSwitchIdentityGroupId(userSwitchIdentityGroupId);
            fragment.setArguments(data);
            fragments.add(fragment);
        }
    }
    private void initTitle2() {
        fragments.clear();
        titles.clear();
        Tablayout_bean tablayout_bean1 = new Tablayout_bean();
        tablayout_bean1.setStatus("0");
        // Group "3" labels the first tab 我的运营总监, and any other group that is not "1" gets 我的运营商.
        // That tab uses status "0" and is followed by the all-fans tab with status "2".
        tablayout_bean1.setTitle(userSwitchIdentityGroupId.equals("3") ? "我的运营总监":"我的运营商");
        titles.add(tablayout_bean1);
        Tablayout_bean tablayout_bean = new Tablayout_bean();
        tablayout_bean.setStatus("2");
        tablayout_bean.setTitle("全部粉丝");
        titles.add(tablayout_bean);

        for (int i = 0; i < titles.size(); i++) {
            Bundle data = new Bundle();
            data.putSerializable("data_bean", titles.get(i));

            tl_friend.addTab(tl_friend.newTab().setText(titles.get(i).getTitle()));

            CommunityFragment fragment = CommunityFragment.newInstance(i + "", titles.get(i).getTitle());
            fragment.setUserSwitchIdentityGroupId(userSwitchIdentityGroupId);
            fragment.setArguments(data);
            fragments.add(fragment);
        }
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
