package org.welvelio.enjoyspendmoney.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import org.welvelio.enjoyspendmoney.R;

/**
 * A frame drawn as a speech bubble: a rounded box with an arrow on its top edge, which pointTo
 * moves under a view (e.g. the level chosen above the bubble).
 */
public class BubbleFrameLayout extends FrameLayout {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final float mArrowHeight;
    private final float mArrowWidth;
    private final float mRadius;
    /** Arrow centre in px from the left edge; negative means the middle. */
    private float mArrowPosition = -1;

    public BubbleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mArrowHeight = 8 * density;
        mArrowWidth = 16 * density;
        mRadius = 6 * density;
        mPaint.setColor(getResources().getColor(R.color.widget_bubble));
        setWillNotDraw(false);
        setPadding(getPaddingLeft(), getPaddingTop() + (int) mArrowHeight, getPaddingRight(), getPaddingBottom());
    }

    /** Points the arrow at the horizontal centre of a view laid out on the same screen. */
    public void pointTo(View anchor) {
        int[] anchorLocation = new int[2];
        int[] location = new int[2];
        anchor.getLocationInWindow(anchorLocation);
        getLocationInWindow(location);
        mArrowPosition = anchorLocation[0] - location[0] + anchor.getWidth() / 2f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float min = mRadius + mArrowWidth / 2;
        float x = Math.max(min, Math.min(mArrowPosition < 0 ? w / 2 : mArrowPosition, w - min));
        mPath.reset();
        mPath.addRoundRect(0, mArrowHeight, w, getHeight(), mRadius, mRadius, Path.Direction.CW);
        mPath.moveTo(x - mArrowWidth / 2, mArrowHeight + 1);
        mPath.lineTo(x, 0);
        mPath.lineTo(x + mArrowWidth / 2, mArrowHeight + 1);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        super.onDraw(canvas);
    }
}
