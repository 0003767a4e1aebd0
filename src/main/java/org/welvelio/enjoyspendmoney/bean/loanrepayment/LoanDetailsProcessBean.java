package org.welvelio.enjoyspendmoney.bean.loanrepayment;

import org.welvelio.enjoyspendmoney.widget.customtagview.ProcessView;

/**
 * One step of a loan's process list: a title, its text and the node's state (one of the
 * ProcessView STATE_ values).
 */
public class LoanDetailsProcessBean {

    private String title;
    private String content;
    private int state = ProcessView.STATE_PASSED;

    public LoanDetailsProcessBean() {
    }

    public LoanDetailsProcessBean(String title, String content, int state) {
        this.title = title;
        this.content = content;
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
