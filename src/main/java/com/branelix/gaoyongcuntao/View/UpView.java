package com.branelix.gaoyongcuntao.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Vertical news ticker: shows one line at a time, each sliding up out of the view as the next
 * slides in from below.
 */
public class UpView extends ViewFlipper {

    /**
     * Milliseconds between lines. This leaves the 500 ms slide well inside each interval.
     */
    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    public UpView(Context context) {
        this(context, null);
    }

    public UpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // RELATIVE_TO_SELF makes 1f one full view height. The new line starts one height below,
        // and the old one leaves to one height above.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    /**
     * Replaces the lines shown. Called again on every refresh with freshly made views, so the old
     * ones are removed first; the views keep the click listeners their caller gave them.
     */
    public void setViews(List<View> views) {
        // Stops the old timer before the children change, so no flip runs on a half-rebuilt set.
        stopFlipping();
        removeAllViews();
        for (View view : views) {
            addView(view);
        }
        // With zero or one line the ticker stays still; flipping needs at least two.
        if (views.size() > 1) {
            startFlipping();
        }
    }
}
