package com.andview.refreshview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stands in for XRefreshView (com.andview.refreshview), the pull-to-refresh container. Its child
 * in the layout does the scrolling (the list, or a scroll view around it). The listener's
 * onRefresh runs on startRefresh() and on a swipe down while the child is at its top; onLoadMore
 * runs on a swipe up while the child is at its end. stopRefresh / stopLoadMore end them, and
 * setLoadComplete(true) ends load-more for good.
 */
public class XRefreshView extends FrameLayout {

    private SimpleXRefreshListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean loadComplete;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private boolean downAtTop, downAtEnd;

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setXRefreshViewListener(SimpleXRefreshListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    /**
     * Every caller turns auto load-more off: load-more then comes from a swipe up at the end.
     */
    public void setAutoLoadMore(boolean autoLoadMore) {
    }

    /**
     * The stand-in never takes horizontal moves from its child, so they always reach it.
     */
    public void setMoveForHorizontal(boolean moveForHorizontal) {
    }

    public void setLoadComplete(boolean complete) {
        loadComplete = complete;
        loading = false;
    }

    /**
     * Starts a refresh. The listener is called from the main looper, so a listener set right
     * after this call still gets it.
     */
    public void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    refreshing = false;
                } else {
                    listener.onRefresh(false);
                }
            }
        });
    }

    public void stopRefresh() {
        refreshing = false;
    }

    public void stopLoadMore() {
        loading = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downAtTop = !canChildScroll(-1);
                downAtEnd = !canChildScroll(1);
                // Kept so that the rest of the gesture comes here even when the child takes none.
                return true;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                float pullDistance = 48 * getResources().getDisplayMetrics().density;
                if (dy > pullDistance && downAtTop && pullRefreshEnable
                        && !refreshing && !loading && listener != null) {
                    refreshing = true;
                    listener.onRefresh(true);
                } else if (-dy > pullDistance && downAtEnd && pullLoadEnable && !loadComplete
                        && !refreshing && !loading && listener != null) {
                    loading = true;
                    listener.onLoadMore(false);
                }
                break;
            default:
                break;
        }
        return handled;
    }

    private boolean canChildScroll(int direction) {
        View child = getChildAt(0);
        return child != null && child.canScrollVertically(direction);
    }

    /**
     * The listener; callers override the calls they need.
     */
    public static class SimpleXRefreshListener {

        public void onRefresh(boolean isPullDown) {
        }

        public void onLoadMore(boolean isSilence) {
        }
    }
}
