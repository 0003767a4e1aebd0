package org.welvelio.enjoyspendmoney.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.BindingBankActivity;
import org.welvelio.enjoyspendmoney.activity.BorrowRecordListActivity;
import org.welvelio.enjoyspendmoney.activity.ChangeTransactionPasswordActivity;
import org.welvelio.enjoyspendmoney.activity.IWantPaymentsActivity;
import org.welvelio.enjoyspendmoney.activity.MainActivity;
import org.welvelio.enjoyspendmoney.activity.MessageListActivity;
import org.welvelio.enjoyspendmoney.activity.MyInviteActivity;
import org.welvelio.enjoyspendmoney.activity.PromotionQuotaActivity;
import org.welvelio.enjoyspendmoney.activity.SetTransactionsPasswordActivity;
import org.welvelio.enjoyspendmoney.bean.certifications.PersonInfoBean;
import org.welvelio.enjoyspendmoney.bean.certifications.StatusBean;
import org.welvelio.enjoyspendmoney.server.BackendServer;
import org.welvelio.enjoyspendmoney.server.BorrowRoutes;
import org.welvelio.enjoyspendmoney.server.CertificationRoutes;
import org.welvelio.enjoyspendmoney.server.CertificationStepRoutes;
import org.welvelio.enjoyspendmoney.server.PaymentStandIn;
import org.welvelio.enjoyspendmoney.server.Store;
import org.welvelio.enjoyspendmoney.util.UserStatusUtil;
import org.welvelio.enjoyspendmoney.widget.ValueTextView;
import org.welvelio.enjoyspendmoney.widget.dialog.BottomSelectDialog;
import org.welvelio.enjoyspendmoney.widget.dialog.PersonalInfoDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    private Store.User mUser;
    private MainActivity mMain;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        MainActivity.newCustomerLevelId = 0;
        mUser = Store.addUser("13612345678", "abc123", null);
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

    private <F> F tab(int position) {
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        mMain.showTab(position);
        ShadowLooper.idleMainLooper();
        @SuppressWarnings("unchecked")
        F fragment = (F) mMain.getSupportFragmentManager().findFragmentByTag("main_tab_" + position);
        return fragment;
    }

    private String opened() {
        await(() -> shadowOf(mMain).peekNextStartedActivity() != null);
        Intent intent = shadowOf(mMain).getNextStartedActivity();
        return intent.getComponent() == null ? intent.getDataString() : intent.getComponent().getClassName();
    }

    @Test
    public void entriesOpenWhatTheyName() {
        MyFragment my = tab(MainActivity.TAB_MY);
        Runnable[] entries = {my::onEditBank, my::onMessageClick, my::onReturnClick, my::onRecordClick,
                my::onCouponClick, my::onInviteClick, my::onPromotionQuotaClick};
        Class<?>[] screens = {BindingBankActivity.class, MessageListActivity.class, IWantPaymentsActivity.class,
                BorrowRecordListActivity.class, MyInviteActivity.class, MyInviteActivity.class, PromotionQuotaActivity.class};
        for (int i = 0; i < entries.length; i++) {
            entries[i].run();
            assertEquals(screens[i].getName(), opened());
        }
        my.onMallClick();
        assertEquals(BackendServer.baseUrl() + "api/mine/page?name=mall", opened());
        my.onCooperationClick();
        assertEquals(BackendServer.baseUrl() + "api/mine/page?name=cooperation", opened());
    }

    @Test
    public void settingOffersSetOrChangeTransactionPassword() {
        MyFragment my = tab(MainActivity.TAB_MY);
        assertEquals(SetTransactionsPasswordActivity.class.getName(), chooseSetting(my));
        mUser.transactionPassword = "123456";
        assertEquals(ChangeTransactionPasswordActivity.class.getName(), chooseSetting(my));
    }

    private String chooseSetting(MyFragment my) {
        Dialog before = ShadowDialog.getLatestDialog();
        my.onSettingClick();
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof BottomSelectDialog);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bottom_select_layout_listview))
                .performItemClick(null, 1, 1);
        return opened();
    }

    @Test
    public void avatarShowsNameAndIdNumber() {
        PersonInfoBean.DataBean person = new PersonInfoBean.DataBean();
        person.setName("张三");
        person.setIdCard("330102199001011234");
        CertificationRoutes.state(mUser).person = person;
        MyFragment my = tab(MainActivity.TAB_MY);
        await(() -> "张三".equals(my.mTvName.getText().toString()));
        my.onAvatarClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof PersonalInfoDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("张三", ((ValueTextView) dialog.findViewById(R.id.dialog_info_name)).getValue());
        assertEquals("3301**********1234", ((ValueTextView) dialog.findViewById(R.id.dialog_info_id_no)).getValue());
    }

    @Test
    public void threeRepaymentsShowTheSecondLevelAndTheCard() throws Exception {
        StatusBean.DataBean status = CertificationRoutes.state(mUser).status;
        status.setPersonalInfoStatus(1);
        status.setUpgentCotactorStatus(1);
        status.setBankCarStatus(1);
        status.setZhiMaStatus(1);
        status.setMobileSPStatus(1);
        status.setTaobao(1);
        CertificationStepRoutes.state(mUser).card.put("bank", "招商银行");
        CertificationStepRoutes.state(mUser).card.put("cardNo", "6214830000001234");
        mUser.transactionPassword = "123456";
        for (int i = 0; i < 3; i++) {
            BorrowRoutes.lend(mUser, 500, BorrowRoutes.cycle(BorrowRoutes.settings(mUser), "1")).repaid = i < 2;
        }
        PaymentStandIn.setPaid(true);
        new OkHttpClient().newCall(new Request.Builder().url(BackendServer.baseUrl() + "api/repay/repay")
                .header("token", mUser.token)
                .post(new FormBody.Builder().add("password", "123456").add("payMode", "BankCard.Pay").build())
                .build()).execute().close();
        MyFragment my = tab(MainActivity.TAB_MY);
        await(() -> my.mGradeRadioGroup.getCheckedIndex() == 1);
        assertEquals("白银会员(当前等级)", my.mBubbleLevelTitle.getText().toString());
        assertEquals("最高额度 2000元", my.mBubbleCreditLines.getText().toString());
        assertEquals("服务费 1.8%", my.mBubbleServiceChargePercentage.getText().toString());
        assertEquals("累计还款3次可升级至此等级", my.mBubbleRepaymentTimesForUpgradeLevel.getText().toString());
        await(() -> my.mBankCodeText.getText().toString().equals("**** **** **** 1234"));
        assertEquals("招商银行", my.mBankNameText.getText().toString());
        my.mGradeRadioGroup.getChildAt(3).performClick();
        assertEquals("铂金会员", my.mBubbleLevelTitle.getText().toString());
    }

    @Test
    public void helpTabDialsTheHotline() {
        HelpFragment help = tab(MainActivity.TAB_HELP);
        await(() -> help.tvConsumerHotline.getText().toString().contains("400"));
        help.onTel();
        Intent dial = shadowOf(mMain).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-820-5858", dial.getDataString());
    }
}
