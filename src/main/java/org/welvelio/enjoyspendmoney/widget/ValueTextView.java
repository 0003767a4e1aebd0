package org.welvelio.enjoyspendmoney.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import org.welvelio.enjoyspendmoney.R;

/**
 * A TextView showing a label (its android:text from the layout) followed by a value in the value
 * colour, e.g. "姓名  张三" or "社保  已认证".
 */
public class ValueTextView extends TextView {

    private static final String SEPARATOR = "  ";

    private CharSequence mLabel;
    private CharSequence mValue = "";
    private int mValueColor;

    public ValueTextView(Context context) {
        this(context, null);
    }

    public ValueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLabel = getText();
        mValueColor = getResources().getColor(R.color.widget_theme);
    }

    /**
     * Shows value after the label; null shows the label alone.
     */
    public void setValue(CharSequence value) {
        mValue = value == null ? "" : value;
        show();
    }

    /**
     * The value shown after the label, "" when none.
     */
    public String getValue() {
        return mValue.toString();
    }

    public void setLabel(CharSequence label) {
        mLabel = label == null ? "" : label;
        show();
    }

    public CharSequence getLabel() {
        return mLabel;
    }

    public void setValueColor(int color) {
        mValueColor = color;
        show();
    }

    private void show() {
        SpannableStringBuilder text = new SpannableStringBuilder(mLabel);
        if (mValue.length() > 0) {
            if (mLabel.length() > 0) {
                text.append(SEPARATOR);
            }
            int start = text.length();
            text.append(mValue);
            text.setSpan(new ForegroundColorSpan(mValueColor), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
    }
}
