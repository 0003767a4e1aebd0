/*
 * Wraps one String data value on top of BaseBean, with a getter and setter; it is null until set.
 */
package org.welvelio.enjoyspendmoney.bean;

public class StringDataBean extends BaseBean {

    String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
