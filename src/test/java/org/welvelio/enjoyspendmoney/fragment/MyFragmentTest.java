/*
 * Robolectric tests for the "my" tab of MainActivity, plus one for the help tab. setUp signs in a
 * phone user through RepayScreensTest.signIn. Each test then arranges that user's records (the
 * Store user, CertificationRoutes and CertificationStepRoutes state) before building the activity
 * with tab, so the fragment loads what was arranged. The tests call the fragment's click handlers
 * directly. They read the resulting start through opened, or read the shown dialog, and use await
 * to poll until asynchronous loads have reached the views.
 */
package org.welvelio.enjoyspendmoney.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;
import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.*;
import org.welvelio.enjoyspendmoney.bean.certifications.PersonInfoBean;
import org.welvelio.enjoyspendmoney.server.*;
import org.welvelio.enjoyspendmoney.widget.ValueTextView;
import org.welvelio.enjoyspendmoney.widget.dialog.BottomSelectDialog;
import org.welvelio.enjoyspendmoney.widget.dialog.PersonalInfoDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.welvelio.enjoyspendmoney.activity.RepayScreensTest.await;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    private Store.User mUser;
    /**
     * Set by a test before opened or chooseSetting runs, because both read the started activities
     * of this fragment's activity.
     */
    private MyFragment mMy;

    @Before
    public void setUp() throws Exception {
        mUser = RepayScreensTest.signIn("13612345678");
    }

    /** The tab's fragment in a new MainActivity (shared with the bill test). */
    @SuppressWarnings("unchecked")
    static <F extends Fragment> F tab(int position) {
        // setup() takes the activity through create, start and resume, so the tabs exist before
        // showTab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.showTab(position);
        // Lets the tab's fragment transaction run, so the lookup by tag below finds the fragment
        // instead of null.
        ShadowLooper.idleMainLooper();
        // The tag must match the one MainActivity gives each tab. The unchecked cast takes its
        // type from the caller's variable, so a wrong type fails with ClassCastException at that
        // assignment.
        return (F) main.getSupportFragmentManager().findFragmentByTag("main_tab_" + position);
    }

    private String opened() {
        // Waits for a start and then consumes it, so each later call sees only the start that
        // follows. Explicit intents yield their class name; intents without a component yield
        // their data string.
        await(() -> shadowOf(mMy.getActivity()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(mMy.getActivity()).getNextStartedActivity();
        return intent.getComponent() == null ? intent.getDataString() : intent.getComponent().getClassName();
    }

    @Test
    public void entriesOpenWhatTheyName() {
        mMy = tab(MainActivity.TAB_MY);
        Runnable[] entries = {mMy::onEditBank, mMy::onMessageClick, mMy::onReturnClick, mMy::onRecordClick,
                mMy::onInviteClick, mMy::onPromotionQuotaClick};
        Class<?>[] screens = {BindingBankActivity.class, MessageListActivity.class, IWantPaymentsActivity.class,
                BorrowRecordListActivity.class, MyInviteActivity.class, PromotionQuotaActivity.class};
        // entries and screens are paired by index, so a new entry needs its screen at the same
        // position.
        for (int i = 0; i < entries.length; i++) {
            entries[i].run();
            assertEquals(screens[i].getName(), opened());
        }
        // The mall entry opens a URL rather than a screen of the app, so opened returns the data
        // string: the server's base URL followed by "api/mine/page?name=mall".
        mMy.onMallClick();
        assertEquals(BackendServer.baseUrl() + "api/mine/page?name=mall", opened());
    }

    @Test
    public void settingOffersSetOrChangeTransactionPassword() {
        mMy = tab(MainActivity.TAB_MY);
        assertEquals(SetTransactionsPasswordActivity.class.getName(), chooseSetting());
        // The same fragment is asked again once the user has a transaction password, and the
        // second choice of the same item must now open the change screen.
        mUser.transactionPassword = "123456";
        assertEquals(ChangeTransactionPasswordActivity.class.getName(), chooseSetting());
    }

    private String chooseSetting() {
        // Kept so the wait below only ends on a dialog that this click opened, not on one left
        // from the previous call.
        Dialog before = ShadowDialog.getLatestDialog();
        mMy.onSettingClick();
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
        // The name arrives asynchronously, so the avatar is clicked only after the loaded person
        // is shown.
        await(() -> "张三".equals(my.mTvName.getText().toString()));
        my.onAvatarClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof PersonalInfoDialog);
        // The masking keeps the first four and last four characters of the 18-character ID and
        // stars the ten between: "3301", ten stars, "1234".
        assertEquals("3301**********1234",
                ((ValueTextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_info_id_no)).getValue());
    }

    @Test
    public void secondLevelShowsItsTermsAndTheCardItsLastDigits() {
        // The level three repayments reach (see RepayScreensTest).
        CertificationRoutes.state(mUser).levelId = 2;
        CertificationStepRoutes.state(mUser).card.put("bank", "招商银行");
        CertificationStepRoutes.state(mUser).card.put("cardNo", "6214830000001234");
        MyFragment my = tab(MainActivity.TAB_MY);
        // Level id 2 is expected at checked index 1, one less than the id.
        await(() -> my.mGradeRadioGroup.getCheckedIndex() == 1);
        assertEquals("白银会员(当前等级)", my.mBubbleLevelTitle.getText().toString());
        assertEquals("累计还款3次可升级至此等级", my.mBubbleRepaymentTimesForUpgradeLevel.getText().toString());
        // The card number is expected shown as three groups of stars plus its last four digits,
        // 1234 here.
        await(() -> my.mBankCodeText.getText().toString().equals("**** **** **** 1234"));
        // Tapping another level's button shows that level's title without the current-level
        // suffix.
        my.mGradeRadioGroup.getChildAt(3).performClick();
        assertEquals("铂金会员", my.mBubbleLevelTitle.getText().toString());
    }

    @Test
    public void helpTabDialsTheHotline() {
        HelpFragment help = tab(MainActivity.TAB_HELP);
        // The hotline text loads asynchronously; the test dials only once a number containing 400
        // is shown.
        await(() -> help.tvConsumerHotline.getText().toString().contains("400"));
        help.onTel();
        assertEquals("tel:400-820-5858", shadowOf(help.getActivity()).getNextStartedActivity().getDataString());
    }
}
