package org.welvelio.enjoyspendmoney.bean;

import java.util.List;

/** Answer whose data is a list (one page of rows, texts, banners); null when the server sent none. */
public class ListBean<T> extends BaseBean {

    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
