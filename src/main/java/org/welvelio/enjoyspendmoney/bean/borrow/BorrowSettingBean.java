/*
 * Holds borrow settings from a response: the outer class only wraps one DataBean, and DataBean
 * carries amounts, limits, flags, payment method names and a list of per-period CyclesBean
 * entries. Nothing here computes or validates anything, and each getter returns the field exactly
 * as last set. Fields that are never set keep Java defaults: null for the BigDecimal, String and
 * List fields, 0 for int and false for boolean. Callers reach every value through data, so they
 * must handle data being null before reading anything nested.
 */
package org.welvelio.enjoyspendmoney.bean.borrow;

import java.math.BigDecimal;
import java.util.List;

import org.welvelio.enjoyspendmoney.bean.BaseBean;

public class BorrowSettingBean extends BaseBean {

    /**
     * Null until setData is called, so getData().getLimit() throws NullPointerException on a
     * response that lacks this object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * 微信正在得图片的url
         */
        private String weixinPictureUrl;
        /**
         * This is a BigDecimal, so compare amounts with compareTo rather than equals. equals also
         * compares scale, so 5.0 and 5.00 are not equal under it.
         */
        private BigDecimal advancePaymentAmount;
        private int advancePaymentType;
        private int borrowLimit;
        /**
         * May be null if never set. setCycles keeps the caller's list and getCycles returns that
         * same list, so a change made through either is seen by every holder of this bean.
         */
        private List<CyclesBean> cycles;
        private boolean existAdvanceRepayment;
        private int limit;
        private int renewServiceCharge;
        private String paymentNotice;
        private BigDecimal oneDayRenewServiceChargePercentage;
        /**
         * On the 5-means-5% scale in the trailing note, the charge on an amount is amount × value
         * ÷ 100, for example 1000 × 5 ÷ 100 = 50. When dividing a BigDecimal, give a scale or
         * rounding mode, because a quotient with no exact decimal form throws ArithmeticException.
         */
        private BigDecimal serviceChargePercentage;//服务费比例 5%就是 5

        /**
         * Same ownership rule as cycles: the list reference is stored and returned as is, and it
         * stays null if never set.
         */
        private List<String> paymentMethodSystemNames;

        public BigDecimal getServiceChargePercentage() {
            return serviceChargePercentage;
        }

        public void setServiceChargePercentage(BigDecimal serviceChargePercentage) {
            this.serviceChargePercentage = serviceChargePercentage;
        }

        public String getWeixinPictureUrl() {
            return weixinPictureUrl;
        }

        public void setWeixinPictureUrl(String weixinPictureUrl) {
            this.weixinPictureUrl = weixinPictureUrl;
        }

        public int getLimit() {
            return limit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public int getBorrowLimit() {
            return borrowLimit;
        }

        public void setBorrowLimit(int borrowLimit) {
            this.borrowLimit = borrowLimit;
        }

        public int getRenewServiceCharge() {
            return renewServiceCharge;
        }

        public void setRenewServiceCharge(int renewServiceCharge) {
            this.renewServiceCharge = renewServiceCharge;
        }

        public List<CyclesBean> getCycles() {
            return cycles;
        }

        public void setCycles(List<CyclesBean> cycles) {
            this.cycles = cycles;
        }

        public List<String> getPaymentMethodSystemNames() {
            return paymentMethodSystemNames;
        }

        public void setPaymentMethodSystemNames(List<String> paymentMethodSystemNames) {
            this.paymentMethodSystemNames = paymentMethodSystemNames;
        }

        public String getPaymentNotice() {
            return paymentNotice;
        }

        public void setPaymentNotice(String paymentNotice) {
            this.paymentNotice = paymentNotice;
        }

        public int getAdvancePaymentType() {
            return advancePaymentType;
        }

        public void setAdvancePaymentType(int advancePaymentType) {
            this.advancePaymentType = advancePaymentType;
        }

        public BigDecimal getAdvancePaymentAmount() {
            return advancePaymentAmount;
        }

        public void setAdvancePaymentAmount(BigDecimal advancePaymentAmount) {
            this.advancePaymentAmount = advancePaymentAmount;
        }

        public boolean isExistAdvanceRepayment() {
            return existAdvanceRepayment;
        }

        public void setExistAdvanceRepayment(boolean existAdvanceRepayment) {
            this.existAdvanceRepayment = existAdvanceRepayment;
        }

        public BigDecimal getOneDayRenewServiceChargePercentage() {
            return oneDayRenewServiceChargePercentage;
        }

        public void setOneDayRenewServiceChargePercentage(BigDecimal oneDayRenewServiceChargePercentage) {
            this.oneDayRenewServiceChargePercentage = oneDayRenewServiceChargePercentage;
        }

        /**
         * One entry per borrowing period. Its rates are BigDecimal, while RepaymentBean's own
         * CyclesBean holds the same keys as double, so values moved between the two types need
         * converting.
         */
        public static class CyclesBean {
            /**
             * days : 7
             * id : 1525059607000010
             * renewServiceChargePercentage : 0.0493
             * serviceChargePercentage : 0.063
             */

            private int days;
            private int id;
            private BigDecimal renewServiceChargePercentage;
            /**
             * The sample shows values below 1, such as 0.063. That differs from the outer field,
             * where 5 stands for 5%, so check which scale a value uses before applying it to an
             * amount.
             */
            private BigDecimal serviceChargePercentage;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getDays() {
                return days;
            }

            public void setDays(int days) {
                this.days = days;
            }

            public BigDecimal getServiceChargePercentage() {
                return serviceChargePercentage;
            }

            public void setServiceChargePercentage(BigDecimal serviceChargePercentage) {
                this.serviceChargePercentage = serviceChargePercentage;
            }

            public BigDecimal getRenewServiceChargePercentage() {
                return renewServiceChargePercentage;
            }

            public void setRenewServiceChargePercentage(BigDecimal renewServiceChargePercentage) {
                this.renewServiceChargePercentage = renewServiceChargePercentage;
            }
        }
    }
}
