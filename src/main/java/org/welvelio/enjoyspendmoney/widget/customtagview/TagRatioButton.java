package org.welvelio.enjoyspendmoney.widget.customtagview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * One pay-mode tag of a TagRadioGroup: text, an optional icon on its left, checked or not. Its
 * system name (android:tag, else its text) is the name the server lists the pay mode under.
 */
public class TagRatioButton extends RadioButton {

    public TagRatioButton(Context context) {
        this(context, null);
    }

    public TagRatioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(getPaddingLeft(), padding, getPaddingRight(), padding);
        setCompoundDrawablePadding(padding / 2);
    }

    public void setIcon(int resId) {
        setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public String getSystemName() {
        return getTag() != null ? getTag().toString() : getText().toString();
    }

    public void setSystemName(String name) {
        setTag(name);
    }
}
