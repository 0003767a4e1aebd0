package org.welvelio.enjoyspendmoney.widget.customtagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import java.util.List;

/**
 * The pay modes of a payment: its TagRatioButton children, one checked; showOnly keeps the modes
 * the server offers.
 */
public class TagRadioGroup extends RadioGroup {

    public TagRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows only the buttons whose system name is in names (ignoring case); when the checked one
     * is hidden, or none is checked, the first shown is checked.
     */
    public void showOnly(List<String> names) {
        TagRatioButton firstShown = null;
        for (int i = 0; i < getChildCount(); i++) {
            TagRatioButton button = (TagRatioButton) getChildAt(i);
            boolean shown = names == null;
            for (int j = 0; !shown && j < names.size(); j++) {
                shown = button.getSystemName().equalsIgnoreCase(names.get(j));
            }
            button.setVisibility(shown ? View.VISIBLE : View.GONE);
            if (shown && firstShown == null) {
                firstShown = button;
            }
        }
        View checked = findViewById(getCheckedRadioButtonId());
        if (checked == null || checked.getVisibility() != View.VISIBLE) {
            if (firstShown != null) {
                check(firstShown.getId());
            } else {
                clearCheck();
            }
        }
    }

    /** System name of the checked pay mode, null when none is checked. */
    public String getCheckedSystemName() {
        TagRatioButton button = (TagRatioButton) findViewById(getCheckedRadioButtonId());
        return button == null ? null : button.getSystemName();
    }
}
