package com.branelix.gaoyongcuntao.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * OrderViewPagerAdapter without titles, under the name the main screen uses.
 */
public class MainActivityFragmentAdapter extends OrderViewPagerAdapter {

    /**
     * Titles are null, so getPageTitle would throw; no TabLayout can be set up with this pager.
     */
    public MainActivityFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, null, fragments);
    }
}
