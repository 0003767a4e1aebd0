/*
 * Walks the account screens against the local back end: register with an SMS code, change the
 * login password, set and change the transaction password, and reset the login password, checking
 * each change on Store's user record. Each test starts the server, resets its data and logs out
 * first. Every screen is opened with the same phone number in its intent; sendCode waits for the
 * back end to record a code and the row to start counting down, and submit waits for the screen to
 * finish or for a named toast.
 */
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

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.welvelio.enjoyspendmoney.activity.RepayScreensTest.await;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    private static final String PHONE = "13812345678";

    @Before
    public void setUp() {
        // start runs in every setup and reset clears the stored data, so no user or code carries
        // over between tests.
        BackendServer.start();
        BackendServer.reset();
        // Logging out means registration begins with no saved token.
        UserStatusUtil.logout();
    }

    private static <T extends Activity> T open(Class<T> type) {
        // Built through setup, so the screen is created, started and resumed before any field is
        // filled.
        return Robolectric.buildActivity(type, new Intent().putExtra(RegisterActivity.EXTRA_PHONE, PHONE)).setup().get();
    }

    /** Taps the code row's send control and returns the code the stand-in sent. */
    private static String sendCode(TagEditView codeRow) {
        codeRow.getRightView().performClick();
        // Both conditions are needed: the stored code shows the back end handled the send, and the
        // countdown shows the screen handled the answer.
        await(() -> Store.smsCode(PHONE) != null && codeRow.isCountingDown());
        return Store.smsCode(PHONE);
    }

    /** Clicks the bound view and waits for the screen to close (done) or for the toast. */
    private static void submit(Activity activity, int id, String toast) {
        activity.findViewById(id).performClick();
        // One idle runs the work the click posted before polling starts.
        ShadowLooper.idleMainLooper();
        // A null toast means success is expected, seen as the screen finishing; otherwise the
        // latest toast must equal the given text, or await times out.
        await(() -> toast == null ? activity.isFinishing() : toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void passwords(TagEditView[] rows, String... values) {
        // Values pair with rows by index; fewer values than rows throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < rows.length; i++) {
            rows[i].setText(values[i]);
        }
    }

    @Test
    public void registerThenChangeSetAndResetPasswords() {
        RegisterActivity register = open(RegisterActivity.class);
        register.mVerifyTe.setText(sendCode(register.mVerifyTe));
        register.mPassword.setText("abc123");
        // Registration saves the new user's token as the client's login, records no inviter and
        // starts MainActivity.
        submit(register, R.id.aty_register_password_confirm_text, null);
        Store.User user = Store.byPhone(PHONE);
        assertEquals(user.token, UserStatusUtil.TOKEN());
        assertNull(user.invitedBy);
        assertEquals(MainActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());

        // The later screens act as the registered user, whose token is still saved.
        ChangeLoginPasswordActivity change = open(ChangeLoginPasswordActivity.class);
        passwords(new TagEditView[]{change.mTeOldPassword, change.mTeNewPassword, change.mTeNewPasswordAgain}, "abc123", "def456", "def456");
        submit(change, R.id.tv_finish, null);
        // user is the same Store record looked up after registration, so changes made through the
        // back end show on its fields.
        assertEquals("def456", user.loginPassword);

        SetTransactionsPasswordActivity set = open(SetTransactionsPasswordActivity.class);
        set.mTePassword.setText("123456");
        submit(set, R.id.tv_finish, null);
        assertEquals("123456", user.transactionPassword);

        ChangeTransactionPasswordActivity changeTx = open(ChangeTransactionPasswordActivity.class);
        passwords(new TagEditView[]{changeTx.mTeOldPassword, changeTx.mTeNewPassword, changeTx.mTeNewPasswordAgain}, "123456", "654321", "654321");
        submit(changeTx, R.id.tv_finish, null);
        assertEquals("654321", user.transactionPassword);

        // Resetting asks for a fresh SMS code and the new password, not the old one.
        FindPasswordActivity find = open(FindPasswordActivity.class);
        find.mVerify.setText(sendCode(find.mVerify));
        find.mPassword.setText("ghi789");
        submit(find, R.id.tv_submit, null);
        assertEquals("ghi789", user.loginPassword);
    }

    @Test
    public void registerRemembersWhoInvited() throws Exception {
        Store.User inviter = Store.addUser("13900000000", "pw", null);
        RegisterActivity register = open(RegisterActivity.class);
        register.mVerifyTe.setText(sendCode(register.mVerifyTe));
        register.mPassword.setText("abc123");
        // The inviter's code links the new user to the inviter's id.
        register.mInvite.setText(inviter.inviteCode);
        submit(register, R.id.aty_register_password_confirm_text, null);
        assertEquals(inviter.id, Store.byPhone(PHONE).invitedBy);
    }

    @Test
    public void refusalsStopWithToast() throws Exception {
        RegisterActivity register = open(RegisterActivity.class);
        register.mPassword.setText("abc123");
        // Submitting without a code is refused with a toast asking for it.
        submit(register, R.id.aty_register_password_confirm_text, "请输入验证码");
        // a code the stand-in never sent: refused, no user
        register.mVerifyTe.setText("123456");
        submit(register, R.id.aty_register_password_confirm_text, "验证码错误");
        assertNull(Store.byPhone(PHONE));

        // signIn adds a user with this phone, so asking for a code now hits the already-registered
        // refusal; the check further down expects that user's login password to be abc123.
        Store.User user = RepayScreensTest.signIn(PHONE);
        register.mVerifyTe.getRightView().performClick();
        await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

        ChangeLoginPasswordActivity change = open(ChangeLoginPasswordActivity.class);
        TagEditView[] rows = {change.mTeOldPassword, change.mTeNewPassword, change.mTeNewPasswordAgain};
        passwords(rows, "abc123", "def456", "def457");
        // Mismatched new passwords are refused, then a wrong old password is refused; neither
        // changes the stored password.
        submit(change, R.id.tv_finish, "两次输入的新密码不一致");
        passwords(rows, "wrong", "def456", "def456");
        submit(change, R.id.tv_finish, "原登录密码错误");
        assertEquals("abc123", user.loginPassword);

        ChangeTransactionPasswordActivity changeTx = open(ChangeTransactionPasswordActivity.class);
        passwords(new TagEditView[]{changeTx.mTeOldPassword, changeTx.mTeNewPassword, changeTx.mTeNewPasswordAgain}, "123456", "654321", "654321");
        // Changing a transaction password that was never set is refused and leaves it null.
        submit(changeTx, R.id.tv_finish, "尚未设置交易密码");
        assertNull(user.transactionPassword);
    }
}
