package org.welvelio.enjoyspendmoney.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import org.welvelio.enjoyspendmoney.R;

/** A TextView showing its label (android:text) then a value in the theme colour, e.g. "姓名  张三". */
public class ValueTextView extends TextView {

    private final CharSequence mLabel;
    private String mValue = "";

    public ValueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLabel = getText();
    }

    /** Shows value after the label; null shows the label alone. */
    public void setValue(CharSequence value) {
        mValue = value == null ? "" : value.toString();
        SpannableStringBuilder text = new SpannableStringBuilder(mLabel);
        if (!mValue.isEmpty()) {
            text.append(mLabel.length() > 0 ? "  " : "").append(mValue);
            text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.widget_theme)),
                    text.length() - mValue.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
    }

    public String getValue() {
        return mValue;
    }
}
