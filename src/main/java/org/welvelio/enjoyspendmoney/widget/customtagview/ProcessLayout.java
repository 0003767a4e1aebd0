package org.welvelio.enjoyspendmoney.widget.customtagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.welvelio.enjoyspendmoney.R;

/**
 * One row of the loan's process timeline: a ProcessView (node and line) on the left, then the
 * row's own children (its title and text) from the layout.
 */
public class ProcessLayout extends LinearLayout {

    /** The newest row: its node highlighted and its texts dark. */
    public static final int LAYOUT_FIRST = 1023;
    /** Any older row: plain node, light texts. */
    public static final int LAYOUT_NORMAL = 1024;

    private final ProcessView mProcessView;
    private int mLayoutType = LAYOUT_NORMAL;

    public ProcessLayout(Context context) {
        this(context, null);
    }

    public ProcessLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mProcessView = new ProcessView(context);
        int width = (int) (32 * getResources().getDisplayMetrics().density);
        addView(mProcessView, 0, new LayoutParams(width, LayoutParams.MATCH_PARENT));
    }

    public ProcessView getProcessView() {
        return mProcessView;
    }

    /**
     * The node's state, one of the ProcessView STATE_ values.
     */
    public void setState(int state) {
        mProcessView.setState(state);
    }

    /**
     * Where the line runs: ProcessView.LINE_TOP, LINE_BOTH or LINE_BOTTOM.
     */
    public void setLineDirectionType(int type) {
        mProcessView.setLineDirectionType(type);
    }

    /**
     * LAYOUT_FIRST for the newest row, LAYOUT_NORMAL for the others.
     */
    public void setLayoutDirectionType(int type) {
        mLayoutType = type;
        boolean first = type == LAYOUT_FIRST;
        mProcessView.setHighlighted(first);
        tint(this, getResources().getColor(first ? R.color.widget_text : R.color.widget_text_light));
    }

    public int getLayoutDirectionType() {
        return mLayoutType;
    }

    private static void tint(ViewGroup group, int color) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(color);
            } else if (child instanceof ViewGroup) {
                tint((ViewGroup) child, color);
            }
        }
    }
}
