package org.welvelio.enjoyspendmoney.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.welvelio.enjoyspendmoney.server.BackendServer;
import org.welvelio.enjoyspendmoney.server.BorrowRoutes;
import org.welvelio.enjoyspendmoney.server.CertificationRoutes;
import org.welvelio.enjoyspendmoney.server.PaymentStandIn;
import org.welvelio.enjoyspendmoney.server.Store;
import org.welvelio.enjoyspendmoney.util.UserStatusUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RepayScreensTest {

    private Store.User mUser;
    private BorrowRoutes.Loan mLoan;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        MainActivity.newCustomerLevelId = 0;
        mUser = Store.addUser("13512345678", "abc123", null);
        mUser.transactionPassword = "123456";
        UserStatusUtil.save(mUser.id, mUser.phone, Store.signIn(mUser));
        // Level 1: 2% a week, so 1000 over 7 days owes 1020.
        mLoan = BorrowRoutes.lend(mUser, 1000, BorrowRoutes.cycle(BorrowRoutes.settings(mUser), "1"));
    }

    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    private static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Types the password into the transaction password dialog and confirms. */
    private static void enterPassword(String password) {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(password);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private ConfirmRepaymentActivity confirm() {
        ConfirmRepaymentActivity activity = Robolectric.buildActivity(ConfirmRepaymentActivity.class,
                new Intent().putExtra("borrowId", mLoan.id)).setup().get();
        await(() -> activity.mTextRepaymentAmount.getText().length() > 0);
        return activity;
    }

    @Test
    public void paymentsScreenShowsTheLoanAndOpensRenewal() {
        IWantPaymentsActivity activity = Robolectric.buildActivity(IWantPaymentsActivity.class).setup().get();
        await(() -> activity.mTextBank.getText().length() > 0);
        assertEquals("待还金额 1020.00元", activity.mTextPendingRepayment.getText().toString());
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
        assertEquals("BankCard.Pay", activity.mTagradiogroupPayMode.getCheckedSystemName());
        activity.onConfirmClick();
        enterPassword("123456");
        awaitToast("支付未完成：还款1020.00元尚未付款");
        assertFalse(mLoan.repaid);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void wrongTransactionPasswordIsRefused() {
        PaymentStandIn.setPaid(true);
        confirm().onConfirmClick();
        enterPassword("654321");
        awaitToast("交易密码错误");
        assertFalse(mLoan.repaid);
    }

    @Test
    public void paidRepaymentClosesTheLoanAndRaisesTheLevel() throws Exception {
        // Level 2 takes three repayments: two are done, the third is this one.
        mLoan.repaid = true;
        BorrowRoutes.lend(mUser, 500, BorrowRoutes.cycle(BorrowRoutes.settings(mUser), "1")).repaid = true;
        mLoan = BorrowRoutes.lend(mUser, 1000, BorrowRoutes.cycle(BorrowRoutes.settings(mUser), "1"));
        PaymentStandIn.setPaid(true);
        ConfirmRepaymentActivity activity = confirm();
        activity.onConfirmClick();
        enterPassword("123456");
        await(activity::isFinishing);
        assertEquals("还款成功", ShadowToast.getTextOfLatestToast());
        assertTrue(mLoan.repaid);
        assertEquals(2, MainActivity.newCustomerLevelId);
        assertEquals(Integer.valueOf(2), CertificationRoutes.state(mUser).levelId);
    }

    @Test
    public void renewalShowsItsFeesAndTheUnpaidAnswer() {
        ApplicationRenewalActivity activity = Robolectric.buildActivity(ApplicationRenewalActivity.class).setup().get();
        await(() -> activity.mTextTotaled.getText().length() > 0);
        // One-day rate 2% x 0.5 / 7 = 0.1429%: 1000 over 7 days is 10.00, plus the counter fee 10.
        assertEquals("续借服务费 10.00元", activity.mTextServiceCharge.getText().toString());
        assertEquals("合计 20.00元", activity.mTextTotaled.getText().toString());
        activity.confirmClick(activity.mConfirm);
        enterPassword("123456");
        awaitToast("支付未完成：续借20.00元尚未付款");
    }

    @Test
    public void rechargeReachesThePaymentStep() {
        SavingsRechargeActivity activity = Robolectric.buildActivity(SavingsRechargeActivity.class).setup().get();
        await(() -> activity.mTextRechargeMoney.getText().length() > 0);
        assertEquals("充值金额 1020.00元", activity.mTextRechargeMoney.getText().toString());
        activity.onSubject();
        awaitToast("支付未完成：充值1020.00元尚未付款");
    }
}
