package org.welvelio.enjoyspendmoney.widget.pagerbottomtabstrip;

import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;

/**
 * Builder of the colour tab style: the whole bar takes the checked tab's colour.
 */
public interface IBuilderColor {
    IBuilderColor addTabItem(@DrawableRes int drawable, String text, @ColorInt int checkedColor);

    IBuilderColor setMode(int mode);
}
