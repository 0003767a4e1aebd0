/*
 * Builds a vertical, centred stack of three children in code (an icon, a title and a status text),
 * then fills the icon and title once from layout attributes. setStatus is the only way to change
 * the status text and its colour. The constructor calls it with 0, so a new tag reads as not
 * certified.
 */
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
 * The tag of one certification step: icon (tagIcon), title (tagLabel) and "已认证" when its
 * status is 1, else "未认证".
 */
public class CreditTagView extends LinearLayout {

    private final TextView mState;
    private boolean mDone;

    public CreditTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (10 * density);
        setPadding(padding, padding, padding, padding);
        ImageView icon = new ImageView(context);
        addView(icon, new LayoutParams((int) (36 * density), (int) (36 * density)));
        TextView title = new TextView(context);
        title.setTextColor(getResources().getColor(R.color.widget_text));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mState = new TextView(context);
        mState.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(mState, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // The children are added before the attributes are read, so the values go straight into
        // them. A missing tagIcon gives resource id 0, and a missing tagLabel gives null text.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CreditTagView);
        icon.setImageResource(a.getResourceId(R.styleable.CreditTagView_tagIcon, 0));
        title.setText(a.getText(R.styleable.CreditTagView_tagLabel));
        a.recycle();
        setStatus(0);
    }

    public void setStatus(int status) {
        // Only status 1 counts as done; 0, 2 or any other value shows the uncertified text in the
        // light colour.
        mDone = status == 1;
        mState.setText(mDone ? R.string.widget_certified : R.string.widget_uncertified);
        mState.setTextColor(getResources().getColor(mDone ? R.color.widget_theme : R.color.widget_text_light));
    }

    public boolean isDone() {
        return mDone;
    }
}
