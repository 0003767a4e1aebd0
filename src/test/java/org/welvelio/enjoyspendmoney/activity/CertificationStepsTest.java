package org.welvelio.enjoyspendmoney.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import org.welvelio.enjoyspendmoney.bean.certifications.PersonInfoBean;
import org.welvelio.enjoyspendmoney.bean.certifications.StatusBean;
import org.welvelio.enjoyspendmoney.common.UserInfos;
import org.welvelio.enjoyspendmoney.server.BackendServer;
import org.welvelio.enjoyspendmoney.server.CertificationRoutes;
import org.welvelio.enjoyspendmoney.server.CertificationStepRoutes;
import org.welvelio.enjoyspendmoney.server.Store;
import org.welvelio.enjoyspendmoney.util.UserStatusUtil;
import org.welvelio.enjoyspendmoney.widget.ScaleView2;
import org.welvelio.enjoyspendmoney.widget.customtagview.CreditTagView;
import org.welvelio.enjoyspendmoney.widget.customtagview.TagEditView;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CertificationStepsTest {

    private static final String NAME = "张三";
    private static final String ID_CARD = "11010119900307001X";
    private Store.User mUser;
    private StatusBean.DataBean mStatus;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        UserInfos.update(new StatusBean.DataBean());
        mUser = Store.addUser("13800001111", "secret1", null);
        UserStatusUtil.save(mUser.id, mUser.phone, Store.signIn(mUser));
        mStatus = CertificationRoutes.state(mUser).status;
    }

    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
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

    private static void fill(Activity activity, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((TagEditView) activity.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    private static void toast(Activity activity, int clickId, String msg) {
        activity.findViewById(clickId).performClick();
        await(() -> msg.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the row of the region list dialog whose name is given. */
    private static void pickRegion(String name) {
        await(() -> findRegion(name) != null);
        findRegion(name).performClick();
    }

    private static TextView findRegion(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog == null ? null : (RecyclerView) dialog.findViewById(R.id.cert_region_list);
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

    private static void fillPersonalInfo(PersonalInfoActivity a) {
        fill(a, R.id.aty_personal_info_tagedit_full_name, NAME, R.id.aty_personal_info_tagedit_id_card_number, ID_CARD,
                R.id.aty_personal_info_tagedit_wechat, "zhangsan88", R.id.aty_personal_info_tagedit_domicile, "浙江省 杭州市",
                R.id.aty_personal_info_tagedit_address, "西湖区文三路1号", R.id.aty_personal_info_tagedit_marital_status, "未婚",
                R.id.aty_personal_info_tagedit_length_residence, "三年以上", R.id.aty_personal_info_work_domicile, "浙江省 杭州市",
                R.id.aty_personal_info_work_address, "滨江区江南大道2号", R.id.aty_personal_info_work_name, "某某科技");
    }

    private static void fillContacts(Activity a) {
        fill(a, R.id.aty_emergency_contacts_immediate_family_full_name, "张父", R.id.aty_emergency_contacts_immediate_family_phone_number, "13900000001",
                R.id.aty_emergency_contacts_someone_else_full_name, "李四", R.id.aty_emergency_contacts_someone_else_relationship, "朋友",
                R.id.aty_emergency_contacts_someone_else_phone_number, "13900000002", R.id.aty_emergency_contacts_father_full_name, "张父",
                R.id.aty_emergency_contacts_father_phone_number, "13900000001", R.id.aty_emergency_contacts_mother_full_name, "王母",
                R.id.aty_emergency_contacts_mother_phone_number, "13900000003", R.id.aty_emergency_contacts_regular_contact_one_full_name, "赵五",
                R.id.aty_emergency_contacts_regular_contact_one_phone_number, "13900000004", R.id.aty_emergency_contacts_regular_contact_two_full_name, "钱六",
                R.id.aty_emergency_contacts_regular_contact_two_phone_number, "13900000005");
    }

    /** Fills the card and asks the stand-in for the SMS code, which it then types. */
    private static void fillBankCard(Activity a) {
        fill(a, R.id.aty_make_bank_tagedit_cardholder, NAME, R.id.aty_make_bank_tagedit_idcard_number, ID_CARD,
                R.id.aty_make_bank_tagedit_bank_number, "6222020200112233445", R.id.aty_make_bank_tagedit_bank_deposit, "工商银行",
                R.id.aty_make_bank_tagedit_bank_reserve_mobile_number, "13800001111");
        TagEditView code = (TagEditView) a.findViewById(R.id.aty_make_bank_tagedit_send_verify);
        code.getRightView().performClick();
        await(() -> Store.smsCode("13800001111") != null && code.isCountingDown());
        code.setText(Store.smsCode("13800001111"));
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("2000140", false));
        return type == MobileOperatorsActivity.class ? null : open(type, intent);
    }

    @Test
    public void personalInfoDomicileIsChosenProvinceThenCity() {
        PersonalInfoActivity a = open(PersonalInfoActivity.class, new Intent());
        a.onClicked(a.findViewById(R.id.aty_personal_info_tagedit_domicile));
        pickRegion("广东省");
        pickRegion("深圳市");
        await(() -> "广东省 深圳市".equals(((TagEditView) a.findViewById(R.id.aty_personal_info_tagedit_domicile)).getText()));
    }

    @Test
    public void emergencyContactsSavedWithTheChosenRelationship() {
        EmergencyContactsActivity a = open(EmergencyContactsActivity.class, new Intent());
        fillContacts(a);
        a.findViewById(R.id.aty_emergency_contacts_immediate_family_relationship).performClick();
        ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bottom_layout_listview);
        choices.performItemClick(null, 0, 0);
        a.findViewById(R.id.widget_title_right).performClick();
        await(a::isFinishing);
        assertEquals("父母", CertificationStepRoutes.state(mUser).contacts.get("familyRelation"));
        assertEquals(1, mStatus.getUpgentCotactorStatus());
        assertEquals(1, UserInfos.infoComplete);
    }

    @Test
    public void bankCardBindsOnlyWithTheCodeSentToTheReservedPhone() {
        BankCardAuthenticationActivity a = open(BankCardAuthenticationActivity.class, new Intent());
        fillBankCard(a);
        String code = Store.smsCode("13800001111");
        fill(a, R.id.aty_make_bank_tagedit_send_verify, code.equals("000000") ? "111111" : "000000");
        toast(a, R.id.aty_make_bank_text_bind, "验证码错误");
        assertFalse(a.isFinishing());
        fill(a, R.id.aty_make_bank_tagedit_send_verify, code);
        a.findViewById(R.id.aty_make_bank_text_bind).performClick();
        await(a::isFinishing);
        assertEquals("6222020200112233445", CertificationStepRoutes.state(mUser).card.get("cardNo"));
        assertEquals(1, mStatus.getBankCarStatus());
    }

    @Test
    public void sesameAuthorisationShowsTheUserAndRecordsTheAgreement() {
        PersonInfoBean.DataBean person = new PersonInfoBean.DataBean();
        person.setName(NAME);
        person.setIdCard(ID_CARD);
        CertificationRoutes.state(mUser).person = person;
        CertificateAuthorizationActivity a = open(CertificateAuthorizationActivity.class, new Intent());
        TextView name = (TextView) a.findViewById(R.id.aty_certificate_authorization_text_name);
        await(() -> name.getText().toString().contains(NAME));
        a.onClickAgree();
        await(a::isFinishing);
        assertEquals(1, mStatus.getZhiMaStatus());
    }

    @Test
    public void blankFieldsStopWithAToast() {
        PersonalInfoActivity info = open(PersonalInfoActivity.class, new Intent());
        toast(info, R.id.widget_title_right, "请输入真实姓名");
        fillPersonalInfo(info);
        toast(info, R.id.widget_title_right, "请上传人脸照片");
        EmergencyContactsActivity contacts = open(EmergencyContactsActivity.class, new Intent());
        fillContacts(contacts);
        toast(contacts, R.id.widget_title_right, "请选择与直系亲属的关系");
        fill(contacts, R.id.aty_emergency_contacts_immediate_family_relationship, "父母", R.id.aty_emergency_contacts_spouse_full_name, "孙七");
        toast(contacts, R.id.widget_title_right, "请输入配偶手机号");
        BankCardAuthenticationActivity card = open(BankCardAuthenticationActivity.class, new Intent());
        toast(card, R.id.aty_make_bank_text_bind, "请输入持卡人姓名");
        CertificateAuthorizationActivity zhiMa = open(CertificateAuthorizationActivity.class, new Intent());
        toast(zhiMa, R.id.aty_certificate_authorization_text_agree, "请先完成个人信息认证");
        assertFalse(info.isFinishing() || contacts.isFinishing() || card.isFinishing());
        assertEquals(0, mStatus.getPersonalInfoStatus() + mStatus.getUpgentCotactorStatus() + mStatus.getZhiMaStatus());
    }

    @Test
    public void firstFourStepsFromTheTabLeaveFourOfSixDone() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().showTab(MainActivity.TAB_CREDIT);
        ShadowLooper.idleMainLooper();
        TextView rate = (TextView) main.get().findViewById(R.id.tv_finish_rate);
        await(() -> "0%".contentEquals(rate.getText()));
        main.get().findViewById(R.id.ct_personal_info).performClick();

        PersonalInfoActivity info = next(main.get(), PersonalInfoActivity.class);
        fillPersonalInfo(info);
        int[] photos = {R.id.aty_personal_info_image_face_recognition,
                R.id.aty_personal_info_image_id_card_recognition_face, R.id.aty_personal_info_image_id_card_recognition_back};
        for (int i = 0; i < photos.length; i++) {
            info.findViewById(photos[i]).performClick();
            Intent camera = shadowOf(info).getNextStartedActivity();
            shadowOf(info).receiveResult(camera, Activity.RESULT_OK,
                    new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
            int uploaded = i + 1;
            await(() -> CertificationStepRoutes.state(mUser).photos.size() == uploaded
                    && !ShadowDialog.getLatestDialog().isShowing());
        }
        info.findViewById(R.id.widget_title_right).performClick();

        EmergencyContactsActivity contacts = next(info, EmergencyContactsActivity.class);
        fillContacts(contacts);
        fill(contacts, R.id.aty_emergency_contacts_immediate_family_relationship, "父母");
        contacts.findViewById(R.id.widget_title_right).performClick();

        BankCardAuthenticationActivity card = next(contacts, BankCardAuthenticationActivity.class);
        fillBankCard(card);
        card.findViewById(R.id.aty_make_bank_text_bind).performClick();

        CertificateAuthorizationActivity zhiMa = next(card, CertificateAuthorizationActivity.class);
        TextView idNumber = (TextView) zhiMa.findViewById(R.id.aty_certificate_authorization_text_id_card_number);
        await(() -> idNumber.getText().toString().contains(ID_CARD));
        zhiMa.findViewById(R.id.aty_certificate_authorization_text_agree).performClick();
        next(zhiMa, MobileOperatorsActivity.class);

        main.pause().resume();
        await(() -> "67%".contentEquals(rate.getText()));
        assertEquals(4f / 6, ((ScaleView2) main.get().findViewById(R.id.cl_circle)).getRate(), 0.001f);
        assertTrue(((CreditTagView) main.get().findViewById(R.id.ct_sesame_credit)).isDone());
        assertFalse(((CreditTagView) main.get().findViewById(R.id.ct_mobile_carrier)).isDone());
        TextView hint = (TextView) main.get().findViewById(R.id.tv_authentication_hint);
        await(() -> hint.getText().toString().contains("还差2项"));
    }
}
