package org.welvelio.enjoyspendmoney.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.bean.certifications.StatusBean;
import org.welvelio.enjoyspendmoney.common.UserInfos;
import org.welvelio.enjoyspendmoney.server.BackendServer;
import org.welvelio.enjoyspendmoney.server.CertificationRoutes;
import org.welvelio.enjoyspendmoney.server.CertificationStepRoutes;
import org.welvelio.enjoyspendmoney.server.QuotaBankRoutes;
import org.welvelio.enjoyspendmoney.server.Store;
import org.welvelio.enjoyspendmoney.util.UserStatusUtil;
import org.welvelio.enjoyspendmoney.widget.ValueTextView;
import org.welvelio.enjoyspendmoney.widget.customtagview.TagEditView;

import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuotaBankScreensTest {

    private static final String PHONE = "13800002222";
    private Store.User mUser;
    private StatusBean.DataBean mStatus;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        UserInfos.update(new StatusBean.DataBean());
        mUser = Store.addUser(PHONE, "secret1", null);
        UserStatusUtil.save(mUser.id, mUser.phone, Store.signIn(mUser));
        mStatus = CertificationRoutes.state(mUser).status;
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

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next screen from, checked to be of type, opened with its intent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    private static void fill(Activity activity, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((TagEditView) activity.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    private static void toast(Runnable action, String msg) {
        action.run();
        await(() -> msg.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the row of the province/region list dialog whose name is given. */
    private static void pick(String name) {
        await(() -> row(name) != null);
        row(name).performClick();
    }

    private static TextView row(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog == null ? null : (RecyclerView) dialog.findViewById(R.id.qb_region_list);
        if (list == null || !dialog.isShowing()) {
            return null;
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = (TextView) list.getChildAt(i);
            if (name.contentEquals(row.getText())) {
                return row;
            }
        }
        return null;
    }

    /** Taps the item at position of the latest bottom list dialog. */
    private static void choose(int listId, int position) {
        ((ListView) ShadowDialog.getLatestDialog().findViewById(listId)).performItemClick(null, position, 0);
    }

    @Test
    public void mobileOperatorFromTheTabGoesOnToTheNextStep() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().showTab(MainActivity.TAB_CREDIT);
        ShadowLooper.idleMainLooper();
        main.get().findViewById(R.id.ct_mobile_carrier).performClick();
        MobileOperatorsActivity a = next(main.get(), MobileOperatorsActivity.class);
        assertEquals(PHONE, ((TagEditView) a.findViewById(R.id.aty_mobil_operators_tagedit_phone)).getText());
        a.findViewById(R.id.tv_protocol).performClick();
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("url").endsWith("api/certification/operatorAgreement"));
        fill(a, R.id.aty_mobil_operators_tagedit_password, "123456");
        ((CheckBox) a.findViewById(R.id.aty_mobil_operators_check_agreement)).setChecked(true);
        a.findViewById(R.id.widget_title_right).performClick();

        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(Rong360TaoBaoActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("2000140", false));
        assertEquals(1, mStatus.getMobileSPStatus());
        assertEquals(1, UserInfos.getMobileSPStatus());
        assertEquals("123456", QuotaBankRoutes.state(mUser).entries.get("mobileOperator").get("password"));
    }

    @Test
    public void taobaoAccountIsRecorded() {
        TaoBaoAuthenticationActivity a = open(TaoBaoAuthenticationActivity.class, new Intent());
        fill(a, R.id.aty_taobao_authentication_tagedit_accounts, "zhangsan_tb");
        a.findViewById(R.id.widget_title_right).performClick();
        await(a::isFinishing);
        assertEquals(1, mStatus.getTaobao());
        assertEquals(1, UserInfos.infoComplete);
        assertEquals("zhangsan_tb", QuotaBankRoutes.state(mUser).entries.get("taobao").get("account"));
    }

    @Test
    public void quotaItemsRaiseTheLimitOnceEach() {
        ActivityController<PromotionQuotaActivity> quota = Robolectric.buildActivity(PromotionQuotaActivity.class).setup();
        ValueTextView social = (ValueTextView) quota.get().findViewById(R.id.aty_promotion_quota_text_social);
        await(() -> "未认证".equals(social.getValue()));

        social.performClick();
        CreditLoginActivity login = next(quota.get(), CreditLoginActivity.class);
        login.findViewById(R.id.aty_bind_credit_text_area).performClick();
        pick("浙江省");
        pick("杭州市");
        LinearLayout inputs = (LinearLayout) login.findViewById(R.id.aty_bind_credit_layout);
        ((TagEditView) inputs.getChildAt(0)).setText("330100198801");
        ((TagEditView) inputs.getChildAt(1)).setText("pass1234");
        login.findViewById(R.id.aty_bind_credit_text_submit).performClick();
        await(login::isFinishing);
        assertEquals("330100", QuotaBankRoutes.state(mUser).entries.get("socialSecurity").get("areaCode"));

        quota.get().findViewById(R.id.aty_promotion_quota_text_bank_credit).performClick();
        CreditActivity credit = next(quota.get(), CreditActivity.class);
        fill(credit, R.id.aty_credit_tag_user_name, "zhang_san", R.id.aty_credit_tag_password, "pass1234",
                R.id.aty_credit_tag_code, "a1b2c3");
        credit.findViewById(R.id.aty_credit_text_confirm).performClick();
        await(credit::isFinishing);
        assertEquals("征信认证成功，额度提升1500元", ShadowToast.getTextOfLatestToast());

        quota.pause().resume();
        await(() -> "已认证".equals(social.getValue()));
        assertEquals(1, mStatus.getCredit());
        assertEquals(0, mStatus.getHouseFund());
        assertEquals(2500, mStatus.getLimit());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.showTab(MainActivity.TAB_CREDIT);
        ShadowLooper.idleMainLooper();
        TextView limit = (TextView) main.findViewById(R.id.tv_credit_limit);
        await(() -> limit.getText().toString().contains("7500.00"));
    }

    @Test
    public void cardBindingOpensTheDepositAccountFirst() {
        BindingBankActivity first = open(BindingBankActivity.class, new Intent());
        DepositBankActivity deposit = next(first, DepositBankActivity.class);
        assertTrue(first.isFinishing());
        fill(deposit, R.id.aty_deposit_bank_name, "张三", R.id.aty_deposit_bank_id_code, "11010119900307001X");
        deposit.toProvince();
        pick("广东省");
        deposit.toRegion();
        pick("深圳市");
        deposit.submit();

        BindingBankActivity a = next(deposit, BindingBankActivity.class);
        TagEditView name = (TagEditView) a.findViewById(R.id.aty_binding_bank_name);
        await(() -> "张三".equals(name.getText()));
        a.selectBankName();
        choose(R.id.dialog_bottom_layout_listview, 5);
        a.showFlag();
        choose(R.id.dialog_bottom_select_layout_listview, 0);
        fill(a, R.id.aty_binding_bank_bank_code, "6225880100223344");
        a.toProvince();
        pick("广东省");
        a.toRegion();
        pick("广州市");
        TagEditView code = (TagEditView) a.findViewById(R.id.aty_binding_bank_phone_code);
        code.getRightView().performClick();
        await(() -> Store.smsCode(PHONE) != null && code.isCountingDown());
        code.setText(Store.smsCode(PHONE));
        a.onViewClicked();
        await(a::isFinishing);

        assertEquals("440300", QuotaBankRoutes.state(mUser).deposit.getRegionCode());
        Map<String, String> card = CertificationStepRoutes.state(mUser).card;
        assertEquals("招商银行", card.get("bank"));
        assertEquals("借记卡", card.get("cardType"));
        assertEquals("6225880100223344", card.get("cardNo"));
        assertEquals("440100", card.get("regionCode"));
    }

    @Test
    public void stopsWithAToast() {
        MobileOperatorsActivity mobile = open(MobileOperatorsActivity.class, new Intent());
        View submit = mobile.findViewById(R.id.widget_title_right);
        toast(submit::performClick, "请输入手机服务密码");
        fill(mobile, R.id.aty_mobil_operators_tagedit_password, "123456");
        toast(submit::performClick, "请阅读并同意《运营商授权协议》");
        ((CheckBox) mobile.findViewById(R.id.aty_mobil_operators_check_agreement)).setChecked(true);
        fill(mobile, R.id.aty_mobil_operators_tagedit_phone, "13900009999");
        toast(submit::performClick, "请使用本人注册手机号认证");
        CreditLoginActivity login = open(CreditLoginActivity.class, new Intent());
        toast(login::onSubmitClick, "请选择所在地区");
        DepositBankActivity deposit = open(DepositBankActivity.class, new Intent());
        toast(deposit::toRegion, "请先选择省份");
        toast(deposit::submit, "请输入真实姓名");
        assertFalse(mobile.isFinishing() || login.isFinishing() || deposit.isFinishing());
        assertEquals(0, mStatus.getMobileSPStatus());
    }
}
