package org.welvelio.enjoyspendmoney.bean;

/** The part every server answer shares: its code (200 = success) and its message. */
public class BaseBean {

    public static final int SUCCESS = 200;

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
