package com.branelix.gaoyongcuntao.Adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * OrderViewPagerAdapter without titles, under the name the invite screens use; the context is not needed.
 */
public class ShareViewPagerAdapter extends OrderViewPagerAdapter {

    public ShareViewPagerAdapter(FragmentManager fm, List<Fragment> frlist, Context context) {
        super(fm, null, frlist);
    }
}
