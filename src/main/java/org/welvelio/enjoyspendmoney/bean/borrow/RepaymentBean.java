/*
 * Holds repayment details for one borrow. The outer class wraps one DataBean, which carries the
 * repayment total and its parts, deadlines, bank details, a password flag and a nested
 * BorrowSettingsBean. That nested object carries limits, payment method names and a list of
 * CyclesBean periods, each with a service charge rate and a renewal rate. Every class only stores
 * and returns values: nothing derives the total from its parts or checks one field against
 * another. Fields never set keep Java defaults, so the nested objects and lists are null until a
 * setter fills them.
 */
package org.welvelio.enjoyspendmoney.bean.borrow;

import java.util.List;

import org.welvelio.enjoyspendmoney.bean.BaseBean;

public class RepaymentBean extends BaseBean {

    /**
     * Null until setData is called, so check it before reading any nested field.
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
         * borrowType :
         * hasPendingRepaymentBorrow : true 是否有逾期的单子
         * repaymentAmount : 23.2
         * repaymentDeadLine : 2300-01-23 00:01       限制提前还款的时间
         * restDays : 411 //还款距离当前还有多久
         * borrowAmount : 23  借款金额
         * serviceChargeAmount : 0.2  利息
         * newServiceChargeAmount : null   实际利息
         * couponAmount : null         减免金额
         * lateFeeAmount : null      逾期费用
         * overDueServiceChargeAmount : null    滞纳息
         * makeLoansDateTime : null        放款时间
         * days : 0
         * bank : 交通银行
         * bankLogoUrl :
         * hasTransactionsPassword : true  是否有交易密码
         * borrowSettings : {"borrowLimit":5000,"renewServiceCharge":null,"cycles":null,"paymentMethodSystemNames":["Vettor.PingAnBank.2018,Vettor.PingAnBank.Pay"],"advancePaymentType":1,"limit":23}
         */

        private String borrowType;//此属性为提前还款 判断显示图片 装饰
        private boolean hasPendingRepaymentBorrow;//是否提前还款 如果false则提前还款不能选中
        /**
         * Stored as given, not summed from borrowAmount, serviceChargeAmount and the fees, so
         * changing a part leaves this total as it was. A float keeps about seven significant
         * digits, so the sample's 23.2 is held as the nearest float. That value prints as 23.2 but
         * is not exact in arithmetic.
         */
        private float repaymentAmount;//还款的总额
        /**
         * Kept as text. Nothing here parses it or compares it with the current time.
         */
        private String repaymentDeadLine;
        /**
         * Set independently of repaymentDeadLine rather than derived from it, so the two can
         * disagree if only one is updated.
         */
        private int restDays;
        private float borrowAmount;//金额 包含服务费
        private float serviceChargeAmount;
        private float newServiceChargeAmount;//text 2元
        /**
         * An int, unlike the float amounts around it, so it holds whole units only and stays 0 if
         * never set.
         */
        private int couponAmount;
        private float lateFeeAmount;//text 4元 逾期费用
        private float overDueServiceChargeAmount;//text 1元 滞纳金
        /**
         * Kept as text with no parsing. As a String it stays null if never set, so guard it before
         * formatting or displaying it.
         */
        private String makeLoansDateTime;//为放款时间
        private int days;
        private String bank;
        private String bankLogoUrl;
        private boolean hasTransactionsPassword;//是否有交易密码
        /**
         * Null unless set. It repeats settings keys also found in BorrowSettingBean.DataBean, but
         * as a separate type, so values can only move between the two by copying field by field.
         */
        private BorrowSettingsBean borrowSettings;

        public boolean isHasPendingRepaymentBorrow() {
            return hasPendingRepaymentBorrow;
        }

        public void setHasPendingRepaymentBorrow(boolean hasPendingRepaymentBorrow) {
            this.hasPendingRepaymentBorrow = hasPendingRepaymentBorrow;
        }

        public String getBorrowType() {
            return borrowType;
        }

        public void setBorrowType(String borrowType) {
            this.borrowType = borrowType;
        }

        public float getRepaymentAmount() {
            return repaymentAmount;
        }

        public void setRepaymentAmount(float repaymentAmount) {
            this.repaymentAmount = repaymentAmount;
        }

        public String getRepaymentDeadLine() {
            return repaymentDeadLine;
        }

        public void setRepaymentDeadLine(String repaymentDeadLine) {
            this.repaymentDeadLine = repaymentDeadLine;
        }

        public int getRestDays() {
            return restDays;
        }

        public void setRestDays(int restDays) {
            this.restDays = restDays;
        }

        public float getBorrowAmount() {
            return borrowAmount;
        }

        public void setBorrowAmount(float borrowAmount) {
            this.borrowAmount = borrowAmount;
        }

        public float getServiceChargeAmount() {
            return serviceChargeAmount;
        }

        public void setServiceChargeAmount(float serviceChargeAmount) {
            this.serviceChargeAmount = serviceChargeAmount;
        }

        public float getNewServiceChargeAmount() {
            return newServiceChargeAmount;
        }

        public void setNewServiceChargeAmount(float newServiceChargeAmount) {
            this.newServiceChargeAmount = newServiceChargeAmount;
        }

        public int getCouponAmount() {
            return couponAmount;
        }

        public void setCouponAmount(int couponAmount) {
            this.couponAmount = couponAmount;
        }

        public float getLateFeeAmount() {
            return lateFeeAmount;
        }

        public void setLateFeeAmount(float lateFeeAmount) {
            this.lateFeeAmount = lateFeeAmount;
        }

        public float getOverDueServiceChargeAmount() {
            return overDueServiceChargeAmount;
        }

        public void setOverDueServiceChargeAmount(float overDueServiceChargeAmount) {
            this.overDueServiceChargeAmount = overDueServiceChargeAmount;
        }

        public String getMakeLoansDateTime() {
            return makeLoansDateTime;
        }

        public void setMakeLoansDateTime(String makeLoansDateTime) {
            this.makeLoansDateTime = makeLoansDateTime;
        }

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public String getBank() {
            return bank;
        }

        public void setBank(String bank) {
            this.bank = bank;
        }

        public String getBankLogoUrl() {
            return bankLogoUrl;
        }

        public void setBankLogoUrl(String bankLogoUrl) {
            this.bankLogoUrl = bankLogoUrl;
        }

        public boolean isHasTransactionsPassword() {
            return hasTransactionsPassword;
        }

        public void setHasTransactionsPassword(boolean hasTransactionsPassword) {
            this.hasTransactionsPassword = hasTransactionsPassword;
        }

        public BorrowSettingsBean getBorrowSettings() {
            return borrowSettings;
        }

        public void setBorrowSettings(BorrowSettingsBean borrowSettings) {
            this.borrowSettings = borrowSettings;
        }

        public static class BorrowSettingsBean {
            /**
             * borrowLimit : 5000
             * renewServiceCharge : null
             * cycles : null
             * paymentMethodSystemNames : ["Vettor.PingAnBank.2018,Vettor.PingAnBank.Pay"]
             * advancePaymentType : 1
             * limit : 23
             */

            private int borrowLimit;//借款金额限制
            private int renewServiceCharge;//续借服务费
            private int limit;
            private List<CyclesBean> cycles;//借款周期
            /**
             * The sample list has one element that itself contains a comma, so the number of
             * elements is not necessarily the number of methods named.
             */
            private List<String> paymentMethodSystemNames;
            private int advancePaymentType;//代表借款选项中的第四个图片有没有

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

            /**
             * Returns the stored list itself. The sample shows null, and the field stays null if
             * never set, so check for null before iterating.
             */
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

            public int getAdvancePaymentType() {
                return advancePaymentType;
            }

            public void setAdvancePaymentType(int advancePaymentType) {
                this.advancePaymentType = advancePaymentType;
            }

            /**
             * Has the same keys as BorrowSettingBean.DataBean.CyclesBean, but the rates are double
             * rather than BigDecimal. A rate such as 0.0493 is therefore held as the nearest
             * binary double.
             */
            public static class CyclesBean {
                /**
                 * days : 14
                 * id : 1525059607000025
                 * renewServiceChargePercentage : 0.0493
                 * serviceChargePercentage : 0.14
                 */

                private int days;
                private int id;
                /**
                 * Per the trailing note, the renewal charge is the platform service fee times this
                 * value. For example, a fee of 100 with the sample's 0.0493 gives 100 × 0.0493 =
                 * 4.93. Nothing here performs that multiplication.
                 */
                private double renewServiceChargePercentage;//平台服务费乘以百分比=续借服务费
                /**
                 * The sample's 0.14 for 14 days is below 1, unlike the outer BorrowSettingBean
                 * field, where 5 stands for 5%. Check the scale before multiplying an amount by
                 * it.
                 */
                private double serviceChargePercentage;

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

                public double getServiceChargePercentage() {
                    return serviceChargePercentage;
                }

                public void setServiceChargePercentage(double serviceChargePercentage) {
                    this.serviceChargePercentage = serviceChargePercentage;
                }

                public double getRenewServiceChargePercentage() {
                    return renewServiceChargePercentage;
                }

                public void setRenewServiceChargePercentage(double renewServiceChargePercentage) {
                    this.renewServiceChargePercentage = renewServiceChargePercentage;
                }
            }
        }
    }
}
