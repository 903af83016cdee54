/*
 * Shows messages as tabs over a ViewPager of MessageFragments, one per title built in initData. An
 * intent extra flag equal to officialAnnouncement drops the first fragment and hides the tab bar,
 * so only the announcements page appears; any other or missing flag shows both pages.
 */
package com.branelix.gaoyongcuntao.Activity.Personal;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.branelix.gaoyongcuntao.Adapter.OrderViewPagerAdapter;
import com.branelix.gaoyongcuntao.Bean.Tablayout_bean;
import com.branelix.gaoyongcuntao.Fragments.Message.MessageFragment;
import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.R;

import java.util.ArrayList;
import java.util.List;

//消息
public class MessageActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TabLayout tl_msg;
    private ViewPager vp;
    private OrderViewPagerAdapter viewPagerAdapter;
    private List<Tablayout_bean> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private String flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        flag = getIntent().getStringExtra("flag");
        // A missing extra becomes empty so the equals call in initData cannot fail on null.
        if(flag == null){
            flag = "";
        }
        initView();
        initData();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tl_msg = findViewById(R.id.tl_msg);
        vp = findViewById(R.id.vp);
    }

    private void initData() {
        titles.clear();
        //添加title
        Tablayout_bean dataBean1 = new Tablayout_bean();
        dataBean1.setStatus("0");
        dataBean1.setTitle("收益消息");

        titles.add(dataBean1);
        //官方公告
        Tablayout_bean dataBean2 = new Tablayout_bean();
        dataBean2.setStatus("1");
        dataBean2.setTitle("官方公告");
        titles.add(dataBean2);

        //添加tablayout
        for (int i = 0; i < titles.size(); i++) {

            tl_msg.addTab(tl_msg.newTab().setText(titles.get(i).getTitle()));
            // Each fragment receives its index as a string, 0 or 1, along with its title.
            MessageFragment fragment = MessageFragment.newInstance(i+"",titles.get(i).getTitle());
            // With the flag set, fragments keeps one page while titles keeps both entries, and
            // both lists go to the adapter.
            if(flag.equals("officialAnnouncement") && i == 0){//只显示官方公告，隐藏标签栏

                tl_msg.setVisibility(View.GONE);
            }else{

                fragments.add(fragment);
            }

        }

        viewPagerAdapter = new OrderViewPagerAdapter(getSupportFragmentManager(), titles, fragments);

        // ViewPager raises any limit below 1 to 1, so one page on each side is still kept.
        vp.setOffscreenPageLimit(0);//预先加载n个页面

        vp.setAdapter(viewPagerAdapter);

        vp.setCurrentItem(0);

        // setupWithViewPager rebuilds the tabs from the adapter's pages, replacing the ones added
        // in the loop.
        tl_msg.setupWithViewPager(vp);

        tl_msg.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                vp.setCurrentItem(tab.getPosition(),true);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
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
