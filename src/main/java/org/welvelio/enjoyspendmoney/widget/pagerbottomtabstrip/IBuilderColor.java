package org.welvelio.enjoyspendmoney.widget.pagerbottomtabstrip;

/** Builder of the colour tab style: the whole bar takes the checked tab's colour. */
public interface IBuilderColor {
    IBuilderColor addTabItem(int drawable, String text, int checkedColor);
}
