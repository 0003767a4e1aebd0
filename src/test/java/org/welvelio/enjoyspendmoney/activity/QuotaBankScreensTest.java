/*
 * Robolectric tests for the quota-raising and card-binding screens, built on the
 * CertificationStepsTest helpers open, next, fill, pick, choose, toast and await. Each test signs
 * in a fresh user, drives the screens, and then checks both the screen and the server state. That
 * state is the StatusBean from CertificationRoutes, the entries recorded by QuotaBankRoutes, and
 * the card map held by CertificationStepRoutes. The last test checks that incomplete forms stop
 * with a toast and change nothing.
 */
package org.welvelio.enjoyspendmoney.activity;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.bean.certifications.StatusBean;
import org.welvelio.enjoyspendmoney.common.UserInfos;
import org.welvelio.enjoyspendmoney.server.CertificationRoutes;
import org.welvelio.enjoyspendmoney.server.CertificationStepRoutes;
import org.welvelio.enjoyspendmoney.server.QuotaBankRoutes;
import org.welvelio.enjoyspendmoney.server.Store;
import org.welvelio.enjoyspendmoney.widget.ValueTextView;
import org.welvelio.enjoyspendmoney.widget.customtagview.TagEditView;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.welvelio.enjoyspendmoney.activity.CertificationStepsTest.await;
import static org.welvelio.enjoyspendmoney.activity.CertificationStepsTest.choose;
import static org.welvelio.enjoyspendmoney.activity.CertificationStepsTest.fill;
import static org.welvelio.enjoyspendmoney.activity.CertificationStepsTest.next;
import static org.welvelio.enjoyspendmoney.activity.CertificationStepsTest.open;
import static org.welvelio.enjoyspendmoney.activity.CertificationStepsTest.pick;
import static org.welvelio.enjoyspendmoney.activity.CertificationStepsTest.toast;

@RunWith(RobolectricTestRunner.class)
public class QuotaBankScreensTest {

    /**
     * The bank test reads the SMS code sent to this number. The mobile-operator test expects a
     * different number to be refused.
     */
    private static final String PHONE = "13800002222";
    private Store.User mUser;
    /**
     * Read once in setUp. Later assertions read it again after requests have run, so they see the
     * values as the routes left them.
     */
    private StatusBean.DataBean mStatus;

    @Before
    public void setUp() throws Exception {
        mUser = CertificationStepsTest.signIn(PHONE);
        mStatus = CertificationRoutes.state(mUser).status;
    }

    /**
     * Returns the fields the server recorded for one item, such as "taobao" or "socialSecurity".
     * Map.get yields null for an item that was never submitted.
     */
    private Map<String, String> entry(String item) {
        return QuotaBankRoutes.state(mUser).entries.get(item);
    }

    @Test
    public void taobaoAccountIsRecorded() {
        TaoBaoAuthenticationActivity a = open(TaoBaoAuthenticationActivity.class, new Intent());
        fill(a, R.id.aty_taobao_authentication_tagedit_accounts, "zhangsan_tb");
        // The title bar's right button submits. The activity finishing is taken as the sign that
        // the submission went through.
        a.findViewById(R.id.widget_title_right).performClick();
        await(a::isFinishing);
        assertEquals(1, mStatus.getTaobao());
        // Only the taobao step is done for this fresh user, so the completed-step count is 1.
        assertEquals(1, UserInfos.infoComplete);
        assertEquals("zhangsan_tb", entry("taobao").get("account"));
    }

    @Test
    public void quotaItemsRaiseTheLimit() {
        ActivityController<PromotionQuotaActivity> quota = Robolectric.buildActivity(PromotionQuotaActivity.class).setup();
        ValueTextView social = (ValueTextView) quota.get().findViewById(R.id.aty_promotion_quota_text_social);
        // A fresh user starts uncertified. Waiting for the label also makes sure the status
        // request has answered before the click.
        await(() -> "未认证".equals(social.getValue()));
        social.performClick();
        CreditLoginActivity login = next(quota.get(), CreditLoginActivity.class);
        login.findViewById(R.id.aty_bind_credit_text_area).performClick();
        // The province and then the city chosen here determine the areaCode asserted below.
        pick("浙江省");
        pick("杭州市");
        // The inputs are found by position in this layout, so adding a field before them would
        // shift which one gets which value.
        LinearLayout inputs = (LinearLayout) login.findViewById(R.id.aty_bind_credit_layout);
        ((TagEditView) inputs.getChildAt(0)).setText("330100198801");
        ((TagEditView) inputs.getChildAt(1)).setText("pass1234");
        login.findViewById(R.id.aty_bind_credit_text_submit).performClick();
        await(login::isFinishing);
        assertEquals("330100", entry("socialSecurity").get("areaCode"));

        quota.get().findViewById(R.id.aty_promotion_quota_text_bank_credit).performClick();
        CreditActivity credit = next(quota.get(), CreditActivity.class);
        fill(credit, R.id.aty_credit_tag_user_name, "zhang_san", R.id.aty_credit_tag_password, "pass1234",
                R.id.aty_credit_tag_code, "a1b2c3");
        credit.findViewById(R.id.aty_credit_text_confirm).performClick();
        await(credit::isFinishing);
        // The toast reports the raise from the credit step.
        assertEquals("征信认证成功，额度提升1500元", ShadowToast.getTextOfLatestToast());
        // Pausing and resuming is expected to make the quota screen fetch its statuses again,
        // which turns the social label to certified.
        quota.pause().resume();
        await(() -> "已认证".equals(social.getValue()));
        // After both steps the server-side limit reads 2500.
        assertEquals(2500, mStatus.getLimit());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.showTab(MainActivity.TAB_CREDIT);
        // The credit tab loads on its own, so its text is awaited rather than read at once.
        await(() -> ((TextView) main.findViewById(R.id.tv_credit_limit)).getText().toString().contains("7500.00"));
    }

    @Test
    public void cardBindingOpensTheDepositAccountFirst() {
        // Without a deposit account, card binding forwards to DepositBankActivity and finishes
        // itself.
        BindingBankActivity first = open(BindingBankActivity.class, new Intent());
        DepositBankActivity deposit = next(first, DepositBankActivity.class);
        assertTrue(first.isFinishing());
        fill(deposit, R.id.aty_deposit_bank_name, "张三", R.id.aty_deposit_bank_id_code, "11010119900307001X");
        // The province must be picked before the region; stopsWithAToast shows toRegion refusing
        // otherwise.
        deposit.toProvince();
        pick("广东省");
        deposit.toRegion();
        pick("深圳市");
        deposit.submit();

        // After the deposit submit, the app returns to BindingBankActivity, and its name field is
        // prefilled from the deposit account.
        BindingBankActivity a = next(deposit, BindingBankActivity.class);
        TagEditView name = (TagEditView) a.findViewById(R.id.aty_binding_bank_name);
        await(() -> "张三".equals(name.getText()));
        a.selectBankName();
        // Index 5 in the bank list and index 0 in the card-type list must come out as 招商银行 and
        // 借记卡, as asserted at the end.
        choose(R.id.dialog_bottom_layout_listview, 5);
        a.showFlag();
        choose(R.id.dialog_bottom_select_layout_listview, 0);
        fill(a, R.id.aty_binding_bank_bank_code, "6225880100223344");
        a.toProvince();
        pick("广东省");
        a.toRegion();
        pick("广州市");
        TagEditView code = (TagEditView) a.findViewById(R.id.aty_binding_bank_phone_code);
        // The field's right view requests the SMS. Waiting for both the stored code and the
        // countdown shows the request finished and the field reacted.
        code.getRightView().performClick();
        await(() -> Store.smsCode(PHONE) != null && code.isCountingDown());
        code.setText(Store.smsCode(PHONE));
        a.onViewClicked();
        await(a::isFinishing);
        // The deposit region comes from the city picked on the deposit screen, and the card region
        // from the city picked on the binding screen, so the two codes differ.
        assertEquals("440300", QuotaBankRoutes.state(mUser).deposit.getRegionCode());
        Map<String, String> card = CertificationStepRoutes.state(mUser).card;
        assertEquals("招商银行 借记卡 6225880100223344 440100",
                card.get("bank") + " " + card.get("cardType") + " " + card.get("cardNo") + " " + card.get("regionCode"));
    }

    @Test
    public void stopsWithAToast() {
        MobileOperatorsActivity mobile = open(MobileOperatorsActivity.class, new Intent());
        // One runnable presses the same submit button for every toast check below.
        Runnable submit = mobile.findViewById(R.id.widget_title_right)::performClick;
        // Each check fixes one input and expects the next message: the password first, then the
        // agreement, then the number.
        toast(submit, "请输入手机服务密码");
        fill(mobile, R.id.aty_mobil_operators_tagedit_password, "123456");
        toast(submit, "请阅读并同意《运营商授权协议》");
        ((CheckBox) mobile.findViewById(R.id.aty_mobil_operators_check_agreement)).setChecked(true);
        fill(mobile, R.id.aty_mobil_operators_tagedit_phone, "13900009999");
        // 13900009999 differs from PHONE, so it is refused as not the user's own number.
        toast(submit, "请使用本人注册手机号认证");
        CreditLoginActivity login = open(CreditLoginActivity.class, new Intent());
        toast(login::onSubmitClick, "请选择所在地区");
        DepositBankActivity deposit = open(DepositBankActivity.class, new Intent());
        toast(deposit::toRegion, "请先选择省份");
        toast(deposit::submit, "请输入真实姓名");
        // None of the screens finished and the mobile status is still 0, so no refused submit
        // counted as done.
        assertFalse(mobile.isFinishing() || login.isFinishing() || deposit.isFinishing());
        assertEquals(0, mStatus.getMobileSPStatus());
    }
}
