/*
 * Builds the home screen: a ViewPager linked to a TabLayout, starting with two fixed tabs and then
 * growing by one tab per category that getTitleList returns. initData fills the titles and
 * fragments lists in step through addTab, gives both lists to the adapter, and after the request
 * succeeds appends more entries to those same lists and notifies the adapter. A failed request
 * leaves only the two fixed tabs. The search label opens SearchActivity.
 */
package com.branelix.gaoyongcuntao.Fragments.BottomNav;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.branelix.gaoyongcuntao.Activity.Search.SearchActivity;
import com.branelix.gaoyongcuntao.Adapter.FoundViewPagerAdapter;
import com.branelix.gaoyongcuntao.Bean.Tablayout_bean;
import com.branelix.gaoyongcuntao.Bean.TitleListBean;
import com.branelix.gaoyongcuntao.Fragments.Home.CarefulselectionFragment;
import com.branelix.gaoyongcuntao.Fragments.Home.GuessLikeFragment;
import com.branelix.gaoyongcuntao.Fragments.Home.HomeClassFragment;
import com.branelix.gaoyongcuntao.Net.NetApi;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultListener;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultSub;
import com.branelix.gaoyongcuntao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页: 精选, 猜你喜欢 and one tab per category from getTitleList.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

    private TabLayout tl_home;
    private ViewPager vp_home;

    /**
     * Index-aligned with fragments: entry i is the title of the page at position i, so both lists
     * must only change together through addTab.
     */
    private List<Tablayout_bean> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private FoundViewPagerAdapter viewPagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        tl_home = view.findViewById(R.id.tl_home);
        vp_home = view.findViewById(R.id.vp_home);
        view.findViewById(R.id.tv_search).setOnClickListener(this);
    }

    private void initData() {
        // The fields outlive the view, and onCreateView runs again whenever the fragment's view is
        // rebuilt; without clearing, every rebuild would append a second set of tabs.
        titles.clear();
        fragments.clear();
        addTab("精选", new CarefulselectionFragment());
        addTab("猜你喜欢", GuessLikeFragment.newInstance("", ""));
        // The adapter gets the lists as they stand with the two fixed tabs, so the pager is usable
        // before the category request answers.
        viewPagerAdapter = new FoundViewPagerAdapter(getChildFragmentManager(), titles, fragments);
        vp_home.setAdapter(viewPagerAdapter);
        tl_home.setupWithViewPager(vp_home);

        // OnSuccessAndFaultSub calls onSuccess only when return_code is "success", passing the
        // whole body text; any other answer, a failed call or an unreadable body goes to onFault,
        // which does nothing here.
        NetApi.getTitleList(new HashMap<>(), new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                TitleListBean titleListBean = new Gson().fromJson(result, TitleListBean.class);
                // Categories go after the fixed tabs: with two categories returned, the pages are
                // 精选 at 0, 猜你喜欢 at 1, and the categories at 2 and 3 in the response's order.
                for (TitleListBean.DataBean bean : titleListBean.getData()) {
                    addTab(bean.getName(), HomeClassFragment.newInstance(bean.getId(), bean.getName()));
                }
                // Appending alone does not redraw the pager; this call makes the adapter report
                // the new count and the TabLayout pick up the new titles.
                viewPagerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFault(String errorMsg) {
            }
        }));
    }

    /**
     * Adds a title and its page at the same index, which keeps the two lists the same length.
     */
    private void addTab(String title, Fragment fragment) {
        Tablayout_bean bean = new Tablayout_bean();
        bean.setTitle(title);
        titles.add(bean);
        fragments.add(fragment);
    }

    @Override
    public void onClick(View v) {
        // Only tv_search is given this listener in initView, so any other id falls through and
        // does nothing.
        switch (v.getId()) {
            case R.id.tv_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
        }
    }
}
