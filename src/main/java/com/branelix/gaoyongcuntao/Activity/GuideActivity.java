/*
 * Shows a swipeable first-run guide of full-screen images, then hands off to MainActivity.
 * onCreate first checks the "gotoMain" preference and goes straight to MainActivity when it is
 * "true". Otherwise initView builds one ImageView per entry in imgResources, and initData connects
 * those views to a ViewPager through the inner Adapter. Reaching the last page reveals ll_all, and
 * tapping it stores "gotoMain" and starts MainActivity. finishSelf lets other code close the guide
 * through the static instance field.
 */
package com.branelix.gaoyongcuntao.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.Utils.MyLogUtils;
import com.branelix.gaoyongcuntao.Utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static reference to the last created instance so finishSelf can close the guide from
     * elsewhere; cleared when that instance is destroyed.
     */
    private static GuideActivity context;
    /**
     * The order of these resources is the page order; the last one is the page on which ll_all
     * appears.
     */
    private int[] imgResources = {R.mipmap.guide1, R.mipmap.guide2, R.mipmap.guide3};
    private ViewPager viewPager;
    /**
     * Filled once by initView and reused by Adapter for the whole pager, so its size is the page
     * count.
     */
    private List<ImageView> imageViewList = new ArrayList<>();
    private SharedPreferences sp;
    private View ll_all;
    private boolean isTEST = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guide is shown once: after its last page the app starts on MainActivity.
        if ("true".equals(PrefUtils.getString(this, "gotoMain", ""))) {
            // Returning before context is assigned means finishSelf never targets this short-lived
            // instance.
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_guide);
        context = this;
        fullScreen(this);

        sp = getSharedPreferences("miyubiji", Context.MODE_PRIVATE);
        ll_all = findViewById(R.id.ll_all);
        ll_all.setOnClickListener(this);

        // initView must run before initData, because setting the adapter calls getCount, which
        // reads imageViewList.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (context == this) {
            context = null;
        }
    }

    //初始化显示数据
    private void initData() {
        viewPager = findViewById(R.id.vp);
        Adapter adapter = new Adapter();
        viewPager.setAdapter(adapter);
        viewPager.setOnClickListener(this);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With three images, position 2 is the last page, and only there is ll_all, the
                // tap target that leaves the guide, made visible.
                if (position == imageViewList.size() - 1) {
                    ll_all.setVisibility(View.VISIBLE);
                    findViewById(R.id.button).setVisibility(View.GONE);
                } else {
                    ll_all.setVisibility(View.GONE);
                    findViewById(R.id.button).setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initView() {

        for (int i = 0; i < imgResources.length; i++) {

            ImageView imageView = new ImageView(this);

            imageView.setImageResource(imgResources[i]);

            // While isTEST is false, each image is stretched to fill the page, ignoring its aspect
            // ratio.
            if (!isTEST)
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViewList.add(imageView);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_all:
                MyLogUtils.e("debug", "guideclick");
                // The page is checked again here so that a tap counts only on the last page.
                if (viewPager.getCurrentItem() == imageViewList.size() - 1) {

                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString("gotoMain", "true");
                    // commit writes synchronously, so the flag is stored before MainActivity
                    // starts.
                    edit.commit();

                    Intent intent = new Intent(GuideActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
        }

    }

    private class Adapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageViewList.size();
        }

        @Override
        public
        @NonNull
        Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The same prebuilt ImageView is returned as the page key, so destroyItem must remove
            // it from the container before it can be added again, since a view cannot have two
            // parents.
            container.addView(imageViewList.get(position));
            return imageViewList.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Identity comparison works because instantiateItem returns the view itself as the
            // key.
            return view == object;
        }
    }

    //结束自身
    public static void finishSelf() {

        // Does nothing when no guide is showing.
        if (context != null) {
            context.finish();
        }
    }
}
