/*
 * Keeps the activity's row of indicator dots in step with the image pager. On each page selection,
 * the dot at that index shows the focused image and every other dot shows the default one.
 */
package com.branelix.gaoyongcuntao.Activity.Goods;

import cc.ibooker.zviewpagerlib.GeneralVpLayout;

import com.branelix.gaoyongcuntao.R;

class DotPageChangeListener implements GeneralVpLayout.OnViewPagerChangeListener {
    final GoodsDetailActivity activity;

    DotPageChangeListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < activity.mImageViews.length; i++) {
            activity.mImageViews[position]
                    .setBackgroundResource(R.mipmap.icon_focusdot);
            if (position != i) {
                activity.mImageViews[i].setBackgroundResource(R.mipmap.icon_defaultdot);
            }
        }

    }
}
