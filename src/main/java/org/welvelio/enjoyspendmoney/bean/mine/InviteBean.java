/*
 * Holds the answer for the invite screen. The nested DataBean carries the invite code, its share
 * text, the rule text, the number of sign-ups and the coupon amount, and it is reached through
 * getData.
 */
package org.welvelio.enjoyspendmoney.bean.mine;

import org.welvelio.enjoyspendmoney.bean.BaseBean;

/** 我的邀请: 邀请码、邀请文案、已邀请人数与获得的优惠券金额 */
public class InviteBean extends BaseBean {

    /**
     * This stays null until a deserializer fills it, because there is no setter, so callers check
     * it before reading any field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The two counts are ints that default to 0. A missing count therefore reads as zero invites
     * or zero yuan, and it cannot be told apart from a real zero.
     */
    public static class DataBean {
        private String inviteCode;
        private String inviteText;
        /** 邀请规则说明 */
        private String ruleText;
        /** 用此邀请码注册的人数 */
        private int inviteCount;
        /** 邀请所得优惠券金额 (元) */
        private int couponAmount;

        public String getInviteCode() {
            return inviteCode;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }

        public String getInviteText() {
            return inviteText;
        }

        public void setInviteText(String inviteText) {
            this.inviteText = inviteText;
        }

        public String getRuleText() {
            return ruleText;
        }

        public void setRuleText(String ruleText) {
            this.ruleText = ruleText;
        }

        public int getInviteCount() {
            return inviteCount;
        }

        public void setInviteCount(int inviteCount) {
            this.inviteCount = inviteCount;
        }

        public int getCouponAmount() {
            return couponAmount;
        }

        public void setCouponAmount(int couponAmount) {
            this.couponAmount = couponAmount;
        }
    }
}
