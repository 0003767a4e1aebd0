package org.welvelio.enjoyspendmoney.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.welvelio.enjoyspendmoney.R;

/**
 * A ruler of tick marks, one per step from min to max; touching or dragging along it chooses the
 * amount under the finger (snapped to a step), which a pointer marks and the listener hears.
 */
public class ScaleView3 extends View {

    private final Paint mTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMin = 0;
    private int mMax = 100;
    private int mStep = 1;
    private int mAmount;
    private OnAmountChangeListener mListener;

    public ScaleView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTickPaint.setStrokeWidth(density);
        mTickPaint.setColor(getResources().getColor(R.color.widget_text_light));
        mPointerPaint.setStrokeWidth(3 * density);
        mPointerPaint.setColor(getResources().getColor(R.color.widget_theme));
    }

    /** Sets the range and step; the amount moves into it without telling the listener. */
    public void setRange(int min, int max, int step) {
        mMin = min;
        mMax = Math.max(min, max);
        mStep = Math.max(1, step);
        mAmount = MySeekBar.snap(mMin, mMax, mStep, mAmount);
        invalidate();
    }

    public int getAmount() {
        return mAmount;
    }

    /** Moves the pointer to the step nearest amount; the listener hears of a change. */
    public void setAmount(int amount) {
        int snapped = MySeekBar.snap(mMin, mMax, mStep, amount);
        if (snapped != mAmount) {
            mAmount = snapped;
            invalidate();
            if (mListener != null) {
                mListener.onAmountChanged(this, mAmount);
            }
        }
    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        mListener = listener;
    }

    private float xOf(int amount) {
        return getWidth() * (float) (amount - mMin) / Math.max(1, mMax - mMin);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: a touch chooses the amount under the finger at once
            case MotionEvent.ACTION_MOVE:
                setAmount(Math.round(mMin + event.getX() / Math.max(1, getWidth()) * (mMax - mMin)));
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float bottom = getHeight();
        int steps = (mMax - mMin + mStep - 1) / mStep;
        // At most one tick per 4 px, every tenth tick drawn long.
        int every = Math.max(1, (int) Math.ceil(steps * 4f / Math.max(1, getWidth())));
        for (int i = 0; i <= steps; i += every) {
            float x = xOf(Math.min(mMax, mMin + i * mStep));
            canvas.drawLine(x, bottom, x, bottom * (i % (10 * every) == 0 ? 0.5f : 0.75f), mTickPaint);
        }
        float x = xOf(mAmount);
        canvas.drawLine(x, 0, x, bottom, mPointerPaint);
    }

    public interface OnAmountChangeListener {
        void onAmountChanged(ScaleView3 view, int amount);
    }
}
