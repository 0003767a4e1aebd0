package org.welvelio.enjoyspendmoney.activity;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.server.BackendServer;
import org.welvelio.enjoyspendmoney.server.Store;
import org.welvelio.enjoyspendmoney.util.UserStatusUtil;
import org.welvelio.enjoyspendmoney.widget.customtagview.TagEditView;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    private static final String PHONE = "13812345678";

    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
        UserStatusUtil.logout();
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

    private static <T extends Activity> T open(Class<T> type) {
        Intent intent = new Intent().putExtra(RegisterActivity.EXTRA_PHONE, PHONE);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the code row's send control and returns the code the stand-in sent. */
    private static String sendCode(TagEditView codeRow) {
        codeRow.getRightView().performClick();
        await(() -> Store.smsCode(PHONE) != null && codeRow.isCountingDown());
        return Store.smsCode(PHONE);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void toast(String msg) {
        await(() -> msg.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Store.User signedInUser() throws Exception {
        Store.User user = Store.addUser(PHONE, "abc123", null);
        UserStatusUtil.save(user.id, user.phone, Store.signIn(user));
        return user;
    }

    @Test
    public void registerThenChangeSetAndResetPasswords() {
        RegisterActivity register = open(RegisterActivity.class);
        register.mVerifyTe.setText(sendCode(register.mVerifyTe));
        register.mPassword.setText("abc123");
        click(register, R.id.aty_register_password_confirm_text);
        await(register::isFinishing);
        Store.User user = Store.byPhone(PHONE);
        assertEquals("abc123", user.loginPassword);
        assertEquals(user.token, UserStatusUtil.TOKEN());
        assertNull(user.invitedBy);
        assertEquals(MainActivity.class.getName(),
                shadowOf(register).getNextStartedActivity().getComponent().getClassName());

        ChangeLoginPasswordActivity change = open(ChangeLoginPasswordActivity.class);
        change.mTeOldPassword.setText("abc123");
        change.mTeNewPassword.setText("def456");
        change.mTeNewPasswordAgain.setText("def456");
        click(change, R.id.tv_finish);
        await(change::isFinishing);
        assertEquals("def456", user.loginPassword);

        SetTransactionsPasswordActivity set = open(SetTransactionsPasswordActivity.class);
        set.mTePassword.setText("123456");
        click(set, R.id.tv_finish);
        await(set::isFinishing);
        assertEquals("123456", user.transactionPassword);

        ChangeTransactionPasswordActivity changeTx = open(ChangeTransactionPasswordActivity.class);
        changeTx.mTeOldPassword.setText("123456");
        changeTx.mTeNewPassword.setText("654321");
        changeTx.mTeNewPasswordAgain.setText("654321");
        click(changeTx, R.id.tv_finish);
        await(changeTx::isFinishing);
        assertEquals("654321", user.transactionPassword);

        FindPasswordActivity find = open(FindPasswordActivity.class);
        find.mVerify.setText(sendCode(find.mVerify));
        find.mPassword.setText("ghi789");
        click(find, R.id.tv_submit);
        await(find::isFinishing);
        assertEquals("ghi789", user.loginPassword);
    }

    @Test
    public void registerRemembersWhoInvited() throws Exception {
        Store.User inviter = Store.addUser("13900000000", "pw", null);
        RegisterActivity register = open(RegisterActivity.class);
        register.mVerifyTe.setText(sendCode(register.mVerifyTe));
        register.mPassword.setText("abc123");
        register.mInvite.setText(inviter.inviteCode);
        click(register, R.id.aty_register_password_confirm_text);
        await(register::isFinishing);
        assertEquals(inviter.id, Store.byPhone(PHONE).invitedBy);
    }

    @Test
    public void refusalsStopWithToast() throws Exception {
        // blank code: stopped on the phone, nothing sent
        RegisterActivity register = open(RegisterActivity.class);
        register.mPassword.setText("abc123");
        click(register, R.id.aty_register_password_confirm_text);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // a code the stand-in never sent: its refusal is shown, no user
        register.mVerifyTe.setText("123456");
        click(register, R.id.aty_register_password_confirm_text);
        toast("验证码错误");
        assertNull(Store.byPhone(PHONE));
        assertFalse(register.isFinishing());

        Store.User user = signedInUser();
        // a second registration of the same phone is refused
        register.mVerifyTe.getRightView().performClick();
        toast("该手机号已注册");

        ChangeLoginPasswordActivity change = open(ChangeLoginPasswordActivity.class);
        change.mTeOldPassword.setText("abc123");
        change.mTeNewPassword.setText("def456");
        change.mTeNewPasswordAgain.setText("def457");
        click(change, R.id.tv_finish);
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        change.mTeOldPassword.setText("wrong");
        change.mTeNewPasswordAgain.setText("def456");
        click(change, R.id.tv_finish);
        toast("原登录密码错误");
        assertEquals("abc123", user.loginPassword);
        assertFalse(change.isFinishing());

        ChangeTransactionPasswordActivity changeTx = open(ChangeTransactionPasswordActivity.class);
        changeTx.mTeOldPassword.setText("123456");
        changeTx.mTeNewPassword.setText("654321");
        changeTx.mTeNewPasswordAgain.setText("654321");
        click(changeTx, R.id.tv_finish);
        toast("尚未设置交易密码");
        assertNull(user.transactionPassword);
    }
}
