package com.branelix.gaoyongcuntao.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.branelix.gaoyongcuntao.Bean.Tablayout_bean;

import java.util.List;

/**
 * Tab pages: one fragment per page, each titled from the matching Tablayout_bean. The page count
 * is the number of fragments, which may be fewer than the titles.
 */
public class OrderViewPagerAdapter extends FragmentPagerAdapter {

    private List<Tablayout_bean> titles;
    private List<Fragment> fragments;

    /**
     * Both lists are kept by reference, so later changes to them change the pages.
     */
    public OrderViewPagerAdapter(FragmentManager fm, List<Tablayout_bean> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * This needs a title at every fragment index. Fewer titles than fragments, or null titles as
     * the untitled subclasses pass, make it throw.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position).getTitle();
    }
}
