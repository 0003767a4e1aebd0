/*
 * Carries a set of numeric status codes for one user inside a BaseBean response: the outer bean
 * wraps a single DataBean, and DataBean stores each code in its own field with a plain getter and
 * setter. The class gives the numbers no meaning and does no range checks, so any interpretation
 * happens in the code that reads them.
 */
package org.welvelio.enjoyspendmoney.bean.certifications;

import org.welvelio.enjoyspendmoney.bean.BaseBean;

public class StatusBean extends BaseBean {

    /**
     * Stays null until setData runs, so getData may return null.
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
         * Primitive int, so it can never be null and reads 0 when never set.
         */
        private int authType;
        /**
         * The only boxed field here, so it can be null when never set, while the int fields fall
         * back to 0. Unboxing getLevelId into an int throws a NullPointerException in that case.
         */
        private Integer levelId;

        /**
         * Each status int defaults to 0 if never set, so an unset code cannot be told apart from a
         * stored 0.
         */
        private int personalInfoStatus;
        private int upgentCotactorStatus;
        private int bankCarStatus;
        private int zhiMaStatus;
        private int mobileSPStatus;
        private int socialSecurity;
        private int houseFund;
        private int credit;
        private int taobao;
        private int contact;
        /**
         * Held as an int, so it takes whole numbers only, within the 32-bit int range.
         */
        private int limit;

        /**
         * The getters and setters do not follow the field order above, but each one pairs with the
         * field of its own name.
         */
        public int getTaobao() {
            return taobao;
        }

        public void setTaobao(int taobao) {
            this.taobao = taobao;
        }



        public int getContact() {
            return contact;
        }

        public void setContact(int contact) {
            this.contact = contact;
        }

        public int getLimit() {
            return limit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public int getPersonalInfoStatus() {
            return personalInfoStatus;
        }

        public void setPersonalInfoStatus(int personalInfoStatus) {
            this.personalInfoStatus = personalInfoStatus;
        }

        public int getUpgentCotactorStatus() {
            return upgentCotactorStatus;
        }

        public void setUpgentCotactorStatus(int upgentCotactorStatus) {
            this.upgentCotactorStatus = upgentCotactorStatus;
        }

        public int getBankCarStatus() {
            return bankCarStatus;
        }

        public void setBankCarStatus(int bankCarStatus) {
            this.bankCarStatus = bankCarStatus;
        }

        public int getZhiMaStatus() {
            return zhiMaStatus;
        }

        public void setZhiMaStatus(int zhiMaStatus) {
            this.zhiMaStatus = zhiMaStatus;
        }

        public int getMobileSPStatus() {
            return mobileSPStatus;
        }

        public void setMobileSPStatus(int mobileSPStatus) {
            this.mobileSPStatus = mobileSPStatus;
        }

        public int getSocialSecurity() {
            return socialSecurity;
        }

        public void setSocialSecurity(int socialSecurity) {
            this.socialSecurity = socialSecurity;
        }

        public int getHouseFund() {
            return houseFund;
        }

        public void setHouseFund(int houseFund) {
            this.houseFund = houseFund;
        }

        public int getCredit() {
            return credit;
        }

        public void setCredit(int credit) {
            this.credit = credit;
        }

        public int getAuthType() {
            return authType;
        }

        public void setAuthType(int authType) {
            this.authType = authType;
        }

        /**
         * Returns null when no level was set. Compare with equals or check for null rather than
         * unboxing blindly.
         */
        public Integer getLevelId() {
            return levelId;
        }

        public void setLevelId(Integer levelId) {
            this.levelId = levelId;
        }
    }
}
