package org.welvelio.enjoyspendmoney.bean.loanrepayment;

/** One step of a loan's process list: title, text and the node's state (a ProcessView STATE_ value). */
public class LoanDetailsProcessBean {

    private final String title;
    private final String content;
    private final int state;

    public LoanDetailsProcessBean(String title, String content, int state) {
        this.title = title;
        this.content = content;
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getState() {
        return state;
    }
}
