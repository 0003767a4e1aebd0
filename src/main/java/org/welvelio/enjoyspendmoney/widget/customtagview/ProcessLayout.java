package org.welvelio.enjoyspendmoney.widget.customtagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.welvelio.enjoyspendmoney.R;

/** One row of the loan's process timeline: a ProcessView node on the left, then the row's texts. */
public class ProcessLayout extends LinearLayout {

    /** The newest row (highlighted node, dark texts); any other value is an older row. */
    public static final int LAYOUT_FIRST = 1023;

    private final ProcessView mProcessView;

    public ProcessLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProcessView = new ProcessView(context, null);
        int width = (int) (32 * getResources().getDisplayMetrics().density);
        addView(mProcessView, 0, new LayoutParams(width, LayoutParams.MATCH_PARENT));
    }

    public void setState(int state) {
        mProcessView.setState(state);
    }

    /** ProcessView.LINE_TOP, LINE_BOTH or LINE_BOTTOM. */
    public void setLineDirectionType(int type) {
        mProcessView.setLineDirectionType(type);
    }

    public void setLayoutDirectionType(int type) {
        boolean first = type == LAYOUT_FIRST;
        mProcessView.setHighlighted(first);
        tint(this, getResources().getColor(first ? R.color.widget_text : R.color.widget_text_light));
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
