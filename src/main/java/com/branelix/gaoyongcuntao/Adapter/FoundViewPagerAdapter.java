package com.branelix.gaoyongcuntao.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.branelix.gaoyongcuntao.Bean.Tablayout_bean;

import java.util.List;

/**
 * The same tab pages as OrderViewPagerAdapter, under the name the community and found screens use.
 */
public class FoundViewPagerAdapter extends OrderViewPagerAdapter {

    /**
     * Titles and fragments pair by index, and every page needs a title.
     */
    public FoundViewPagerAdapter(FragmentManager fm, List<Tablayout_bean> titles, List<Fragment> fragments) {
        super(fm, titles, fragments);
    }
}
