/*
 * Callback for the plain list, receiving only the clicked item.
 */
package org.welvelio.enjoyspendmoney.widget.normalrecyclerview;

public interface ItemClickListener {
    void itemClicked (Item item);
}
