// Stands in for the app's back end: repaying, renewing and recharging, on the borrow area's loans.
package org.welvelio.enjoyspendmoney.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.welvelio.enjoyspendmoney.bean.borrow.BorrowSettingBean;
import org.welvelio.enjoyspendmoney.bean.borrow.CurrentBorrowBean;
import org.welvelio.enjoyspendmoney.bean.borrow.RepaymentBean;
import org.welvelio.enjoyspendmoney.bean.certifications.LevelBean;

/**
 * Repaying the loan of borrowId (the open loan when none is sent). Repaying and renewing need the
 * transaction password; they and recharging go through PaymentStandIn's payment step and take
 * effect only when it answers paid: a repaid loan counts towards the levels (repayments to reach
 * each), a renewed one is due a cycle later, a recharge goes into the user's savings balance.
 */
public class RepayRoutes {

    private static final long DAY = 24L * 3600 * 1000;

    /**
     * The user's savings balance, raised by recharging.
     */
    public static class State {
        public volatile BigDecimal balance = BigDecimal.ZERO;
    }

    public static State state(Store.User user) {
        return user.area("repay", State::new);
    }

    public static void register(BackendServer server) {
        PaymentStandIn.setPaid(false);
        BackendServer.route("api/repay/current", req -> repayment(req.user(), find(req)));
        BackendServer.route("api/repay/currentBorrow", req -> currentBorrow(unpaid(req)));
        BackendServer.route("api/repay/repay", RepayRoutes::repay);
        BackendServer.route("api/repay/renew", RepayRoutes::renew);
        BackendServer.route("api/repay/recharge", RepayRoutes::recharge);
    }

    /** The figures of the loan to repay; without one only the password flag and settings. */
    private static RepaymentBean.DataBean repayment(Store.User user, BorrowRoutes.Loan loan) {
        RepaymentBean.DataBean data = new RepaymentBean.DataBean();
        data.setHasTransactionsPassword(user.transactionPassword != null);
        data.setBorrowSettings(settings(user));
        data.setHasPendingRepaymentBorrow(loan != null);
        if (loan != null) {
            long left = loan.dueDate.getTime() - System.currentTimeMillis();
            data.setRepaymentAmount(loan.debt().floatValue());
            data.setRepaymentDeadLine(time(loan.dueDate));
            data.setRestDays(left > 0 ? (int) ((left + DAY - 1) / DAY) : -loan.overdueDays());
            data.setBorrowAmount(loan.amount.floatValue());
            data.setServiceChargeAmount(loan.serviceCharge.floatValue());
            data.setNewServiceChargeAmount(loan.serviceCharge.add(loan.overdueInterest()).floatValue());
            data.setLateFeeAmount(loan.lateFee().floatValue());
            data.setOverDueServiceChargeAmount(loan.overdueInterest().floatValue());
            data.setMakeLoansDateTime(time(loan.requestTime));
            data.setDays(loan.days);
            data.setBank(loan.bank);
        }
        return data;
    }

    private static RepaymentBean.DataBean.BorrowSettingsBean settings(Store.User user) {
        BorrowSettingBean.DataBean s = BorrowRoutes.settings(user);
        RepaymentBean.DataBean.BorrowSettingsBean settings = new RepaymentBean.DataBean.BorrowSettingsBean();
        settings.setBorrowLimit(s.getBorrowLimit());
        settings.setLimit(s.getLimit());
        settings.setRenewServiceCharge(s.getRenewServiceCharge());
        settings.setAdvancePaymentType(s.getAdvancePaymentType());
        settings.setPaymentMethodSystemNames(s.getPaymentMethodSystemNames());
        List<RepaymentBean.DataBean.BorrowSettingsBean.CyclesBean> cycles = new ArrayList<>();
        for (BorrowSettingBean.DataBean.CyclesBean c : s.getCycles()) {
            RepaymentBean.DataBean.BorrowSettingsBean.CyclesBean cycle = new RepaymentBean.DataBean.BorrowSettingsBean.CyclesBean();
            cycle.setId(c.getId());
            cycle.setDays(c.getDays());
            cycle.setServiceChargePercentage(c.getServiceChargePercentage().doubleValue());
            cycle.setRenewServiceChargePercentage(c.getRenewServiceChargePercentage().doubleValue());
            cycles.add(cycle);
        }
        settings.setCycles(cycles);
        return settings;
    }

    /**
     * The loan in whole yuan as the renewal screen reads it: the service charge owed now (with the
     * overdue interest it has gathered), the late fee, its cycle.
     */
    private static CurrentBorrowBean.DataBean currentBorrow(BorrowRoutes.Loan loan) {
        CurrentBorrowBean.DataBean data = new CurrentBorrowBean.DataBean();
        data.setBorrowAmount(whole(loan.amount));
        data.setServiceChargeAmount(whole(loan.serviceCharge.add(loan.overdueInterest())));
        data.setLateFeeAmount(whole(loan.lateFee()));
        data.setDaysId(loan.cycleId);
        data.setDays(loan.days + "天");
        return data;
    }

    /**
     * What renewing costs, from the figures the renewal screen is sent: amount x the settings'
     * one-day rate (whole percent) x the cycle's days, the counter fee (renewServiceCharge), the
     * late fee and the overdue interest (service charge owed beyond the cycle's own).
     */
    static BigDecimal renewalCost(Store.User user, BorrowRoutes.Loan loan) throws Refusal {
        BorrowSettingBean.DataBean settings = BorrowRoutes.settings(user);
        CurrentBorrowBean.DataBean data = currentBorrow(loan);
        BorrowSettingBean.DataBean.CyclesBean cycle = BorrowRoutes.cycle(settings, String.valueOf(data.getDaysId()));
        BigDecimal amount = new BigDecimal(data.getBorrowAmount());
        BigDecimal fee = amount.multiply(settings.getOneDayRenewServiceChargePercentage()).multiply(new BigDecimal(cycle.getDays())).movePointLeft(2);
        int overdueInterest = Math.max(0, data.getServiceChargeAmount() - whole(amount.multiply(cycle.getServiceChargePercentage())));
        return BorrowRoutes.money(fee).add(new BigDecimal(settings.getRenewServiceCharge() + data.getLateFeeAmount() + overdueInterest));
    }

    private static Object repay(Request req) throws Refusal {
        Store.User user = req.user();
        checkPassword(user, req);
        BorrowRoutes.Loan loan = unpaid(req);
        BigDecimal debt = loan.debt();
        PaymentStandIn.pay(user, debt, req.params.get("payMode"), "还款");
        loan.repaid = true;
        loan.note("已还款", "还款" + debt + "元，借款已结清");
        BorrowRoutes.message(user, "还款成功", "您借款的" + loan.amount + "元已结清，共还款" + debt + "元");
        return raiseLevel(user);
    }

    private static Object renew(Request req) throws Refusal {
        Store.User user = req.user();
        checkPassword(user, req);
        BorrowRoutes.Loan loan = unpaid(req);
        BigDecimal cost = renewalCost(user, loan);
        PaymentStandIn.pay(user, cost, req.params.get("payMode"), "续借");
        loan.dueDate = new Date(Math.max(loan.dueDate.getTime(), System.currentTimeMillis()) + loan.days * DAY);
        loan.note("续借成功", "支付续借费用" + cost + "元，还款日延至" + time(loan.dueDate));
        BorrowRoutes.message(user, "续借成功", "您借款的" + loan.amount + "元已续借" + loan.days + "天，请于" + time(loan.dueDate) + "前还款");
        return time(loan.dueDate);
    }

    private static Object recharge(Request req) throws Refusal {
        Store.User user = req.user();
        BigDecimal amount;
        try {
            amount = new BigDecimal(req.require("amount", "充值金额"));
        } catch (NumberFormatException e) {
            throw new Refusal(400, "充值金额不正确");
        }
        if (amount.scale() > 2) {
            throw new Refusal(400, "充值金额不正确");
        }
        PaymentStandIn.pay(user, amount, req.params.get("payMode"), "充值");
        State state = state(user);
        synchronized (state) {
            state.balance = state.balance.add(amount);
            return BorrowRoutes.money(state.balance).toPlainString();
        }
    }

    private static void checkPassword(Store.User user, Request req) throws Refusal {
        if (user.transactionPassword == null) {
            throw new Refusal(400, "请先设置交易密码");
        }
        if (!user.transactionPassword.equals(req.require("password", "交易密码"))) {
            throw new Refusal(400, "交易密码错误");
        }
    }

    /**
     * The level the user's repaid loans reach, when above the present one, becomes the user's
     * level; answers its id, 0 when the level stays.
     */
    private static int raiseLevel(Store.User user) {
        int repaid = 0;
        for (BorrowRoutes.Loan loan : BorrowRoutes.loans(user)) {
            repaid += loan.repaid ? 1 : 0;
        }
        long current = BorrowRoutes.level(user).getLevelId();
        LevelBean.DataBean reached = null;
        for (int id = 1; CertificationRoutes.level(id) != null; id++) {
            LevelBean.DataBean level = CertificationRoutes.level(id);
            if (id > current && level.getRepaymentTimesForUpgradeLevel() <= repaid) {
                reached = level;
            }
        }
        if (reached == null) {
            return 0;
        }
        CertificationRoutes.state(user).levelId = (int) reached.getLevelId();
        BorrowRoutes.message(user, "等级提升", "您已还款" + repaid + "次，升级为" + reached.getLevel() + "，借款额度"
                + reached.getCreditLines().intValue() + "元");
        return (int) reached.getLevelId();
    }

    /** The user's unpaid loan of borrowId (the open loan when none is sent), null when none. */
    private static BorrowRoutes.Loan find(Request req) throws Refusal {
        String id = req.params.get("borrowId");
        for (BorrowRoutes.Loan loan : BorrowRoutes.loans(req.user())) {
            if (!loan.repaid && (id == null || id.equals(String.valueOf(loan.id)))) {
                return loan;
            }
        }
        return null;
    }

    private static BorrowRoutes.Loan unpaid(Request req) throws Refusal {
        BorrowRoutes.Loan loan = find(req);
        if (loan == null) {
            throw new Refusal(400, "暂无待还借款");
        }
        return loan;
    }

    private static int whole(BigDecimal value) {
        return value.setScale(0, RoundingMode.HALF_UP).intValue();
    }

    private static String time(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }
}
