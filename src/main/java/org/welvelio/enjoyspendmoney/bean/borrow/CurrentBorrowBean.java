/*
 * Carries one current borrow as a response wrapper around DataBean. DataBean holds whole-number
 * amounts, a period id and a period label, and it only stores and returns them.
 */
package org.welvelio.enjoyspendmoney.bean.borrow;

import org.welvelio.enjoyspendmoney.bean.BaseBean;

public class CurrentBorrowBean extends BaseBean {

    /**
     * data : {"borrowAmount":2700,"serviceChargeAmount":234,"lateFeeAmount":0,"daysId":1,"days":"14天"}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Amounts are int, so they hold whole units only, as with the sample's 2700 borrowed and 234
     * service charge. A fractional value cannot be represented here, and each amount stays 0 if
     * never set.
     */
    public static class DataBean {
        /**
         * borrowAmount : 2700
         * serviceChargeAmount : 234
         * lateFeeAmount : 0
         * daysId : 1
         * days : 14天
         */

        private int borrowAmount;
        private int serviceChargeAmount;
        private int lateFeeAmount;
        private int daysId;
        /**
         * The sample value is text with a unit suffix, so it cannot be passed to Integer.parseInt
         * as is. daysId is the int field beside it.
         */
        private String days;

        public int getBorrowAmount() {
            return borrowAmount;
        }

        public void setBorrowAmount(int borrowAmount) {
            this.borrowAmount = borrowAmount;
        }

        public int getServiceChargeAmount() {
            return serviceChargeAmount;
        }

        public void setServiceChargeAmount(int serviceChargeAmount) {
            this.serviceChargeAmount = serviceChargeAmount;
        }

        public int getLateFeeAmount() {
            return lateFeeAmount;
        }

        public void setLateFeeAmount(int lateFeeAmount) {
            this.lateFeeAmount = lateFeeAmount;
        }

        public int getDaysId() {
            return daysId;
        }

        public void setDaysId(int daysId) {
            this.daysId = daysId;
        }

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }
    }
}
