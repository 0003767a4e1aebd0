/*
 * Holds a user's in-progress borrow. The outer class wraps one DataBean, which carries amounts,
 * dates as text, bank details, a status code, flags and a list of NotesBean entries. A DataBean
 * can be built empty and filled through setters, or built all at once through the full
 * constructor. copy feeds every current field back into that constructor to make a second
 * instance. No totals are calculated here: debt and the other amounts are stored exactly as given.
 */
package org.welvelio.enjoyspendmoney.bean.borrow;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.enjoyspendmoney.bean.BaseBean;

/**
 * 首页新的接口 用户的进行中的订单
 */

public class RecordDetailBean1 extends BaseBean {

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
         * 待还的金额，也是初始借款的金额
         */
        private double amount;
        /**
         * 违约金
         */
        private double serviceCost;
        /**
         * 续借服务费,文字中需要加一个元
         */
        private double newServiceCost;
        /**
         * 借款天数
         */
        private int deadLine;
        /**
         * Kept as text, and nothing here parses it or checks its format.
         */
        private String requestTime;
        private String bank;
        /**
         * 用于加载银行卡的图片
         */
        private String bankLogoUrl;
        /**
         * 待还款 显示的钱是 amount + serviceCost + overdueFine - couponAmount  平台减免金额
         */
        private double debt;


        /**
         * Leaves every number at 0, both flags false, and the strings and notes null, ready to be
         * filled through setters.
         */
        public DataBean() {
        }

        /**
         * Parameters follow field order except that overDue comes before notes. Several double
         * parameters sit side by side, so swapping two of them still compiles and silently moves
         * amounts between fields. Keep this order in step with the call in copy.
         */
        public DataBean(double amount, double serviceCost, double newServiceCost, int deadLine, String requestTime, String bank, String bankLogoUrl, double debt, double overdueFine, double overDueServiceCharge, double renewServiceCost, int couponAmount, int borrowStatus, boolean overDue, List<NotesBean> notes, boolean needUploadVideo) {
            this.amount = amount;
            this.serviceCost = serviceCost;
            this.newServiceCost = newServiceCost;
            this.deadLine = deadLine;
            this.requestTime = requestTime;
            this.bank = bank;
            this.bankLogoUrl = bankLogoUrl;
            this.debt = debt;
            this.overdueFine = overdueFine;
            this.overDueServiceCharge = overDueServiceCharge;
            this.renewServiceCost = renewServiceCost;
            this.couponAmount = couponAmount;
            this.borrowStatus = borrowStatus;
            this.overDue = overDue;
            // Copies the list into a new ArrayList, so adding or removing notes on one instance
            // leaves the other's list alone. The NotesBean objects themselves are shared, so
            // editing a note shows in both instances. A null list stays null rather than becoming
            // empty.
            this.notes = notes == null ? null : new ArrayList<>(notes);
            this.needUploadVideo = needUploadVideo;
        }

        /**
         * 逾期费用
         */
        private double overdueFine;
        private double overDueServiceCharge;//待还款额 滞纳息返费 overDueServiceCharge

        /**
         * 滞纳息 renewServiceCost
         */
        private double renewServiceCost;
        /**
         * 平台减免金额
         */
        private int couponAmount;
        /**
         * 0 待还款 1 审核中 2 待放款 3 已完成 4 已逾期
         */
        private int borrowStatus;
        /**
         * 此笔借款的简介
         */
        private List<NotesBean> notes;
        /**
         * 控制是否显示逾期的状态
         */
        private boolean overDue;
        /**
         * 是否需要上传视频
         */
        private boolean needUploadVideo;

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public double getServiceCost() {
            return serviceCost;
        }

        public void setServiceCost(double serviceCost) {
            this.serviceCost = serviceCost;
        }

        public double getNewServiceCost() {
            return newServiceCost;
        }

        public void setNewServiceCost(double newServiceCost) {
            this.newServiceCost = newServiceCost;
        }

        public int getDeadLine() {
            return deadLine;
        }

        public void setDeadLine(int deadLine) {
            this.deadLine = deadLine;
        }

        public String getRequestTime() {
            return requestTime;
        }

        public void setRequestTime(String requestTime) {
            this.requestTime = requestTime;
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

        /**
         * Returns the stored value only. Using the field-note formula, amount 1000, serviceCost
         * 60, overdueFine 20 and couponAmount 10 give 1000 + 60 + 20 − 10 = 1070. This class never
         * recomputes debt, so setting one of those parts leaves debt unchanged.
         */
        public double getDebt() {
            return debt;
        }

        public void setDebt(double debt) {
            this.debt = debt;
        }

        public double getOverdueFine() {
            return overdueFine;
        }

        public void setOverdueFine(double overdueFine) {
            this.overdueFine = overdueFine;
        }

        public double getOverDueServiceCharge() {
            return overDueServiceCharge;
        }

        public void setOverDueServiceCharge(double overDueServiceCharge) {
            this.overDueServiceCharge = overDueServiceCharge;
        }

        public double getRenewServiceCost() {
            return renewServiceCost;
        }

        public void setRenewServiceCost(double renewServiceCost) {
            this.renewServiceCost = renewServiceCost;
        }

        /**
         * An int, unlike the double amounts beside it, so only whole units can be held. In the
         * debt formula it is subtracted as a whole number.
         */
        public int getCouponAmount() {
            return couponAmount;
        }

        public void setCouponAmount(int couponAmount) {
            this.couponAmount = couponAmount;
        }

        /**
         * Returns the raw code with no range check, so a value outside the 0–4 listed in the field
         * note passes through unchanged.
         */
        public int getBorrowStatus() {
            return borrowStatus;
        }

        public void setBorrowStatus(int borrowStatus) {
            this.borrowStatus = borrowStatus;
        }

        public List<NotesBean> getNotes() {
            return notes;
        }

        /**
         * Unlike the constructor, this keeps the caller's list itself, so later changes to that
         * list show through getNotes.
         */
        public void setNotes(List<NotesBean> notes) {
            this.notes = notes;
        }

        /**
         * Set separately from borrowStatus. Nothing keeps status 4 and overDue == true in step, so
         * each must be updated on its own.
         */
        public boolean isOverDue() {
            return overDue;
        }

        public void setOverDue(boolean overDue) {
            this.overDue = overDue;
        }

        public boolean isNeedUploadVideo() {
            return needUploadVideo;
        }

        public void setNeedUploadVideo(boolean needUploadVideo) {
            this.needUploadVideo = needUploadVideo;
        }

        /**
         * Passes every field through the full constructor. The new instance gets its own notes
         * list but shares the NotesBean objects and strings. A field added to DataBean must be
         * added both to the constructor and to this call, or copy will drop it.
         */
        public DataBean copy() {
            return new DataBean(amount, serviceCost, newServiceCost, deadLine, requestTime, bank, bankLogoUrl, debt, overdueFine, overDueServiceCharge, renewServiceCost, couponAmount, borrowStatus, overDue, notes, needUploadVideo);
        }

        /**
         * Plain holder for one note. dateTime is kept as text, and type is a bare int with no set
         * of allowed values defined here.
         */
        public static class NotesBean {
            private String title;//标题
            private String dateTime;//时间
            /**
             * 通用的备注 或者 取消或者拒绝还款的备注
             */
            private String content;//文字
            private int type;//用来控制 ui的不同样式

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDateTime() {
                return dateTime;
            }

            public void setDateTime(String dateTime) {
                this.dateTime = dateTime;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
