package org.welvelio.enjoyspendmoney.bean.hftx;

import org.welvelio.enjoyspendmoney.bean.BaseBean;

/** The user's bound bank card (bankName one of BankType's names); data is null while none is bound. */
public class BankCardBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String bankName;
        private String cardNo;

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getCardNo() {
            return cardNo;
        }
    }
}
