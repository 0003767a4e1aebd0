/*
 * Robolectric tests for the invite and help screens. Each test starts from a user signed in
 * through RepayScreensTest.signIn and drives an activity by calling its handlers directly. The
 * shared await helper idles the main looper until server answers reach the views. Results are read
 * back from views, the clipboard, started intents, toasts and the MineRoutes feedback list.
 */
package org.welvelio.enjoyspendmoney.activity;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;
import org.welvelio.enjoyspendmoney.network.RetrofitClient;
import org.welvelio.enjoyspendmoney.network.api.IUserLogic;
import org.welvelio.enjoyspendmoney.server.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.welvelio.enjoyspendmoney.activity.RepayScreensTest.await;

@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

    /**
     * Created fresh before each test. Its inviteCode is the code the invite test registers with
     * and then expects to see copied and shared.
     */
    private Store.User mUser;

    @Before
    public void setUp() throws Exception {
        mUser = RepayScreensTest.signIn("13512345678");
    }

    /**
     * Reads the text of the first item of the primary clip, so it fails with an exception if
     * nothing was copied.
     */
    private static String clipboard(Context context) {
        return ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0).getText().toString();
    }

    @Test
    public void inviteCountRisesAfterARegistrationWithTheCode() throws Exception {
        // The invitee registers through the app's Retrofit client rather than a screen, so the
        // server has counted the invite before MyInviteActivity loads.
        IUserLogic users = RetrofitClient.getInstance().create(IUserLogic.class);
        users.sendSmsCode("13812345678", IUserLogic.SMS_REGISTER).execute();
        // The register call reads the code from Store, so it only works after sendSmsCode has run.
        users.register("13812345678", Store.smsCode("13812345678"), "abc123", mUser.inviteCode).execute();
        MyInviteActivity invite = Robolectric.buildActivity(MyInviteActivity.class).setup().get();
        // The count stays empty until the server answer is applied, so the test waits for any text
        // before reading it.
        await(() -> invite.mTvInviteCount.length() > 0);
        assertEquals("1人", invite.mTvInviteCount.getText().toString());
        invite.mTvInviteCodePaster.performClick();
        assertEquals(mUser.inviteCode, clipboard(invite));
        invite.onShareQQ(null);
        // The share handler starts a wrapping intent, and the real send intent sits in its
        // EXTRA_INTENT extra.
        Intent send = shadowOf(invite).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(mUser.inviteCode));
    }

    @Test
    public void helpReachesTheDialerTheServerAndTheClipboard() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        help.onTel();
        // This only peeks, so the intent stays queued for the getNextStartedActivity call that
        // follows.
        await(() -> shadowOf(help).peekNextStartedActivity() != null);
        assertEquals("tel:" + MineRoutes.HOTLINE, shadowOf(help).getNextStartedActivity().getDataString());
        help.onFeedbackClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("希望增加分期还款");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The feedback arrives in the background. A size of exactly one shows the click sent a
        // single entry.
        await(() -> MineRoutes.feedback().size() == 1);
        assertEquals("希望增加分期还款", MineRoutes.feedback().get(0).content);
        help.onClick();
        assertEquals(MineRoutes.WECHAT, clipboard(help));
        assertEquals("已复制微信号：" + MineRoutes.WECHAT, ShadowToast.getTextOfLatestToast());
    }
}
