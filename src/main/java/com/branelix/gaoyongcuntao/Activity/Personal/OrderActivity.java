/*
 * Shows the user's orders as five status tabs, each backed by its own OrderFragment in a
 * ViewPager, with a row of three platform choices (indices 0, 1, 2) above them. The chosen
 * platform index is kept in a static field, and the current page index is kept in an instance
 * field. Between them they decide which fragment is reloaded and which loader it uses whenever the
 * platform, the page or a search changes. The header colours and bold text are applied in initView
 * before initData builds the fragments, so the first platform update must not touch the fragment
 * list.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branelix.gaoyongcuntao.Adapter.OrderViewPagerAdapter;
import com.branelix.gaoyongcuntao.Bean.MessageEvent;
import com.branelix.gaoyongcuntao.Bean.Tablayout_bean;
import com.branelix.gaoyongcuntao.Fragments.Order.OrderFragment;
import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tab beans and fragments are filled in the same loop, so entry i of this list always belongs
     * to entry i of fragments; the adapter relies on that pairing.
     */
    private List<Tablayout_bean> titles = new ArrayList<>();//标题ViewPager
    private List<Fragment> fragments = new ArrayList<>();

    private String team;

    private TabLayout tl_order;
    private ViewPager vp;
    private OrderViewPagerAdapter viewPagerAdapter;
    private LinearLayout ll_showOrder;
    private TextView tv_tb, tv_jd, tv_pdd;
    private EditText et_search;
    private TextView tv_search;
    private ImageView iv_back;
    /**
     * Static, so the choice outlives this activity instance and can be read through
     * getTbTopCheckItemIndex without a reference to it. Only 0, 1 and 2 are ever stored, and each
     * selects one of the fragment's three loaders.
     */
    private static int tbTopCheckItemIndex;//淘宝,京东,拼多多
    /**
     * Updated only in onPageSelected; both the platform switch and the search use it to pick which
     * fragment to reload.
     */
    private int vpCurrentPageIndex = 0;//当前VieWpager的页面索引
    /**
     * Counts the calls to createTbTopUi so that the first call, made from initView before any
     * fragment exists, can stop after styling the header.
     */
    private int createTbTopUiMethodExeNumber = 0;//createTbTopUi方法总共运行了几次

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        initView();
        initData();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tl_order = (TabLayout) findViewById(R.id.tl_order);
        vp = (ViewPager) findViewById(R.id.vp);
        ll_showOrder = (LinearLayout) findViewById(R.id.ll_showOrder);
        ll_showOrder.setOnClickListener(this);
        tv_tb = (TextView) findViewById(R.id.tv_tb);
        tv_jd = (TextView) findViewById(R.id.tv_jd);
        tv_pdd = (TextView) findViewById(R.id.tv_pdd);
        tv_tb.setOnClickListener(this);
        tv_jd.setOnClickListener(this);
        tv_pdd.setOnClickListener(this);
        et_search = (EditText) findViewById(R.id.et_search);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);

        // At this point fragments is still empty. The counter becomes 1, so createTbTopUi only
        // colours the header and then returns.
        createTbTopUi(0);
    }

    public static int getTbTopCheckItemIndex() {
        return tbTopCheckItemIndex;
    }

    /**
     * Highlights the chosen platform label in the check colour and bold, and resets the other two.
     * It then reloads the visible fragment with that platform's loader in list mode (0, empty
     * string). For example, tapping the second label gives index 1 and calls getDataListPage1JD(0,
     * "") on the current page.
     */
    private void createTbTopUi(int index) {
        createTbTopUiMethodExeNumber += 1;

        tbTopCheckItemIndex = index;
        tv_tb.setTextColor(getResources().getColor(index == 0 ? R.color.orderTbCheck : R.color.orderTbNoCheck));
        tv_jd.setTextColor(getResources().getColor(index == 1 ? R.color.orderTbCheck : R.color.orderTbNoCheck));
        tv_pdd.setTextColor(getResources().getColor(index == 2 ? R.color.orderTbCheck : R.color.orderTbNoCheck));
        // 设置文字加粗，通过TextPaint的isFakeBoldText，true为加粗
        tv_tb.getPaint().setFakeBoldText(index == 0);
        tv_jd.getPaint().setFakeBoldText(index == 1);
        tv_pdd.getPaint().setFakeBoldText(index == 2);

        // Skips the reload on the first call, which happens during initView before initTitle has
        // created the fragments.
        if (createTbTopUiMethodExeNumber <= 1) {
            return;
        }

        // Bounds guard on the page index. With five fragments, index 5 or more returns without
        // loading.
        if (fragments.size() - 1 < vpCurrentPageIndex) {
            return;
        }
        OrderFragment fragment = (OrderFragment) fragments.get(vpCurrentPageIndex);

        if (index == 0) {
            fragment.getDataListPage1(0, "");
        } else if (index == 1) {
            fragment.getDataListPage1JD(0, "");
        } else if (index == 2) {
            fragment.getDataListPage1PDD(0, "");
        }
    }

    private void initData() {
        initTitle();
    }

    private void initTitle() {
        fragments.clear();
        titles.clear();
        // The two arrays are parallel: position i gives a tab its title and the status code sent
        // to its fragment. For example, the second tab ("submitted") carries status "5", so the
        // codes do not follow tab order.
        String[] titles_string = {"全部", "已提交", "待结算", "已结算", "已失效"};
        String[] status_string = {"0", "5", "1", "2", "3"};
        for (int i = 0; i <= 4; i++) {
            Tablayout_bean tablayout_bean = new Tablayout_bean();
            tablayout_bean.setTitle(titles_string[i]);
            tablayout_bean.setStatus(status_string[i]);
            titles.add(tablayout_bean);
        }

        // Builds one tab and one fragment per bean. The bean is also put in the fragment's
        // arguments under "data_bean".
        for (int i = 0; i < titles.size(); i++) {
            tl_order.addTab(tl_order.newTab().setText(titles.get(i).getTitle()));
            Bundle bundle = new Bundle();
            bundle.putSerializable("data_bean", titles.get(i));
            OrderFragment fragment = OrderFragment.newInstance(titles.get(i).getStatus(), titles.get(i).getTitle());
            // Both values come from the launching intent's extras and are null when that intent
            // lacks them.
            fragment.setFlag(getIntent().getStringExtra("flag"));
            fragment.setUserSwitchIdentityGroupId(getIntent().getStringExtra("userSwitchIdentityGroupId"));
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        // The adapter receives the same two lists, so pages and titles line up by index.
        viewPagerAdapter = new OrderViewPagerAdapter(getSupportFragmentManager(), titles, fragments);
        //ViewPager
        vp.setOffscreenPageLimit(0);
        vp.setAdapter(viewPagerAdapter);
        vp.setCurrentItem(0);
        // Every page change reloads the newly shown fragment in list mode with the loader of the
        // current platform.
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int index) {
                // Stored first so that later platform switches and searches target this page.
                vpCurrentPageIndex = index;
                OrderFragment fragment = (OrderFragment) fragments.get(vpCurrentPageIndex);

                if (tbTopCheckItemIndex == 0) {
                    fragment.getDataListPage1(0, "");
                } else if (tbTopCheckItemIndex == 1) {
                    fragment.getDataListPage1JD(0, "");
                } else if (tbTopCheckItemIndex == 2) {
                    fragment.getDataListPage1PDD(0, "");
                }
            }
        });

        //TabLayout指示器添加点击事件
        tl_order.setupWithViewPager(vp);
        // A tap on a tab scrolls the pager there; the pager's onPageSelected then performs the
        // reload.
        tl_order.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vp.setCurrentItem(tab.getPosition(), true);//可以实现viewPager的联动了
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
    public void onClick(View view) {
        // Routes back, the show-order row, the three platform labels and the search button.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_showOrder:
                // Posts a message event tagged "order" with ID 999 on the default EventBus; any
                // subscribers elsewhere react to it.
                MessageEvent message = new MessageEvent("order");
                message.setID(999);
                EventBus.getDefault().post(message);
                break;
            case R.id.tv_tb:
                createTbTopUi(0);
                break;
            case R.id.tv_jd:
                createTbTopUi(1);
                break;
            case R.id.tv_pdd:
                createTbTopUi(2);
                break;
            case R.id.tv_search:
                // Emptiness is tested on the untrimmed text, and the trimmed value is what gets
                // sent.
                String orderNumber = et_search.getText().toString();
                if (TextUtils.isEmpty(orderNumber)) {
                    Toast.makeText(this, "订单编号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                String order_sn = orderNumber.trim();
                if (fragments.size() - 1 < vpCurrentPageIndex) {
                    return;
                }
                OrderFragment fragment = (OrderFragment) fragments.get(vpCurrentPageIndex);
                // Only platform 0 supports search, through mode 1 with the order number; platforms
                // 1 and 2 just show a "not supported yet" toast.
                if (tbTopCheckItemIndex == 0) {
                    fragment.getDataListPage1(1, "" + order_sn);
                } else if (tbTopCheckItemIndex == 1) {
                    Toast.makeText(OrderActivity.this, "暂不支持", Toast.LENGTH_SHORT).show();
                } else if (tbTopCheckItemIndex == 2) {
                    Toast.makeText(OrderActivity.this, "暂不支持", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }
}
