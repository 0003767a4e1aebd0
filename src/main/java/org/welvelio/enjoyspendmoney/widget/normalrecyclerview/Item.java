package org.welvelio.enjoyspendmoney.widget.normalrecyclerview;

/** Model of one plain row: the text it shows and the id it stands for. */
public class Item {

    public final String name;
    public final int id;

    public Item(String name, int id) {
        this.name = name;
        this.id = id;
    }
}
