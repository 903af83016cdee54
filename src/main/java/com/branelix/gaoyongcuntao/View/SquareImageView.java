/*
 * Keeps the view square by letting the image view measure itself, then replacing the measured
 * height with the measured width.
 */
package com.branelix.gaoyongcuntao.View;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView as tall as it is wide.
 */
public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after super.onMeasure, so the width is already settled from the parent's spec: a
        // 300-pixel width gives 300 by 300 whatever height was asked.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
