/*
 * Shows team profit records on four pager pages, one per level status "0" to "3", with a platform
 * switch (tv_tb / tv_jd) above them. initView builds the switch and calls createTbTopUi(0) before
 * initTitle has created any fragment, so that call only styles the buttons. After that, each data
 * request goes to the TeamProfitFragment at vpCurrentPageIndex. It uses getDataListPublic for
 * platform 0 and getDataListPublic2 for platform 1, whether the trigger is a platform switch, a
 * page change or a search. The chosen platform is kept in a static field, so it is shared by every
 * instance and readable through getTbTopCheckItemIndex.
 */
package com.branelix.gaoyongcuntao.Activity.Personal;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.branelix.gaoyongcuntao.Adapter.OrderViewPagerAdapter;
import com.branelix.gaoyongcuntao.Bean.Tablayout_bean;
import com.branelix.gaoyongcuntao.Fragments.TeamProfit.TeamProfitFragment;
import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.R;

import java.util.ArrayList;
import java.util.List;

public class TeamProfitActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private TabLayout tl_order;
    private ViewPager vp;
    private TextView tv_tb,tv_jd;
    private static int tbTopCheckItemIndex;//顶部头按钮选中索引(0:淘宝,1:京东)
    /**
     * Index of the page the pager shows, updated in onPageSelected; every request uses it to pick
     * the fragment.
     */
    private int vpCurrentPageIndex=0;
    private EditText et_search;
    private TextView tv_search;

    private List<Tablayout_bean> titles=new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private OrderViewPagerAdapter viewPagerAdapter;

    /**
     * Counts calls to createTbTopUi; the value 1 marks the call from initView, made while
     * fragments is still empty.
     */
    private int createTbTopUiMethodExeNumber=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_profit);
        initView();
        initData();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tl_order = (TabLayout) findViewById(R.id.tl_order);
        vp = (ViewPager) findViewById(R.id.vp);
        tv_tb = (TextView) findViewById(R.id.tv_tb);
        tv_jd = (TextView) findViewById(R.id.tv_jd);
        tv_tb.setOnClickListener(this);
        tv_jd.setOnClickListener(this);

        et_search = (EditText) findViewById(R.id.et_search);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);

        createTbTopUi(0);
    }

    /**
     * Returns 0 or 1 as last set by createTbTopUi, and the int default 0 before any instance has
     * set it.
     */
    public static int getTbTopCheckItemIndex() {
        return tbTopCheckItemIndex;
    }

    /**
     * Highlights the chosen button with colour and fake bold and clears both on the other, then
     * asks the current page to reload with mode 0 and no search text. A checkindex other than 0 or
     * 1 would unhighlight both and load nothing.
     */
    private void createTbTopUi(int checkindex){
        createTbTopUiMethodExeNumber++;
        TeamProfitActivity.tbTopCheckItemIndex=checkindex;
        tv_tb.setTextColor(getResources().getColor(checkindex==0?R.color.orderTbCheck: R.color.orderTbNoCheck));
        tv_jd.setTextColor(getResources().getColor(checkindex==1?R.color.orderTbCheck: R.color.orderTbNoCheck));
        tv_tb.getPaint().setFakeBoldText(checkindex==0);
        tv_jd.getPaint().setFakeBoldText(checkindex==1);
        // 首次调用(初始化界面时)不请求数据
        if(createTbTopUiMethodExeNumber<=1)return;
        // Skips the request when no fragment exists at the current index; with an empty list,
        // size-1 is -1, which is below index 0.
        if (fragments.size()-1<vpCurrentPageIndex)return;
        TeamProfitFragment f= (TeamProfitFragment) fragments.get(vpCurrentPageIndex);
        if (checkindex==0){
            f.getDataListPublic(0,"");
        }else if (checkindex==1){
            f.getDataListPublic2(0,"");
        }
    }

    private void initData(){
        initTitle();
    }

    /**
     * Clearing both lists first keeps titles and fragments index-aligned at four entries each, so
     * a page index selects the fragment with the same status.
     */
    private void initTitle() {
        fragments.clear();
        titles.clear();
        for (int i = 0; i <= 3; i++) {
            Tablayout_bean tablayout_bean=new Tablayout_bean();
            if (i==0){
                tablayout_bean.setTitle("全部");
                tablayout_bean.setStatus("0");
            }else if (i==1){
                tablayout_bean.setTitle("一级");
                tablayout_bean.setStatus("1");
            }else if (i==2){
                tablayout_bean.setTitle("二级");
                tablayout_bean.setStatus("2");
            }else if (i==3){
                tablayout_bean.setTitle("三级");
                tablayout_bean.setStatus("3");
            }

            titles.add(tablayout_bean);
        }

        // Each fragment gets its status and title through newInstance and also a bundle holding
        // the whole Tablayout_bean under "data_bean", which requires the bean to be Serializable.
        for (int i = 0; i < titles.size(); i++) {
            tl_order.addTab(tl_order.newTab().setText(titles.get(i).getTitle()));

            Bundle bundle = new Bundle();
            bundle.putSerializable("data_bean", titles.get(i));

            TeamProfitFragment fragment = TeamProfitFragment.newInstance(titles.get(i).getStatus(),titles.get(i).getTitle());
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        viewPagerAdapter=new OrderViewPagerAdapter(getSupportFragmentManager(),titles,fragments);
        vp.setOffscreenPageLimit(0);
        vp.setAdapter(viewPagerAdapter);
        vp.setCurrentItem(0);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                vpCurrentPageIndex=i;
                TeamProfitFragment f=  (TeamProfitFragment)fragments.get(vpCurrentPageIndex);
                if (tbTopCheckItemIndex==0){
                    f.getDataListPublic(0,"");
                }else if (tbTopCheckItemIndex==1){
                    f.getDataListPublic2(0,"");
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Links the tabs to the pager so their labels come from the adapter's titles; the listener
        // set next moves the pager, with a smooth scroll, to whichever tab is picked.
        tl_order.setupWithViewPager(vp);
        tl_order.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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
            case R.id.tv_tb:
                createTbTopUi(0);
                break;
            case R.id.tv_jd:
                createTbTopUi(1);
                break;
            // Search sends mode 1 with the typed text to the current page, using the request for
            // the chosen platform. Emptiness is checked before trimming, so input of only spaces
            // passes the check and is sent as an empty string.
            case R.id.tv_search:
                String search_id=et_search.getText().toString();
                if (TextUtils.isEmpty(search_id)){
                    Toast.makeText(this,"订单编号不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                search_id=search_id.trim();

                if (fragments.size()-1<vpCurrentPageIndex)return;
                TeamProfitFragment f= (TeamProfitFragment) fragments.get(vpCurrentPageIndex);
                if (tbTopCheckItemIndex==0){
                    f.getDataListPublic(1,search_id);
                }else if (tbTopCheckItemIndex==1){
                    f.getDataListPublic2(1,search_id);
                }
                break;
        }
    }

}
