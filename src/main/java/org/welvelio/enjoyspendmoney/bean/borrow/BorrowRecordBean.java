/*
 * One borrow record whose fields are all set in the constructor and only read through getters, so
 * it cannot change after construction.
 */
package org.welvelio.enjoyspendmoney.bean.borrow;

/** One row of the borrow records; borrowStatus as in RecordDetailBean1. */
public class BorrowRecordBean {

    private int id;
    private double amount;
    private int days;
    private double serviceCharge;
    private double debt;
    /**
     * Kept exactly as the string given to the constructor; no parsing or format is applied here.
     */
    private String requestTime;
    private int borrowStatus;

    /**
     * Arguments go in field order, with serviceCharge before debt and borrowStatus last. Swapping
     * two of the doubles compiles without any error.
     */
    public BorrowRecordBean(int id, double amount, int days, double serviceCharge, double debt, String requestTime, int borrowStatus) {
        this.id = id;
        this.amount = amount;
        this.days = days;
        this.serviceCharge = serviceCharge;
        this.debt = debt;
        this.requestTime = requestTime;
        this.borrowStatus = borrowStatus;
    }

    public int getId() {
        return id;
    }

    public double getAmount() {
        return amount;
    }

    public int getDays() {
        return days;
    }

    public double getServiceCharge() {
        return serviceCharge;
    }

    public double getDebt() {
        return debt;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public int getBorrowStatus() {
        return borrowStatus;
    }
}
