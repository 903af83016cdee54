/*
 * Builds a three-tab page: a TabLayout tied to a ViewPager whose pages are FoundSchoolFragment
 * instances. onCreateView inflates the layout and finds both widgets. initTitle then fills the
 * titles and fragments lists before the adapter is created over those same lists. Selecting a tab
 * scrolls the pager to the matching page.
 */
package com.branelix.gaoyongcuntao.Fragments.BottomNav;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branelix.gaoyongcuntao.Adapter.FoundViewPagerAdapter;
import com.branelix.gaoyongcuntao.Bean.Tablayout_bean;
import com.branelix.gaoyongcuntao.Fragments.Found.FoundSchoolFragment;
import com.branelix.gaoyongcuntao.R;

import java.util.ArrayList;
import java.util.List;

public class FoundFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private TabLayout tl_found;
    private ViewPager vp;
    private FoundViewPagerAdapter viewPagerAdapter;
    /**
     * These lists are fields that outlive the view; the adapter is built over these exact lists,
     * so their order sets the tab and page order.
     */
    private List<Tablayout_bean> titles=new ArrayList<>();
    private List<Fragment> fragments=new ArrayList<>();

    public FoundFragment() {
    }


    public static FoundFragment newInstance(String param1, String param2) {
        FoundFragment fragment = new FoundFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_found, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        tl_found = view.findViewById(R.id.tl_found);
        vp = view.findViewById(R.id.vp);

    }

    private void initData() {
        initTitle();
        // initTitle has already run, so both lists hold three entries when they are handed to the
        // adapter here.
        viewPagerAdapter = new FoundViewPagerAdapter(getChildFragmentManager(), titles,fragments);
        vp.setOffscreenPageLimit(0);
        vp.setAdapter(viewPagerAdapter);
        vp.setCurrentItem(0);
        tl_found.setupWithViewPager(vp);
        // tab.getPosition() is used directly as a page index, which holds because tabs and pages
        // both come from the same three-entry order.
        tl_found.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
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
        // Clearing first matters because these lists are fields: if the view is recreated,
        // onCreateView runs again, and without this each list would grow from 3 to 6 entries.
        fragments.clear();
        titles.clear();
        // i runs 0, 1, 2, giving three titles; status is the index as text, so "0", "1" and "2".
        for (int i = 0; i <= 2 ; i++) {
            Tablayout_bean tablayout_bean = new Tablayout_bean();
            tablayout_bean.setStatus(i + "");
            if (i == 0) {
                tablayout_bean.setTitle("每日爆款");
            } else if (i == 1) {
                tablayout_bean.setTitle("宣传素材");
            } else if (i == 2) {
                tablayout_bean.setTitle("掌上学堂");
            }
            titles.add(tablayout_bean);
        }

        //为tablayout添加标签
        for (int i = 0; i < titles.size(); i++) {
            tl_found.addTab(tl_found.newTab().setText(titles.get(i).getTitle()));
        }
        //初始化fragment
        FoundSchoolFragment foundSchoolFragment0= FoundSchoolFragment.newInstance("15", titles.get(0).getTitle());
        FoundSchoolFragment foundSchoolFragment1= FoundSchoolFragment.newInstance("16", titles.get(1).getTitle());
        FoundSchoolFragment foundSchoolFragment2= FoundSchoolFragment.newInstance("17", titles.get(2).getTitle());

        fragments.add(foundSchoolFragment0);
        fragments.add(foundSchoolFragment1);
        fragments.add(foundSchoolFragment2);

    }

}
