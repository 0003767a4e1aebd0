/*
 * Robolectric tests for borrowing from the home tabs. setUp marks all six certification steps
 * done, stores a card and sets a transaction password. Each test then undoes one of these to reach
 * a different branch of the apply button. The main test follows one loan from the home page
 * through the password dialog to the record list, the loan details and the repayment intent.
 * home() and started() are the shared entry point and intent check.
 */
package org.welvelio.enjoyspendmoney.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.*;
import org.welvelio.enjoyspendmoney.bean.certifications.StatusBean;
import org.welvelio.enjoyspendmoney.server.*;
import org.welvelio.enjoyspendmoney.widget.customtagview.ProcessView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.welvelio.enjoyspendmoney.activity.RepayScreensTest.await;

@RunWith(RobolectricTestRunner.class)
public class HomeBorrowTest {

    private Store.User mUser;
    private MainActivity mMain;

    @Before
    public void setUp() throws Exception {
        mUser = RepayScreensTest.signIn("13912345678");
        StatusBean.DataBean status = CertificationRoutes.state(mUser).status;
        // With all six statuses at 1, applying passes the certification check. Single tests set
        // one back to reach other branches.
        status.setPersonalInfoStatus(1);
        status.setUpgentCotactorStatus(1);
        status.setBankCarStatus(1);
        status.setZhiMaStatus(1);
        status.setMobileSPStatus(1);
        status.setTaobao(1);
        // The bank and number feed the details line "招商银行(尾号1234)", which shows the last four
        // digits.
        CertificationStepRoutes.state(mUser).card.put("bank", "招商银行");
        CertificationStepRoutes.state(mUser).card.put("cardNo", "6214830000001234");
        mUser.transactionPassword = "123456";
    }

    private IndexFragment2 home() {
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        // "main_tab_0" is the tag of the home fragment. The method waits for both the limit and
        // the progress to load before returning.
        IndexFragment2 home = (IndexFragment2) mMain.getSupportFragmentManager().findFragmentByTag("main_tab_0");
        await(() -> home.mMaxLoadMoneyText.getText().length() > 0 && home.mProgressbarProgress.getText().length() > 0);
        return home;
    }

    private Intent started(Class<?> type) {
        // Peeks first so the intent is still queued when getNextStartedActivity takes it.
        await(() -> shadowOf(mMain).peekNextStartedActivity() != null);
        Intent intent = shadowOf(mMain).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void certifiedUserBorrowsAndSeesTheLoan() {
        IndexFragment2 home = home();
        assertEquals("100%", home.mProgressbarProgress.getText().toString());
        assertEquals("1000元", home.mMaxLoadMoneyText.getText().toString());
        // Level 1 charges 2% a week: 800 over 14 days costs 32.
        home.mSeekBar.setAmount(800);
        // One click moves the term to 14 days.
        home.mLoadDateText.performClick();
        assertEquals("14天", home.mLoadDateText.getText().toString());
        assertEquals("32.00元", home.mServerMoneyText.getText().toString());
        assertEquals("800.00元", home.mArrivalMoneyText.getText().toString());

        home.onViewClicked();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("123456");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        BorrowRecordListActivity list = Robolectric.buildActivity(BorrowRecordListActivity.class,
                started(BorrowRecordListActivity.class)).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.layout_refresh_listview);
        // Waits for more than one row before reading the first.
        await(() -> rows.getCount() > 1);
        Map<?, ?> row = (Map<?, ?>) rows.getItemAtPosition(0);
        assertEquals("借款800.00元 · 14天 · 待还款", row.get("title"));
        // 832 owed is the 800 lent plus the 32 fee.
        assertTrue(row.get("text").toString().startsWith("服务费32.00元  待还832.00元"));
        rows.performItemClick(null, 0, 0);

        LoanDetailsActivity details = Robolectric.buildActivity(LoanDetailsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        await(() -> text(details, R.id.aty_loan_details_text_loan_service_cost).length() > 0);
        assertEquals("832.00", text(details, R.id.aty_loan_details_text_wait_repayment_amount));
        assertEquals("招商银行(尾号1234)", text(details, R.id.aty_loan_details_text_receivables_bank));
        // The details show 4 process rows, with the progress view at step 2.
        assertEquals(4, ((RecyclerView) details.findViewById(R.id.aty_loan_details_recycler_process)).getAdapter().getItemCount());
        assertEquals(2, ((ProcessView) details.findViewById(R.id.aty_loan_details_process)).getReached());
        details.onImmediateRepaymentClick();
        Intent repay = shadowOf(details).getNextStartedActivity();
        assertEquals(ConfirmRepaymentActivity.class.getName(), repay.getComponent().getClassName());
        // The repayment intent must carry the id of the user's first loan as "borrowId".
        assertEquals(BorrowRoutes.loans(mUser).get(0).id, repay.getIntExtra("borrowId", -1));
    }

    @Test
    public void uncertifiedApplyGoesToTheFirstUnfinishedStep() {
        // Only emergency contacts is left undone, so it is the first unfinished step, opened with
        // the flag set.
        CertificationRoutes.state(mUser).status.setUpgentCotactorStatus(0);
        home().onViewClicked();
        assertTrue(started(EmergencyContactsActivity.class).getBooleanExtra("2000140", false));
    }

    @Test
    public void applyWithoutTransactionPasswordGoesToSetIt() {
        // With no transaction password, applying must open the screen that sets one instead of the
        // dialog.
        mUser.transactionPassword = null;
        home().onViewClicked();
        started(SetTransactionsPasswordActivity.class);
    }

    @Test
    public void otherHomePageShowsTheFeeAndOpensRecords() {
        home();
        IndexFragment index = new IndexFragment();
        // Adds the other home fragment to the main content, then waits for its title and a
        // two-page pager.
        mMain.getSupportFragmentManager().beginTransaction().add(R.id.main_content, index).commitNow();
        await(() -> index.mTitle.getText().length() > 0 && index.mTopViewParent.getAdapter().getCount() == 2);
        index.mScaleView.setAmount(600);
        // 600 at 2% for one 7-day week is 12, so 612 is due.
        assertEquals("7天  服务费12.00元  到期应还612.00元", index.mTextLoadHint.getText().toString());
        index.onClickSwitchPager();
        // The switch moves the pager from page 0 to page 1.
        assertEquals(1, index.mTopViewParent.getCurrentItem());
        index.onClickLoanRecord();
        started(BorrowRecordListActivity.class);
    }
}
