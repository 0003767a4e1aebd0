package org.welvelio.enjoyspendmoney.widget.normalrecyclerview;

/**
 * Model of one borrow record row: the loan's id, amount, date and status text.
 */
public class BorrowItem {

    private final int id;
    private final String amount;
    private final String date;
    private final String status;

    public BorrowItem(int id, String amount, String date, String status) {
        this.id = id;
        this.amount = amount;
        this.date = date;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }
}
