/*
 * Describes one customer level: its id, name, credit limit, charge rate and the repayment count
 * tied to it. It is a plain holder with no logic and no base class.
 */
package org.welvelio.enjoyspendmoney.bean.borrow;

/**
 * 用户等级详细 bean
 */

public class CustomerLevelBean {
    /**
     * 用户等级的id
     */
    private long levelId;
    /**
     * 用户等级的名字
     */
    private String level;
    /**
     * 用户可以借款的最大额度 金额
     */
    private Double creditLines;
    /**
     * 用户等级对应的利息详细百分比 如已经是1%就是0.01
     */
    private Double serviceChargePercentage;
    /**
     * 达到此等级还款次数
     */
    private int repaymentTimesForUpgradeLevel;

    public long getLevelId() {
        return levelId;
    }

    public void setLevelId(long levelId) {
        this.levelId = levelId;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * A boxed Double, so it is null until set. Unboxing it into a double while it is null throws
     * NullPointerException.
     */
    public Double getCreditLines() {
        return creditLines;
    }

    public void setCreditLines(Double creditLines) {
        this.creditLines = creditLines;
    }

    /**
     * Per the field note, 0.01 means 1%, so the charge is amount × value with no division by 100.
     * For example, 2000 × 0.01 = 20. This field has the same null-unboxing hazard as creditLines.
     */
    public Double getServiceChargePercentage() {
        return serviceChargePercentage;
    }

    public void setServiceChargePercentage(Double serviceChargePercentage) {
        this.serviceChargePercentage = serviceChargePercentage;
    }

    public int getRepaymentTimesForUpgradeLevel() {
        return repaymentTimesForUpgradeLevel;
    }

    public void setRepaymentTimesForUpgradeLevel(int repaymentTimesForUpgradeLevel) {
        this.repaymentTimesForUpgradeLevel = repaymentTimesForUpgradeLevel;
    }
}
