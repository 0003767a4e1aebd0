/*
 * Drives the certification steps through their screens against the local back end and checks what
 * each step stores. The first test goes from the credit tab through personal info with region
 * picks and three photos, emergency contacts, bank card binding with an SMS code, the
 * authorization screen and the mobile operator form, then checks the tab shows five of six steps
 * done. The second opens each screen empty and checks the refusal toasts, with no screen finishing
 * and no status changed. The static helpers open screens, follow started intents, fill rows, pick
 * dialog and list rows and poll the main looper; signIn resets server and client state, so each
 * test starts with a new user.
 */
package org.welvelio.enjoyspendmoney.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import org.welvelio.enjoyspendmoney.network.RetrofitClient;
import org.welvelio.enjoyspendmoney.server.BackendServer;
import org.welvelio.enjoyspendmoney.server.CertificationRoutes;
import org.welvelio.enjoyspendmoney.server.CertificationStepRoutes;
import org.welvelio.enjoyspendmoney.server.Store;
import org.welvelio.enjoyspendmoney.util.UserStatusUtil;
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
    /**
     * The same ID number is entered on the bank card screen and expected back on the authorization
     * screen.
     */
    private static final String ID_CARD = "11010119900307001X";
    private static final String PHONE = "13800001111";
    private Store.User mUser;
    private StatusBean.DataBean mStatus;

    @Before
    public void setUp() throws Exception {
        mUser = signIn(PHONE);
        // Kept as the server's status for this user; the blank-fields test expects its three step
        // statuses to sum to 0.
        mStatus = CertificationRoutes.state(mUser).status;
    }

    static Store.User signIn(String phone) throws Exception {
        BackendServer.start();
        BackendServer.reset();
        // An empty status bean goes into UserInfos, so no step state from an earlier test reaches
        // the screens.
        UserInfos.update(new StatusBean.DataBean());
        Store.User user = Store.addUser(phone, "secret1", null);
        // The token from Store.signIn is saved as the client's login, so the app's calls act for
        // this user.
        UserStatusUtil.save(user.id, user.phone, Store.signIn(user));
        return user;
    }

    /** Idles the main looper (at least once: a debounced click's re-enable is posted) until done. */
    static void await(BooleanSupplier done) {
        // Sleeps 5 ms between rounds so background calls get time to answer; after five seconds
        // the loop stops and the final assertTrue fails the test.
        long end = System.currentTimeMillis() + 5000;
        do {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
        assertTrue(done.getAsBoolean());
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void fill(Activity activity, Object... idsAndTexts) {
        // Takes pairs of view id and text; an odd count throws at the last index, and an id that
        // is not a TagEditView throws ClassCastException.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((TagEditView) activity.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    static void toast(Runnable action, String msg) {
        // Runs the action, then waits until the latest toast equals msg; any other toast lets the
        // wait time out.
        action.run();
        await(() -> msg.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the row of the region list dialog whose name is given. */
    static void pick(String name) {
        await(() -> row(name) != null);
        row(name).performClick();
    }

    private static TextView row(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No dialog, no region list in it, or a dialog no longer showing all count as the row not
        // being there yet.
        RecyclerView list = dialog == null ? null : (RecyclerView) dialog.findViewById(R.id.cert_region_list);
        if (list == null || !dialog.isShowing()) {
            return null;
        }
        // The list is measured and laid out at 480 by 1600 so RecyclerView binds its rows; without
        // a layout pass it has no children to search.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        // Only rows laid out in that area are searched, so a name further down the list is not
        // found.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = (TextView) list.getChildAt(i);
            if (name.contentEquals(row.getText())) {
                return row;
            }
        }
        return null;
    }

    /** Taps the item at position of the latest bottom list dialog. */
    static void choose(int listId, int position) {
        ((ListView) ShadowDialog.getLatestDialog().findViewById(listId)).performItemClick(null, position, 0);
    }

    /** The intent of the screen started from, checked to be of type. */
    static Intent started(Activity from, Class<?> type) {
        // Peeking leaves the intent queued until it has arrived; getNextStartedActivity then
        // removes it.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        return open(type, started(from, type));
    }

    /** Waits until the app's calls have ended and their answers have run on the main thread. */
    private static void settle() {
        // Retrofit's call factory is cast to the OkHttp client; once its dispatcher has no running
        // calls, every request has returned.
        okhttp3.OkHttpClient client = (okhttp3.OkHttpClient) RetrofitClient.getInstance().callFactory();
        await(() -> client.dispatcher().runningCallsCount() == 0);
        // One more idle runs the answers those calls posted to the main thread.
        ShadowLooper.idleMainLooper();
    }

    /** Fills every contact row but the family relationship and the spouse. */
    private static void fillContacts(Activity a) {
        // The contact rows are the siblings of the father's name row, so their shared parent is
        // walked.
        ViewGroup rows = (ViewGroup) a.findViewById(R.id.aty_emergency_contacts_father_full_name).getParent();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i) instanceof TagEditView) {
                TagEditView row = (TagEditView) rows.getChildAt(i);
                String hint = String.valueOf(row.getEditText().getHint());
                // Rows are filled by hint: phone rows get 1390000000 plus the last digit of the
                // index, relationship rows get 朋友, others a contact name with the index; for
                // example a phone row at index 3 gets 13900000003.
                row.setText(hint.endsWith("手机号") ? "1390000000" + i % 10 : hint.endsWith("关系") ? "朋友" : "联系人" + i);
            }
        }
        // The family relationship and both spouse rows are then blanked, leaving the relationship
        // to be picked from its dialog.
        fill(a, R.id.aty_emergency_contacts_immediate_family_relationship, "", R.id.aty_emergency_contacts_spouse_full_name,
                "", R.id.aty_emergency_contacts_spouse_phone_number, "");
    }

    @Test
    public void firstFiveStepsFromTheTabLeaveFiveOfSixDone() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Showing the credit tab loads the completion rate, which is 0% for a new user.
        main.get().showTab(MainActivity.TAB_CREDIT);
        ShadowLooper.idleMainLooper();
        TextView rate = (TextView) main.get().findViewById(R.id.tv_finish_rate);
        await(() -> "0%".contentEquals(rate.getText()));
        main.get().findViewById(R.id.ct_personal_info).performClick();

        PersonalInfoActivity info = next(main.get(), PersonalInfoActivity.class);
        // The domicile row opens the region dialog; the province and then the city are picked from
        // it in turn.
        info.onClicked(info.findViewById(R.id.aty_personal_info_tagedit_domicile));
        pick("广东省");
        pick("深圳市");
        fill(info, R.id.aty_personal_info_tagedit_full_name, NAME, R.id.aty_personal_info_tagedit_id_card_number, ID_CARD,
                R.id.aty_personal_info_tagedit_wechat, "zhangsan88", R.id.aty_personal_info_tagedit_address, "文三路1号",
                R.id.aty_personal_info_tagedit_marital_status, "未婚", R.id.aty_personal_info_tagedit_length_residence,
                "三年以上", R.id.aty_personal_info_work_domicile, "浙江省 杭州市", R.id.aty_personal_info_work_address,
                "江南大道2号", R.id.aty_personal_info_work_name, "某某科技");
        // With the text rows filled, saving is refused until the face photo is supplied.
        toast(info.findViewById(R.id.widget_title_right)::performClick, "请上传人脸照片");
        // Each image view starts a capture; its result is returned with an 8 by 8 bitmap in the
        // data extra, then settle waits for the upload, so three photos end up stored.
        for (int id : new int[]{R.id.aty_personal_info_image_face_recognition,
                R.id.aty_personal_info_image_id_card_recognition_face, R.id.aty_personal_info_image_id_card_recognition_back}) {
            info.findViewById(id).performClick();
            shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
            settle();
        }
        assertEquals(3, CertificationStepRoutes.state(mUser).photos.size());
        info.findViewById(R.id.widget_title_right).performClick();

        EmergencyContactsActivity contacts = next(info, EmergencyContactsActivity.class);
        fillContacts(contacts);
        contacts.findViewById(R.id.aty_emergency_contacts_immediate_family_relationship).performClick();
        // Position 0 of the bottom list is stored as 父母, as the check near the end shows.
        choose(R.id.dialog_bottom_layout_listview, 0);
        contacts.findViewById(R.id.widget_title_right).performClick();

        BankCardAuthenticationActivity card = next(contacts, BankCardAuthenticationActivity.class);
        fill(card, R.id.aty_make_bank_tagedit_cardholder, NAME, R.id.aty_make_bank_tagedit_idcard_number, ID_CARD,
                R.id.aty_make_bank_tagedit_bank_number, "6222020200112233445", R.id.aty_make_bank_tagedit_bank_deposit,
                "工商银行", R.id.aty_make_bank_tagedit_bank_reserve_mobile_number, PHONE);
        TagEditView codeRow = (TagEditView) card.findViewById(R.id.aty_make_bank_tagedit_send_verify);
        codeRow.getRightView().performClick();
        await(() -> Store.smsCode(PHONE) != null && codeRow.isCountingDown());
        String code = Store.smsCode(PHONE);
        // A wrong six-digit code, chosen to differ from the real one, is tried first and must be
        // refused.
        codeRow.setText(code.equals("000000") ? "111111" : "000000");
        toast(card.findViewById(R.id.aty_make_bank_text_bind)::performClick, "验证码错误");
        codeRow.setText(code);
        card.findViewById(R.id.aty_make_bank_text_bind).performClick();

        CertificateAuthorizationActivity zhiMa = next(card, CertificateAuthorizationActivity.class);
        TextView idNumber = (TextView) zhiMa.findViewById(R.id.aty_certificate_authorization_text_id_card_number);
        // The authorization screen shows the ID number entered on the card screen once its data
        // loads.
        await(() -> idNumber.getText().toString().contains(ID_CARD));
        zhiMa.findViewById(R.id.aty_certificate_authorization_text_agree).performClick();
        MobileOperatorsActivity mobile = next(zhiMa, MobileOperatorsActivity.class);
        // The operator form starts with the reserved phone number already filled in.
        assertEquals(PHONE, ((TagEditView) mobile.findViewById(R.id.aty_mobil_operators_tagedit_phone)).getText());
        mobile.findViewById(R.id.tv_protocol).performClick();
        // The protocol link opens a page whose url ends with the operator agreement name.
        assertTrue(shadowOf(mobile).getNextStartedActivity().getStringExtra("url").endsWith("operatorAgreement"));
        fill(mobile, R.id.aty_mobil_operators_tagedit_password, "123456");
        ((CheckBox) mobile.findViewById(R.id.aty_mobil_operators_check_agreement)).setChecked(true);
        mobile.findViewById(R.id.widget_title_right).performClick();
        // The operator step ends by starting Rong360TaoBaoActivity, which is not built here.
        started(mobile, Rong360TaoBaoActivity.class);

        assertEquals("广东省 深圳市", CertificationRoutes.state(mUser).person.getLivingCity());
        assertEquals("父母", CertificationStepRoutes.state(mUser).contacts.get("familyRelation"));
        assertEquals("6222020200112233445", CertificationStepRoutes.state(mUser).card.get("cardNo"));
        // Pausing and resuming MainActivity makes the credit tab reload; five of six steps is 83.3
        // percent, shown as 83%.
        main.pause().resume();
        await(() -> "83%".contentEquals(rate.getText()));
        assertTrue(((CreditTagView) main.get().findViewById(R.id.ct_mobile_carrier)).isDone());
        TextView hint = (TextView) main.get().findViewById(R.id.tv_authentication_hint);
        // The hint reports one step left.
        await(() -> hint.getText().toString().contains("还差1项"));
    }

    @Test
    public void blankFieldsStopWithAToast() {
        PersonalInfoActivity info = open(PersonalInfoActivity.class, new Intent());
        // Each empty screen is refused on its first required field, here the real name on personal
        // info.
        toast(info.findViewById(R.id.widget_title_right)::performClick, "请输入真实姓名");
        EmergencyContactsActivity contacts = open(EmergencyContactsActivity.class, new Intent());
        fillContacts(contacts);
        View save = contacts.findViewById(R.id.widget_title_right);
        // With the other rows filled and the relationship blank, the relationship toast comes
        // first; after the relationship and spouse name are filled, the spouse phone is asked for.
        toast(save::performClick, "请选择与直系亲属的关系");
        fill(contacts, R.id.aty_emergency_contacts_immediate_family_relationship, "父母",
                R.id.aty_emergency_contacts_spouse_full_name, "孙七");
        toast(save::performClick, "请输入配偶手机号");
        BankCardAuthenticationActivity card = open(BankCardAuthenticationActivity.class, new Intent());
        toast(card.findViewById(R.id.aty_make_bank_text_bind)::performClick, "请输入持卡人姓名");
        CertificateAuthorizationActivity zhiMa = open(CertificateAuthorizationActivity.class, new Intent());
        // The authorization screen refuses while personal info is not done.
        toast(zhiMa.findViewById(R.id.aty_certificate_authorization_text_agree)::performClick, "请先完成个人信息认证");
        assertFalse(info.isFinishing() || contacts.isFinishing() || card.isFinishing() || zhiMa.isFinishing());
        // None of the refusals changed the user's personal info, contacts or authorization status.
        assertEquals(0, mStatus.getPersonalInfoStatus() + mStatus.getUpgentCotactorStatus() + mStatus.getZhiMaStatus());
    }
}
