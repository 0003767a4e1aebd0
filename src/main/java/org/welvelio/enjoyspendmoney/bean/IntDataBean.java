/*
 * Wraps one int data value on top of BaseBean, with a getter and setter; it is 0 until set.
 */
package org.welvelio.enjoyspendmoney.bean;

public class IntDataBean extends BaseBean{
    
    int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
