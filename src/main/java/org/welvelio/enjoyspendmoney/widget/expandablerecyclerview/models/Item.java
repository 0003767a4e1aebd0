package org.welvelio.enjoyspendmoney.widget.expandablerecyclerview.models;

/** Model of one row inside a section of the expandable list. */
public class Item {

    public final String name;
    public final int id;

    public Item(String name, int id) {
        this.name = name;
        this.id = id;
    }
}
