/*
 * Click callback for the expandable list, overloaded for an item and for a section.
 */
package org.welvelio.enjoyspendmoney.widget.expandablerecyclerview.adapters;

import org.welvelio.enjoyspendmoney.widget.expandablerecyclerview.models.Item;

public interface ItemClickListener {
    public void itemClicked (Item item);

    void itemClicked(Section section);
}
