package org.welvelio.enjoyspendmoney.widget.normalrecyclerview;

/**
 * Model of one plain row: the text it shows and the id it stands for.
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
