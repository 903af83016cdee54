package com.branelix.gaoyongcuntao.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Level progress bar: a grey track from the lowest to the target level, filled up to the current
 * level.
 */
public class HBLevelView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int minLevel;
    private int maxLevel;
    private int currentLevel;

    public HBLevelView(Context context) {
        this(context, null);
    }

    public HBLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#FFE0E0E0"));
        progressPaint.setColor(Color.parseColor("#FFFF5722"));
        setMinimumHeight((int) (8 * context.getResources().getDisplayMetrics().density + 0.5f));
    }

    /**
     * min is where the bar starts, max the number needed to level up, current the number reached
     * so far. A current at or below min leaves the bar empty; at or past max it fills it.
     */
    public void resetLevelProgress(int min, int max, int current) {
        this.minLevel = min;
        this.maxLevel = max;
        this.currentLevel = current;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);

        float fraction;
        if (currentLevel <= minLevel) {
            fraction = 0f;
        } else if (currentLevel >= maxLevel) {
            fraction = 1f;
        } else {
            fraction = (float) (currentLevel - minLevel) / (maxLevel - minLevel);
        }
        if (fraction > 0) {
            rect.set(0, 0, getWidth() * fraction, getHeight());
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}
