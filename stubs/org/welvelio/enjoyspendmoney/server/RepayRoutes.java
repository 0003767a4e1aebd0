// Stands in for the app's back end: repaying, renewing and recharging, on the borrow area's loans.
package org.welvelio.enjoyspendmoney.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.welvelio.enjoyspendmoney.bean.borrow.BorrowSettingBean;
import org.welvelio.enjoyspendmoney.bean.certifications.LevelBean;

public class RepayRoutes {

    private static final long DAY = 24L * 3600 * 1000;

    public static void register(BackendServer server) {
        PaymentStandIn.setPaid(false);
        BackendServer.route("api/repay/current", req -> repayment(req.user(), find(req, false)));
        BackendServer.route("api/repay/currentBorrow", req -> currentBorrow(find(req, true)));
        BackendServer.route("api/repay/repay", RepayRoutes::repay);
        BackendServer.route("api/repay/renew", RepayRoutes::renew);
        BackendServer.route("api/repay/recharge", RepayRoutes::recharge);
    }

    /** The loan to repay (none: only the password flag and settings). */
    private static Map<String, Object> repayment(Store.User user, BorrowRoutes.Loan loan) {
        Map<String, Object> data = new HashMap<>();
        data.put("hasTransactionsPassword", user.transactionPassword != null);
        data.put("borrowSettings", BorrowRoutes.settings(user));
        data.put("hasPendingRepaymentBorrow", loan != null);
        if (loan != null) {
            long left = loan.dueDate.getTime() - System.currentTimeMillis();
            data.put("repaymentAmount", loan.debt());
            data.put("repaymentDeadLine", time(loan.dueDate));
            data.put("restDays", left > 0 ? (left + DAY - 1) / DAY : -loan.overdueDays());
            data.put("borrowAmount", loan.amount);
            data.put("serviceChargeAmount", loan.serviceCharge);
            data.put("lateFeeAmount", loan.lateFee());
            data.put("overDueServiceChargeAmount", loan.overdueInterest());
            data.put("makeLoansDateTime", time(loan.requestTime));
            data.put("days", loan.days);
            data.put("bank", loan.bank);
        }
        return data;
    }

    /** The loan in whole yuan for the renewal screen. */
    private static Map<String, Object> currentBorrow(BorrowRoutes.Loan loan) {
        return Map.of("borrowAmount", whole(loan.amount), "serviceChargeAmount", whole(loan.serviceCharge.add(loan.overdueInterest())),
                "lateFeeAmount", whole(loan.lateFee()), "daysId", loan.cycleId, "days", loan.days + "天");
    }

    /** What renewing costs, worked out as the renewal screen does. */
    private static BigDecimal renewalCost(Store.User user, BorrowRoutes.Loan loan) throws Refusal {
        BorrowSettingBean.DataBean settings = BorrowRoutes.settings(user);
        BigDecimal amount = new BigDecimal(whole(loan.amount));
        BigDecimal rate = BorrowRoutes.cycle(settings, String.valueOf(loan.cycleId)).getServiceChargePercentage();
        BigDecimal fee = amount.multiply(settings.getOneDayRenewServiceChargePercentage()).multiply(new BigDecimal(loan.days)).movePointLeft(2);
        int overdueInterest = Math.max(0, whole(loan.serviceCharge.add(loan.overdueInterest())) - whole(amount.multiply(rate)));
        return BorrowRoutes.money(fee).add(new BigDecimal(settings.getRenewServiceCharge() + whole(loan.lateFee()) + overdueInterest));
    }

    private static Object repay(Request req) throws Refusal {
        Store.User user = req.user();
        checkPassword(user, req);
        BorrowRoutes.Loan loan = find(req, true);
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
        BorrowRoutes.Loan loan = find(req, true);
        BigDecimal cost = renewalCost(user, loan);
        PaymentStandIn.pay(user, cost, req.params.get("payMode"), "续借");
        loan.dueDate = new Date(Math.max(loan.dueDate.getTime(), System.currentTimeMillis()) + loan.days * DAY);
        String due = time(loan.dueDate);
        loan.note("续借成功", "支付续借费用" + cost + "元，还款日延至" + due);
        BorrowRoutes.message(user, "续借成功", "您借款的" + loan.amount + "元已续借" + loan.days + "天，请于" + due + "前还款");
        return due;
    }

    private static Object recharge(Request req) throws Refusal {
        Store.User user = req.user();
        BigDecimal amount = new BigDecimal(req.require("amount", "充值金额", "\\d+(\\.\\d{1,2})?", "充值金额不正确"));
        PaymentStandIn.pay(user, amount, req.params.get("payMode"), "充值");
        AtomicReference<BigDecimal> balance = user.area("savings", () -> new AtomicReference<>(BigDecimal.ZERO));
        return BorrowRoutes.money(balance.accumulateAndGet(amount, BigDecimal::add)).toPlainString();
    }

    private static void checkPassword(Store.User user, Request req) throws Refusal {
        if (user.transactionPassword == null) {
            throw new Refusal(400, "请先设置交易密码");
        }
        if (!user.transactionPassword.equals(req.require("password", "交易密码"))) {
            throw new Refusal(400, "交易密码错误");
        }
    }

    /** Raises the user to the level the repaid loans reach; its id, 0 when none. */
    private static int raiseLevel(Store.User user) {
        long repaid = BorrowRoutes.loans(user).stream().filter(loan -> loan.repaid).count();
        long current = BorrowRoutes.level(user).getLevelId();
        LevelBean.DataBean reached = null;
        for (LevelBean.DataBean level : CertificationRoutes.levels()) {
            if (level.getLevelId() > current && level.getRepaymentTimesForUpgradeLevel() <= repaid) {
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

    /** The unpaid loan of borrowId (the open loan when none is sent); refused when needed and none. */
    private static BorrowRoutes.Loan find(Request req, boolean needed) throws Refusal {
        String id = req.params.get("borrowId");
        for (BorrowRoutes.Loan loan : BorrowRoutes.loans(req.user())) {
            if (!loan.repaid && (id == null || id.equals(String.valueOf(loan.id)))) {
                return loan;
            }
        }
        if (needed) {
            throw new Refusal(400, "暂无待还借款");
        }
        return null;
    }

    private static int whole(BigDecimal value) {
        return value.setScale(0, RoundingMode.HALF_UP).intValue();
    }

    private static String time(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }
}
