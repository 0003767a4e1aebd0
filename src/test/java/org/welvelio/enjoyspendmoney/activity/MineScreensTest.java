package org.welvelio.enjoyspendmoney.activity;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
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
import org.welvelio.enjoyspendmoney.network.RetrofitClient;
import org.welvelio.enjoyspendmoney.network.api.IUserLogic;
import org.welvelio.enjoyspendmoney.server.BackendServer;
import org.welvelio.enjoyspendmoney.server.MineRoutes;
import org.welvelio.enjoyspendmoney.server.Store;
import org.welvelio.enjoyspendmoney.util.UserStatusUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

    private Store.User mUser;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        mUser = Store.addUser("13512345678", "abc123", null);
        UserStatusUtil.save(mUser.id, mUser.phone, Store.signIn(mUser));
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

    private static String clipboard(Context context) {
        return ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0).getText().toString();
    }

    @Test
    public void inviteCountRisesAfterARegistrationWithTheCode() throws Exception {
        IUserLogic users = RetrofitClient.getInstance().create(IUserLogic.class);
        users.sendSmsCode("13812345678", IUserLogic.SMS_REGISTER).execute();
        assertEquals(200, users.register("13812345678", Store.smsCode("13812345678"), "abc123", mUser.inviteCode)
                .execute().body().getCode());

        MyInviteActivity invite = Robolectric.buildActivity(MyInviteActivity.class).setup().get();
        await(() -> invite.mTvInviteCount.getText().length() > 0);
        assertEquals("1人", invite.mTvInviteCount.getText().toString());
        assertEquals("20元", invite.mTvCouponAmount.getText().toString());
        invite.mTvInviteCodePaster.performClick();
        assertEquals(mUser.inviteCode, clipboard(invite));
        invite.onShareQQ(invite.mTvQqFriend);
        Intent send = shadowOf(invite).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(mUser.inviteCode));
    }

    @Test
    public void helpReachesTheDialerTheServerAndTheClipboard() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        help.onTel();
        await(() -> shadowOf(help).peekNextStartedActivity() != null);
        assertEquals("tel:" + MineRoutes.HOTLINE, shadowOf(help).getNextStartedActivity().getDataString());

        help.onFeedbackClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("希望增加分期还款");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> MineRoutes.feedback().size() == 1);
        assertEquals(mUser.phone, MineRoutes.feedback().get(0).phone);
        assertEquals("希望增加分期还款", MineRoutes.feedback().get(0).content);

        help.onClick();
        assertEquals(MineRoutes.WECHAT, clipboard(help));
        assertEquals("已复制微信号：" + MineRoutes.WECHAT, ShadowToast.getTextOfLatestToast());
    }
}
