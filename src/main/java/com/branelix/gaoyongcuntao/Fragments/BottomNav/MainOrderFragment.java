/*
 * Shows an order screen with a three-way platform selector above a tabbed pager of order lists,
 * one list fragment per order status. onCreateView inflates the layout, wires the selector and
 * search views, then builds the five status pages and links the tab strip to the pager. The
 * selected platform index is kept in a static field and the visible page index in an instance
 * field. Together they decide which of OrderFragment's three first-page loaders runs whenever the
 * platform, the page or a search changes. Page 0 and platform 0 are selected at start, and the
 * first selector pass loads nothing.
 */
package com.branelix.gaoyongcuntao.Fragments.BottomNav;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.branelix.gaoyongcuntao.Adapter.OrderViewPagerAdapter;
import com.branelix.gaoyongcuntao.Bean.Tablayout_bean;
import com.branelix.gaoyongcuntao.Fragments.Order.OrderFragment;
import com.branelix.gaoyongcuntao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks on the three platform labels and on the search button itself; the pager and tab
 * listeners are anonymous classes inside initTitle.
 */
public class MainOrderFragment extends Fragment implements View.OnClickListener{

    /**
     * Bundle keys under which newInstance stores its two strings; onCreate reads them back into
     * mParam1 and mParam2, which nothing else here reads.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private TabLayout tl_order;
    private ViewPager vp;

    /**
     * Parallel to fragments: entry i holds the title and status for page i, and initTitle clears
     * and refills both lists together.
     */
    private List<Tablayout_bean> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private OrderViewPagerAdapter viewPagerAdapter;
    private TextView tv_tb, tv_jd, tv_pdd;
    private EditText et_search;
    private TextView tv_search;

    public MainOrderFragment() {
        // Required empty public constructor
    }

    public static MainOrderFragment newInstance(String param1, String param2) {
        MainOrderFragment fragment = new MainOrderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built with the public constructor has no arguments, which leaves both params
        // null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * 0为淘宝，1为京东，2为拼多多。（初始化时为0）
     */
    private static int tbTopCheckItemIndex = 0;
    /**
     * Changed only by onPageSelected, and starts at 0 to match vp.setCurrentItem(0); platform
     * switches and searches use it to pick the OrderFragment to reload.
     */
    private int vpCurrentPageIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_main_order, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        tl_order = view.findViewById(R.id.tl_order);
        vp = view.findViewById(R.id.vp);
        tv_tb = view.findViewById(R.id.tv_tb);
        tv_jd = view.findViewById(R.id.tv_jd);
        tv_pdd = view.findViewById(R.id.tv_pdd);

        tv_tb.setOnClickListener(this);
        tv_jd.setOnClickListener(this);
        tv_pdd.setOnClickListener(this);

        et_search = view.findViewById(R.id.et_search);
        tv_search = view.findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);

        // Highlights the first platform. Because this is the first call, the counter guard inside
        // skips loading, since the pages do not exist yet.
        createTbTopUi(0);
    }

    /**
     * Static, so other classes can read the current platform without holding this fragment; every
     * instance shares the value.
     */
    public static int getTbTopCheckItemIndex() {
        return tbTopCheckItemIndex;
    }

    /**
     * Counts calls to createTbTopUi so that the first call, made from initView, can be told apart
     * from later clicks.
     */
    private int createTbTopUiMethodExeNumber = 0;

    private void createTbTopUi(int tbIndex) {
        createTbTopUiMethodExeNumber++;

        // Stored before any load, so onPageSelected and the search button use the new platform
        // from here on.
        tbTopCheckItemIndex = tbIndex;

        // Exactly one label gets the checked colour and fake bold; for tbIndex 1, only tv_jd is
        // highlighted while tv_tb and tv_pdd get the unchecked colour.
        tv_tb.setTextColor(getResources().getColor(tbIndex == 0 ? R.color.orderTbCheck : R.color.orderTbNoCheck));
        tv_jd.setTextColor(getResources().getColor(tbIndex == 1 ? R.color.orderTbCheck : R.color.orderTbNoCheck));
        tv_pdd.setTextColor(getResources().getColor(tbIndex == 2 ? R.color.orderTbCheck : R.color.orderTbNoCheck));

        tv_tb.getPaint().setFakeBoldText(tbIndex == 0);
        tv_jd.getPaint().setFakeBoldText(tbIndex == 1);
        tv_pdd.getPaint().setFakeBoldText(tbIndex == 2);

        // 首次调用（初始化界面时）不加载数据
        if (createTbTopUiMethodExeNumber > 1) {
            // 容错处理：vpCurrentPageIndex超出fragment集合范围时不加载
            if (fragments.size() - 1 < vpCurrentPageIndex) return;

            // Reloads only the visible page; for example, picking the second label while on page 2
            // calls getDataListPage1JD(0, "") on the third OrderFragment.
            OrderFragment fragment = (OrderFragment) fragments.get(vpCurrentPageIndex);

            if (tbIndex == 0) {
                // 初始化第一页淘宝获取数据列表
                fragment.getDataListPage1(0, "");
            } else if (tbIndex == 1) {
                // 初始化第一页京东获取数据列表
                fragment.getDataListPage1JD(0, "");
            } else if (tbIndex == 2) {
                // 初始化第一页拼多多获取数据列表
                fragment.getDataListPage1PDD(0, "");
            }
        }
    }

    private void initData() {
        initTitle();
    }

    /**
     * Must run after initView, because tl_order and vp are only looked up there.
     */
    private void initTitle() {

        // Cleared first, so creating the view again does not append a second set of five pages.
        fragments.clear();
        titles.clear();

        String[] titles = {"全部", "已提交", "待结算", "已结算","已失效"};
        // Status i is paired with title i, so both arrays must stay aligned; the loop below reads
        // indexes 0 to 4 and relies on each array holding five entries.
        String[] statuses = {"0", "5", "1", "2","3"};

        for (int i = 0; i <= 4; i++) {
            Tablayout_bean bean = new Tablayout_bean();
            bean.setTitle(titles[i]);
            bean.setStatus(statuses[i]);

            this.titles.add(bean);
        }

        for (int i = 0; i < this.titles.size(); i++) {
            tl_order.addTab(tl_order.newTab().setText(this.titles.get(i).getTitle()));
            Bundle bundle = new Bundle();
            // Each page gets its title/status bean under data_bean; setArguments below replaces
            // the fragment's argument Bundle as a whole.
            bundle.putSerializable("data_bean", this.titles.get(i));
            OrderFragment orderFragment = OrderFragment.newInstance(this.titles.get(i).getStatus(), this.titles.get(i).getTitle());
            orderFragment.setFlag(null);
            orderFragment.setUserSwitchIdentityGroupId(null);
            orderFragment.setArguments(bundle);
            fragments.add(orderFragment);
        }

        // The adapter gets the same titles and fragments lists, so page i shows fragments.get(i).
        viewPagerAdapter = new OrderViewPagerAdapter(getChildFragmentManager(), this.titles, fragments);
        vp.setOffscreenPageLimit(0);
        vp.setAdapter(viewPagerAdapter);

        // Set before the page listener is registered, so this call does not trigger a load through
        // onPageSelected.
        vp.setCurrentItem(0);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reloads the newly shown page for the current platform with the same calls
                // createTbTopUi makes, so after a swipe or a tab tap the page loads the selected
                // platform's first page.
                vpCurrentPageIndex = position;

                OrderFragment fragment = (OrderFragment) fragments.get(vpCurrentPageIndex);

                if (tbTopCheckItemIndex == 0) {
                    // 初始化第一页淘宝获取数据列表
                    fragment.getDataListPage1(0, "");
                } else if (tbTopCheckItemIndex == 1) {
                    // 初始化第一页京东获取数据列表
                    fragment.getDataListPage1JD(0, "");
                } else if (tbTopCheckItemIndex == 2) {
                    // 初始化第一页拼多多获取数据列表
                    fragment.getDataListPage1PDD(0, "");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tl_order.setupWithViewPager(vp);
        tl_order.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tapping a tab scrolls the pager with animation, which fires onPageSelected and
                // reloads that page.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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
                // Searching works only for platform 0. That branch reloads the visible page with
                // mode 1 and the order number, while platforms 1 and 2 only show a toast.
                String orderNumber = et_search.getText().toString();
                if (TextUtils.isEmpty(orderNumber)) {
                    Toast.makeText(getActivity(), "订单编号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Trimmed after the empty check, so the number passed on has no leading or
                // trailing spaces.
                orderNumber = orderNumber.trim();

                // 容错处理：vpCurrentPageIndex超出fragment集合范围时不搜索
                if (fragments.size() - 1 < vpCurrentPageIndex) return;

                OrderFragment fragment = (OrderFragment) fragments.get(vpCurrentPageIndex);

                if (tbTopCheckItemIndex == 0) {
                    // 按订单编号获取淘宝第一页数据列表
                    fragment.getDataListPage1(1, orderNumber + "");
                } else if (tbTopCheckItemIndex == 1) {
                    // 京东暂不支持按订单编号搜索
                    Toast.makeText(getActivity(), "暂不支持", Toast.LENGTH_SHORT).show();
                } else if (tbTopCheckItemIndex == 2) {
                    // 拼多多暂不支持按订单编号搜索
                    Toast.makeText(getActivity(), "暂不支持", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
