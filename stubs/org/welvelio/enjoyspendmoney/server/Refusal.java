// Stands in for the app's back end: a refused request (its code and Chinese message).
package org.welvelio.enjoyspendmoney.server;

public class Refusal extends Exception {

    public final int code;

    public Refusal(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
