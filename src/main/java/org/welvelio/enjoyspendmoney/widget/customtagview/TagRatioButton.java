package org.welvelio.enjoyspendmoney.widget.customtagview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * One pay-mode tag of a TagRadioGroup; its system name (android:tag, else its text) is the name
 * the server lists the pay mode under.
 */
public class TagRatioButton extends RadioButton {

    public TagRatioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(getPaddingLeft(), padding, getPaddingRight(), padding);
        setCompoundDrawablePadding(padding / 2);
    }

    public String getSystemName() {
        return getTag() != null ? getTag().toString() : getText().toString();
    }
}
