package org.welvelio.enjoyspendmoney.bean.certifications;

import org.welvelio.enjoyspendmoney.bean.BaseBean;

/**
 * Response wrapper for the certification tab's header: the credit amount the user has, the
 * highest it can reach and the server's hint.
 */
public class CreditInfoBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private double amount;
        private double limit;
        private String hint;

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public double getLimit() {
            return limit;
        }

        public void setLimit(double limit) {
            this.limit = limit;
        }

        public String getHint() {
            return hint;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }
    }
}
