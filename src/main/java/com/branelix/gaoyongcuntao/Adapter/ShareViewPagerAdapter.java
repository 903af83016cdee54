package com.branelix.gaoyongcuntao.Adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The invite posters, one fragment each, without titles. The context is not needed for that.
 */
public class ShareViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> frlist;

    public ShareViewPagerAdapter(FragmentManager fm, List<Fragment> frlist, Context context) {
        super(fm);
        this.frlist = frlist;
    }

    @Override
    public Fragment getItem(int position) {
        return frlist.get(position);
    }

    @Override
    public int getCount() {
        return frlist.size();
    }
}
