/*
 * Draws a full grey ring and, over it, a round-capped arc in the theme colour whose sweep is 360
 * times progress over max, starting at the top. Both paints share one stroke width set in the
 * constructor, and onDraw reads only the back paint's width to fit the ring inside the view. Call
 * setMax before setProgress, because the clamp uses whatever max is current at that moment.
 */
package org.welvelio.enjoyspendmoney.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import org.welvelio.enjoyspendmoney.R;

/** A ring whose coloured arc shows progress out of max, clockwise from twelve o'clock. */
public class CircularProgressBar extends View {

    private final Paint mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * setMax keeps this at least 1, so the sweep division in onDraw never divides by zero.
     */
    private int mMax = 100;
    private int mProgress;

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 6 * getResources().getDisplayMetrics().density;
        for (Paint paint : new Paint[]{mBackPaint, mProgressPaint}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
        }
        mBackPaint.setColor(getResources().getColor(R.color.widget_grey));
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(getResources().getColor(R.color.widget_theme));
    }

    public void setMax(int max) {
        mMax = Math.max(1, max);
        invalidate();
    }

    /** Sets progress, kept within 0..max. */
    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(progress, mMax));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = mBackPaint.getStrokeWidth() / 2;
        // The stroke is centred on the arc's path, so the diameter loses one stroke width: a 100
        // by 80 view with a 6 px stroke gives size 74, left 13 and top 3.
        float size = Math.min(getWidth(), getHeight()) - 2 * half;
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        canvas.drawArc(left, top, left + size, top + size, 0, 360, false, mBackPaint);
        canvas.drawArc(left, top, left + size, top + size, -90, 360f * mProgress / mMax, false, mProgressPaint);
    }
}
