package org.welvelio.enjoyspendmoney.widget.expandablerecyclerview.models;

/**
 * Model of one row inside a section of the expandable list.
 */
public class Item {

    private final String name;
    private final int id;

    public Item(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
