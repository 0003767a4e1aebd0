/*
 * Robolectric tests for the repayment, renewal and recharge screens. The file also holds the
 * signIn and await helpers that other tests import. setUp gives the user a transaction password
 * and a 1000 loan, and pay answers the password dialog and waits for the outcome toast.
 * PaymentStandIn.setPaid decides whether the payment step reports the money as paid.
 */
package org.welvelio.enjoyspendmoney.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;
import org.welvelio.enjoyspendmoney.server.*;
import org.welvelio.enjoyspendmoney.util.UserStatusUtil;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RepayScreensTest {

    private Store.User mUser;
    private BorrowRoutes.Loan mLoan;

    /** A new user signed in on a fresh stand-in server (shared with the mine and bill tests). */
    public static Store.User signIn(String phone) throws Exception {
        // Reset follows start so data from earlier tests is cleared before the user is added.
        BackendServer.start();
        BackendServer.reset();
        // This static field outlives each test, so it is cleared here. The repayment test expects
        // it to become 2.
        MainActivity.newCustomerLevelId = 0;
        Store.User user = Store.addUser(phone, "abc123", null);
        // Saves the session from Store.signIn under this user, so the screens' requests run as
        // them.
        UserStatusUtil.save(user.id, user.phone, Store.signIn(user));
        return user;
    }

    /** Idles the main looper until done, 5 s at most. */
    public static void await(BooleanSupplier done) {
        // The deadline is 5000 ms of wall-clock time. Each round runs pending main-looper tasks,
        // then sleeps 10 ms (10_000_000 ns) so background threads can post their answers.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            LockSupport.parkNanos(10_000_000);
        }
        // Checks again after the loop, so a timeout fails as an assertion instead of passing
        // silently.
        assertTrue(done.getAsBoolean());
    }

    @Before
    public void setUp() throws Exception {
        mUser = signIn("13512345678");
        // Set on the server record so pay("123456") matches; the refusal test enters 654321.
        mUser.transactionPassword = "123456";
        // Level 1: 2% a week, so 1000 over 7 days owes 1020.
        mLoan = lend(1000);
    }

    private BorrowRoutes.Loan lend(int amount) throws Exception {
        // Borrows on cycle "1" of the user's borrow settings, which the setUp comment treats as 7
        // days.
        return BorrowRoutes.lend(mUser, amount, BorrowRoutes.cycle(BorrowRoutes.settings(mUser), "1"));
    }

    /** Enters the transaction password and waits for the answer's toast. */
    private static void pay(String password, String toast) {
        // The dialog can appear only after a request returns, so the test waits for it.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(password);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Success and refusal alike are recognised only by the exact toast text.
        await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private ConfirmRepaymentActivity confirm() {
        ConfirmRepaymentActivity activity = Robolectric.buildActivity(ConfirmRepaymentActivity.class,
                new Intent().putExtra("borrowId", mLoan.id)).setup().get();
        // The amount view stays empty until the loan details load.
        await(() -> activity.mTextRepaymentAmount.length() > 0);
        return activity;
    }

    @Test
    public void paymentsScreenShowsTheLoanAndOpensRenewal() {
        IWantPaymentsActivity activity = Robolectric.buildActivity(IWantPaymentsActivity.class).setup().get();
        await(() -> activity.mTextBank.length() > 0);
        // 1020 owed minus the 1000 lent gives the 20.00 fee.
        assertEquals("服务费 20.00元", activity.mTextServiceCharge.getText().toString());
        activity.onApplicationRenewalClick();
        assertEquals(ApplicationRenewalActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void repaymentShowsTheUnpaidAnswerAndKeepsTheLoan() {
        ConfirmRepaymentActivity activity = confirm();
        assertEquals("1020.00元", activity.mTextRepaymentAmount.getText().toString());
        // The settings offer bank card and Alipay only.
        assertEquals(View.GONE, activity.mRatioWechat.getVisibility());
        activity.onConfirmClick();
        pay("123456", "支付未完成：还款1020.00元尚未付款");
        assertFalse(mLoan.repaid || activity.isFinishing());
    }

    @Test
    public void wrongTransactionPasswordIsRefused() {
        // Payment is marked as paid, so the refusal can only come from the password.
        PaymentStandIn.setPaid(true);
        confirm().onConfirmClick();
        pay("654321", "交易密码错误");
        assertFalse(mLoan.repaid);
    }

    @Test
    public void paidRepaymentClosesTheLoanAndRaisesTheLevel() throws Exception {
        // Level 2 takes three repayments: two are done, the third is this one.
        mLoan.repaid = true;
        // Setting repaid on the server records counts these repayments without going through the
        // screens.
        lend(500).repaid = true;
        mLoan = lend(1000);
        PaymentStandIn.setPaid(true);
        ConfirmRepaymentActivity activity = confirm();
        activity.onConfirmClick();
        pay("123456", "还款成功");
        assertTrue(mLoan.repaid && activity.isFinishing());
        assertEquals(2, MainActivity.newCustomerLevelId);
    }

    @Test
    public void renewalShowsItsFeesAndTheUnpaidAnswer() {
        ApplicationRenewalActivity activity = Robolectric.buildActivity(ApplicationRenewalActivity.class).setup().get();
        await(() -> activity.mTextTotaled.length() > 0);
        // 1000 x (2% x 0.5 / 7) x 7 days = 10.00, plus the counter fee 10.
        assertEquals("续借服务费 10.00元", activity.mTextServiceCharge.getText().toString());
        activity.confirmClick(null);
        // The renewal total of 20.00 is the 10.00 fee plus the counter fee of 10.
        pay("123456", "支付未完成：续借20.00元尚未付款");
    }

    @Test
    public void rechargeReachesThePaymentStep() {
        SavingsRechargeActivity activity = Robolectric.buildActivity(SavingsRechargeActivity.class).setup().get();
        await(() -> activity.mTextRechargeMoney.length() > 0);
        activity.onSubject();
        // The recharge amount is the 1020 owed on the setUp loan.
        await(() -> "支付未完成：充值1020.00元尚未付款".equals(ShadowToast.getTextOfLatestToast()));
    }
}
