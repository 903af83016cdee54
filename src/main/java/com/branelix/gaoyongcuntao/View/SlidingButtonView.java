package com.branelix.gaoyongcuntao.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * List row that slides left to reveal the delete button at its right end. Its one child is wider
 * than the row; the part past the row's width is the menu. Let go past half the menu and it opens,
 * otherwise it closes.
 */
public class SlidingButtonView extends HorizontalScrollView {

    /**
     * onMenuIsOpen fires only when a menu opens, never on close. onDownOrMove fires on every press
     * or drag while swipes are allowed.
     */
    public interface IonSlidingButtonListener {
        void onMenuIsOpen(View view);

        void onDownOrMove(SlidingButtonView slidingButtonView);
    }

    private IonSlidingButtonListener mIonSlidingButtonListener;
    private boolean isOpen = false;
    private boolean canTouch = true;

    public SlidingButtonView(Context context) {
        this(context, null);
    }

    public SlidingButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With overscroll off, a drag stops hard at either end with no edge glow.
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
    }

    public void setSlidingButtonListener(IonSlidingButtonListener listener) {
        mIonSlidingButtonListener = listener;
    }

    /**
     * false makes the row ignore swipes (its buttons still take clicks).
     */
    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    /**
     * How far the child sticks out past the row. For example, a 480 px child in a 360 px row gives
     * 120. It is 0 with no child, or before layout when both widths are still 0.
     */
    private int getMenuWidth() {
        if (getChildCount() == 0) {
            return 0;
        }
        // Clamped so a child narrower than the row never yields a negative scroll target.
        return Math.max(0, getChildAt(0).getWidth() - getWidth());
    }

    public void openMenu() {
        isOpen = true;
        smoothScrollTo(getMenuWidth(), 0);
        if (mIonSlidingButtonListener != null) {
            // The listener can close another row's menu here, so only one stays open.
            mIonSlidingButtonListener.onMenuIsOpen(this);
        }
    }

    public void closeMenu() {
        isOpen = false;
        smoothScrollTo(0, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A row may be opened or closed before it has a size; put it where it belongs now.
        scrollTo(isOpen ? getMenuWidth() : 0, 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Told on every press or drag, also one that lands on a button inside the row, so the list
        // can close another row's open menu.
        int action = ev.getActionMasked();
        if (canTouch && mIonSlidingButtonListener != null
                && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)) {
            mIonSlidingButtonListener.onDownOrMove(this);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With swipes off, touches are never intercepted, so the row's own buttons get every
        // event.
        return canTouch && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canTouch) {
            return false;
        }
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        // On release or cancel the row always snaps to one end and consumes the event. With a 120
        // px menu, scrollX 60 or more opens it and 59 closes it. With no menu it always closes.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            int menuWidth = getMenuWidth();
            if (menuWidth > 0 && getScrollX() >= menuWidth / 2) {
                openMenu();
            } else {
                closeMenu();
            }
            return true;
        }
        return handled;
    }
}
