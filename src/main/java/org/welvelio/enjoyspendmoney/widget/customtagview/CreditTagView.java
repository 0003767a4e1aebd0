package org.welvelio.enjoyspendmoney.widget.customtagview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.welvelio.enjoyspendmoney.R;

/**
 * The tag of one certification step: its icon, its title and its state, "已认证" when the
 * server's status of the step is 1, else "未认证".
 * Layout attributes: tagIcon, tagLabel (the title).
 */
public class CreditTagView extends LinearLayout {

    public static final int STATUS_UNDONE = 0;
    public static final int STATUS_DONE = 1;

    private final ImageView mIcon;
    private final TextView mTitle;
    private final TextView mState;
    private int mStatus = -1;

    public CreditTagView(Context context) {
        this(context, null);
    }

    public CreditTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);

        mIcon = new ImageView(context);
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        addView(mIcon, new LayoutParams(size, size));
        mTitle = new TextView(context);
        mTitle.setTextColor(getResources().getColor(R.color.widget_text));
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mState = new TextView(context);
        mState.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(mState, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CreditTagView);
        int icon = a.getResourceId(R.styleable.CreditTagView_tagIcon, 0);
        if (icon != 0) {
            mIcon.setImageResource(icon);
        }
        mTitle.setText(a.getText(R.styleable.CreditTagView_tagLabel));
        a.recycle();
        setStatus(STATUS_UNDONE);
    }

    /**
     * Shows the step's state: STATUS_DONE (1) as done, any other value as not done.
     */
    public void setStatus(int status) {
        mStatus = status;
        boolean done = status == STATUS_DONE;
        mState.setText(done ? R.string.widget_certified : R.string.widget_uncertified);
        mState.setTextColor(getResources().getColor(done ? R.color.widget_theme : R.color.widget_text_light));
    }

    public int getStatus() {
        return mStatus;
    }

    public boolean isDone() {
        return mStatus == STATUS_DONE;
    }

    /**
     * The state text shown.
     */
    public CharSequence getStateText() {
        return mState.getText();
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setIcon(int resId) {
        mIcon.setImageResource(resId);
    }
}
