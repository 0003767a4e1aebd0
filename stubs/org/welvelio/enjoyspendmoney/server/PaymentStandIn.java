// Stands in for the payment (billing) service the back end charges through: every bill answers unpaid unless a test's own call sets it paid.
package org.welvelio.enjoyspendmoney.server;

import java.math.BigDecimal;

public class PaymentStandIn {

    private static volatile boolean sPaid;

    /** Tests only: whether the bills sent from now on come back paid. */
    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    /** Sends the user's bill; refused when the pay mode is not offered, the amount not above 0, or unpaid. */
    static void pay(Store.User user, BigDecimal amount, String payMode, String subject) throws Refusal {
        if (!BorrowRoutes.settings(user).getPaymentMethodSystemNames().contains(payMode)) {
            throw new Refusal(400, "请选择支付方式");
        }
        if (amount.signum() <= 0) {
            throw new Refusal(400, "支付金额不正确");
        }
        if (!sPaid) {
            throw new Refusal(400, "支付未完成：" + subject + BorrowRoutes.money(amount) + "元尚未付款");
        }
    }
}
