package org.welvelio.enjoyspendmoney.widget.pagerbottomtabstrip;

/** Builder of the default tab style: each tab an icon (and its checked icon) above its text. */
public interface IBuilderDefault {
    IBuilderDefault addTabItem(int drawable, int checkedDrawable, String text);
}
