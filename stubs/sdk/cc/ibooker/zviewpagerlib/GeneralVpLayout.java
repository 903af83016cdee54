package cc.ibooker.zviewpagerlib;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Stands in for zviewpagerlib's GeneralVpLayout: a ViewPager of pages made by the given holders,
 * which turns to the next page every duration ms once started, and reports page clicks and page
 * changes. It draws no dots of its own (every caller passes setPointViewVisible(false)).
 */
public class GeneralVpLayout<T> extends FrameLayout {

    private final ViewPager viewPager;
    private OnItemClickListener onItemClickListener;
    private OnViewPagerChangeListener onViewPagerChangeListener;
    private long duration = 3000;
    private boolean turning;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount());
            }
            postDelayed(this, duration);
        }
    };

    public GeneralVpLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (onViewPagerChangeListener != null) {
                    onViewPagerChangeListener.onPageSelected(position);
                }
            }
        });
    }

    public GeneralVpLayout<T> init(final HolderCreator<? extends Holder<T>> holderCreator, final List<T> data) {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                Holder<T> holder = holderCreator.createHolder();
                View view = holder.createView(getContext());
                holder.UpdateUI(getContext(), position, data.get(position));
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClickListener(position);
                        }
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        return this;
    }

    public GeneralVpLayout<T> setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    /**
     * The flag is ignored, so the library's indicator points can't be shown here.
     */
    public GeneralVpLayout<T> setPointViewVisible(boolean visible) {
        return this;
    }

    public void start() {
        turning = true;
        removeCallbacks(turnPage);
        postDelayed(turnPage, duration);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnViewPagerChangeListener(OnViewPagerChangeListener onViewPagerChangeListener) {
        this.onViewPagerChangeListener = onViewPagerChangeListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning) {
            removeCallbacks(turnPage);
            postDelayed(turnPage, duration);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    public interface OnViewPagerChangeListener {

        void onPageSelected(int position);
    }
}
