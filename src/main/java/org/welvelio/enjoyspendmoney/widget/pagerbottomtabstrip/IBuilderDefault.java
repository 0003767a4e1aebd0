package org.welvelio.enjoyspendmoney.widget.pagerbottomtabstrip;

import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;

/**
 * Builder of the default tab style: each tab an icon (and its checked icon) above its text.
 */
public interface IBuilderDefault {
    IBuilderDefault addTabItem(@DrawableRes int drawable, @DrawableRes int checkedDrawable, String text);

    IBuilderDefault setDefaultColor(@ColorInt int color);

    IBuilderDefault setSelectedColor(@ColorInt int color);
}
