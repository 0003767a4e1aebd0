package org.welvelio.enjoyspendmoney.widget.normalrecyclerview;

/** Model of one borrow record row: the loan's id, amount, date and status text. */
public class BorrowItem {

    public final int id;
    public final String amount;
    public final String date;
    public final String status;

    public BorrowItem(int id, String amount, String date, String status) {
        this.id = id;
        this.amount = amount;
        this.date = date;
        this.status = status;
    }
}
