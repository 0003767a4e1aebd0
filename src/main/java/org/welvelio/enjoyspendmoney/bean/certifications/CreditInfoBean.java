package org.welvelio.enjoyspendmoney.bean.certifications;

import org.welvelio.enjoyspendmoney.bean.BaseBean;

/** The certification tab's header: the user's credit amount, the highest it can reach, a hint. */
public class CreditInfoBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private double amount;
        private double limit;
        private String hint;

        public double getAmount() {
            return amount;
        }

        public double getLimit() {
            return limit;
        }

        public String getHint() {
            return hint;
        }
    }
}
