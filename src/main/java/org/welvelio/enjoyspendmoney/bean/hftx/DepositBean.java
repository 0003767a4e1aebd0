package org.welvelio.enjoyspendmoney.bean.hftx;

import org.welvelio.enjoyspendmoney.bean.BaseBean;

/** Response wrapper for the user's deposit account; data is null until the account is opened. */
public class DepositBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String idCard;
        private String phone;
        private String regionCode;

        public String getName() {
            return name;
        }

        public String getIdCard() {
            return idCard;
        }

        public String getPhone() {
            return phone;
        }

        public String getRegionCode() {
            return regionCode;
        }
    }
}
