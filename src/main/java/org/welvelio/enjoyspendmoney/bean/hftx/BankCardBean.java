package org.welvelio.enjoyspendmoney.bean.hftx;

import org.welvelio.enjoyspendmoney.bean.BaseBean;

/**
 * Response wrapper for the user's bound bank card; data is null while no card is bound. bankName
 * is one of BankType's names; cardType is null for a card bound in the bank-card step.
 */
public class BankCardBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;
        private String bankName;
        private String cardNo;
        private String cardType;
        private String phone;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getCardType() {
            return cardType;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
