package org.welvelio.enjoyspendmoney.widget.expandablerecyclerview.adapters;

/** A section header of the expandable list: its name and whether its items are shown. */
public class Section {

    public final String name;
    public boolean isExpanded;

    public Section(String name) {
        this.name = name;
    }
}
