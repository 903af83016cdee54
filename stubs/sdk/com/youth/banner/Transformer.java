package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Stands in for the banner library's Transformer: the page animations. Default is the ViewPager's
 * own slide, so it changes nothing on the page.
 */
public class Transformer implements ViewPager.PageTransformer {

    public static final Transformer Default = new Transformer();

    @Override
    public void transformPage(View page, float position) {
    }
}
