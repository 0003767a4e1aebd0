package org.welvelio.enjoyspendmoney.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import org.welvelio.enjoyspendmoney.R;

/**
 * A frame drawn as a speech bubble: a rounded box with an arrow on its top edge. The arrow's x
 * can be moved, e.g. under the level chosen above the bubble.
 */
public class BubbleFrameLayout extends FrameLayout {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final float mArrowHeight;
    private final float mArrowWidth;
    private final float mRadius;
    /** Arrow centre in px from the left edge; negative means the middle. */
    private float mArrowPosition = -1;

    public BubbleFrameLayout(Context context) {
        this(context, null);
    }

    public BubbleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mArrowHeight = 8 * density;
        mArrowWidth = 16 * density;
        mRadius = 6 * density;
        mPaint.setColor(getResources().getColor(R.color.widget_bubble));
        setWillNotDraw(false);
        // Room for the arrow above the children.
        setPadding(getPaddingLeft(), getPaddingTop() + (int) mArrowHeight, getPaddingRight(), getPaddingBottom());
    }

    /**
     * Moves the arrow's centre to x px from the left edge; it is kept inside the rounded box.
     */
    public void setArrowPosition(float x) {
        mArrowPosition = x;
        invalidate();
    }

    /**
     * The arrow's centre in px from the left edge, as drawn.
     */
    public float getArrowPosition() {
        float w = getWidth();
        float min = mRadius + mArrowWidth / 2;
        float x = mArrowPosition < 0 ? w / 2 : mArrowPosition;
        return Math.max(min, Math.min(x, w - min));
    }

    /**
     * Points the arrow at the horizontal centre of a view laid out on the same screen.
     */
    public void pointTo(View anchor) {
        int[] anchorLocation = new int[2];
        int[] location = new int[2];
        anchor.getLocationInWindow(anchorLocation);
        getLocationInWindow(location);
        setArrowPosition(anchorLocation[0] - location[0] + anchor.getWidth() / 2f);
    }

    public void setBubbleColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getArrowPosition();
        mRect.set(0, mArrowHeight, getWidth(), getHeight());
        mPath.reset();
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        mPath.moveTo(x - mArrowWidth / 2, mArrowHeight + 1);
        mPath.lineTo(x, 0);
        mPath.lineTo(x + mArrowWidth / 2, mArrowHeight + 1);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        super.onDraw(canvas);
    }
}
