package org.welvelio.enjoyspendmoney.widget.customtagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import java.util.Collection;

/**
 * The pay modes of a payment: its TagRatioButton children, one checked (checked id and listener
 * as a RadioGroup). showOnly keeps the modes the server offers.
 */
public class TagRadioGroup extends RadioGroup {

    public TagRadioGroup(Context context) {
        this(context, null);
    }

    public TagRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows only the buttons whose system name is in names (ignoring case) and hides the others;
     * when the checked one is hidden, or none is checked, the first shown is checked. Null shows
     * all.
     */
    public void showOnly(Collection<String> names) {
        TagRatioButton firstShown = null;
        for (int i = 0; i < getChildCount(); i++) {
            if (!(getChildAt(i) instanceof TagRatioButton)) {
                continue;
            }
            TagRatioButton button = (TagRatioButton) getChildAt(i);
            boolean shown = names == null || containsIgnoreCase(names, button.getSystemName());
            button.setVisibility(shown ? View.VISIBLE : View.GONE);
            if (shown && firstShown == null) {
                firstShown = button;
            }
        }
        TagRatioButton checked = getCheckedButton();
        if (checked == null || checked.getVisibility() != View.VISIBLE) {
            if (firstShown != null) {
                check(firstShown.getId());
            } else {
                clearCheck();
            }
        }
    }

    private static boolean containsIgnoreCase(Collection<String> names, String name) {
        for (String n : names) {
            if (n != null && n.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The checked button, null when none is.
     */
    public TagRatioButton getCheckedButton() {
        View view = findViewById(getCheckedRadioButtonId());
        return getCheckedRadioButtonId() != View.NO_ID && view instanceof TagRatioButton ? (TagRatioButton) view : null;
    }

    /**
     * System name of the checked pay mode, null when none is checked.
     */
    public String getCheckedSystemName() {
        TagRatioButton button = getCheckedButton();
        return button == null ? null : button.getSystemName();
    }
}
