package org.welvelio.enjoyspendmoney.widget.customtagview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import org.welvelio.enjoyspendmoney.R;

/**
 * Draws a loan's process: inside a ProcessLayout row one node of the vertical timeline and its
 * line; given steps, the steps as nodes along a horizontal line, those reached coloured.
 */
public class ProcessView extends View {

    /** Line below the node only: the first row. */
    public static final int LINE_BOTTOM = 1016;
    /** Line above and below the node: a middle row. */
    public static final int LINE_BOTH = 1015;
    /** Line above the node only: the last row. */
    public static final int LINE_TOP = 1014;

    public static final int STATE_WAITING = 0;
    public static final int STATE_PASSED = 1;
    public static final int STATE_FAILED = 2;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mNodePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private int mLineType = LINE_BOTH;
    private int mState = STATE_PASSED;
    private boolean mHighlighted;
    private String[] mSteps;
    private int mReached = -1;

    public ProcessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mLinePaint.setStrokeWidth(mDensity);
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLineDirectionType(int type) {
        mLineType = type;
        invalidate();
    }

    /** STATE_WAITING (grey), STATE_PASSED (theme colour) or STATE_FAILED (red). */
    public void setState(int state) {
        mState = state;
        invalidate();
    }

    /** A highlighted node (the newest step) is drawn larger, with a ring round it. */
    public void setHighlighted(boolean highlighted) {
        mHighlighted = highlighted;
        invalidate();
    }

    /** Draws the steps along a horizontal line, those up to index reached coloured. */
    public void setSteps(String[] steps, int reached) {
        mSteps = steps;
        mReached = reached;
        invalidate();
    }

    public int getReached() {
        return mReached;
    }

    private int colorOf(int state) {
        return getResources().getColor(state == STATE_PASSED ? R.color.widget_theme
                : state == STATE_FAILED ? R.color.widget_red : R.color.widget_grey);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mSteps == null) {
            drawRowNode(canvas);
        } else {
            drawSteps(canvas);
        }
    }

    private void drawRowNode(Canvas canvas) {
        float cx = getWidth() / 2f;
        // Level with the first text line of the row.
        float cy = 12 * mDensity;
        float radius = (mHighlighted ? 6 : 4) * mDensity;
        mLinePaint.setColor(getResources().getColor(R.color.widget_grey));
        if (mLineType == LINE_TOP || mLineType == LINE_BOTH) {
            canvas.drawLine(cx, 0, cx, cy, mLinePaint);
        }
        if (mLineType == LINE_BOTTOM || mLineType == LINE_BOTH) {
            canvas.drawLine(cx, cy, cx, getHeight(), mLinePaint);
        }
        mNodePaint.setColor(colorOf(mState));
        if (mHighlighted) {
            mNodePaint.setAlpha(80);
            canvas.drawCircle(cx, cy, radius + 3 * mDensity, mNodePaint);
            mNodePaint.setAlpha(255);
        }
        canvas.drawCircle(cx, cy, radius, mNodePaint);
    }

    private void drawSteps(Canvas canvas) {
        float cell = (float) getWidth() / mSteps.length;
        float cy = getHeight() / 3f;
        float radius = 5 * mDensity;
        for (int i = 0; i < mSteps.length; i++) {
            float cx = cell * i + cell / 2;
            int color = colorOf(i <= mReached ? STATE_PASSED : STATE_WAITING);
            if (i > 0) {
                mLinePaint.setColor(color);
                canvas.drawLine(cx - cell, cy, cx, cy, mLinePaint);
            }
            mNodePaint.setColor(color);
            canvas.drawCircle(cx, cy, radius, mNodePaint);
            mTextPaint.setColor(getResources().getColor(i <= mReached ? R.color.widget_text : R.color.widget_text_light));
            canvas.drawText(mSteps[i], cx, cy + radius + mTextPaint.getTextSize() * 1.5f, mTextPaint);
        }
    }
}
