/*
 * Draws 49 radial tick lines spread evenly over a 240 degree arc whose gap sits at the bottom, and
 * colours the first of them according to the stored rate. setCount turns a done count and a total
 * count into that rate, and onDraw turns the rate into a whole number of coloured ticks.
 */
package org.welvelio.enjoyspendmoney.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import org.welvelio.enjoyspendmoney.R;

/**
 * A gauge of tick marks on a 240 degree arc, those up to the share done coloured (e.g. 4 of
 * the 6 certification steps).
 */
public class ScaleView2 extends View {

    private static final int TICKS = 48;
    private static final float SWEEP = 240f;

    private final Paint mDonePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRestPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRate;

    public ScaleView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 2 * getResources().getDisplayMetrics().density;
        mDonePaint.setStrokeWidth(stroke);
        mDonePaint.setColor(getResources().getColor(R.color.widget_theme));
        mRestPaint.setStrokeWidth(stroke);
        mRestPaint.setColor(getResources().getColor(R.color.widget_grey));
    }

    /** Sets the share done as done of total, within 0..1. */
    public void setCount(int done, int total) {
        mRate = total <= 0 ? 0f : Math.max(0f, Math.min(1f, (float) done / total));
        invalidate();
    }

    public float getRate() {
        return mRate;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float outer = Math.min(cx, cy) - mDonePaint.getStrokeWidth();
        float inner = outer * 0.85f;
        // For 4 of 6 the rate is 0.667, and 0.667 times 48 rounds to 32, so ticks 0 to 31 are
        // coloured.
        int done = Math.round(mRate * TICKS);
        // Canvas angles grow clockwise from three o'clock because y points down, so starting at
        // 150 degrees and sweeping 240 ends at 390, which is 30 degrees, leaving the 120 degree
        // gap centred on straight down.
        float start = 90f + (360f - SWEEP) / 2;
        for (int i = 0; i <= TICKS; i++) {
            double angle = Math.toRadians(start + SWEEP * i / TICKS);
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            // Each line runs from 85% of the outer radius out to the outer radius. The test i <
            // done alone never colours tick 48, so a full rate is checked separately and colours
            // every tick.
            canvas.drawLine(cx + inner * cos, cy + inner * sin, cx + outer * cos, cy + outer * sin,
                    i < done || done == TICKS ? mDonePaint : mRestPaint);
        }
    }
}
