/*
 * Checks the borrow record list, the message list and the loan details screen against loans
 * created directly through the borrow routes for a signed-in user. Setup signs in a fresh user and
 * takes cycle 1 from that user's borrow settings, which every loan here uses.
 */
package org.welvelio.enjoyspendmoney.activity;

import android.content.Intent;
import android.widget.ListView;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.welvelio.enjoyspendmoney.bean.borrow.BorrowSettingBean;
import org.welvelio.enjoyspendmoney.server.BorrowRoutes;
import org.welvelio.enjoyspendmoney.server.Store;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.welvelio.enjoyspendmoney.activity.RepayScreensTest.await;

@RunWith(RobolectricTestRunner.class)
public class BorrowScreensTest {

    private Store.User mUser;
    private BorrowSettingBean.DataBean.CyclesBean mCycle;

    @Before
    public void setUp() throws Exception {
        mUser = RepayScreensTest.signIn("13712345678");
        mCycle = BorrowRoutes.cycle(BorrowRoutes.settings(mUser), "1");
    }

    @Test
    public void recordsPageOnUntilTheLastRecord() {
        // Twelve repaid loans fill more than one page; the first load holds items 0 to 9, a page
        // of ten.
        for (int i = 0; i < 12; i++) {
            BorrowRoutes.lend(mUser, 500, mCycle).repaid = true;
        }
        BorrowRecordListActivity activity = Robolectric.buildActivity(BorrowRecordListActivity.class).setup().get();
        ListView list = activity.mRefreshListview;
        await(() -> activity.mLoader.item(9) != null);
        assertNull(activity.mLoader.item(10));
        // Reporting rows 0 to 10 visible out of 11 makes the list load the next page, which holds
        // the last two records and ends with no more to load.
        activity.mRefreshListview.onScroll(list, 0, 11, 11);
        await(() -> activity.mRefreshListview.isNoMore());
        // Row 11 shows 500.00, the 7-day cycle and the completed state, since every loan was
        // marked repaid.
        assertEquals("借款500.00元 · 7天 · 已完成", ((Map<?, ?>) list.getItemAtPosition(11)).get("title"));
        assertNull(activity.mLoader.item(12));
    }

    @Test
    public void messagesShowTheLoansPaidOut() {
        BorrowRoutes.lend(mUser, 700, mCycle);
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        await(() -> activity.mRefreshListview.getCount() > 1);
        Map<?, ?> row = (Map<?, ?>) activity.mRefreshListview.getItemAtPosition(0);
        assertEquals("借款成功", row.get("title"));
        // 714.00 is 700 plus 2 percent, the amount the message shows for this loan.
        assertTrue(row.get("text").toString().contains("714.00元"));
    }

    @Test
    public void loanDetailsOpenTheAgreementAndRenewal() {
        int id = BorrowRoutes.lend(mUser, 900, mCycle).id;
        LoanDetailsActivity activity = Robolectric.buildActivity(LoanDetailsActivity.class,
                new Intent().putExtra("borrowId", id)).setup().get();
        await(() -> activity.mTextLoanTerm.getText().length() > 0);
        // For 900 lent the renewal fee shows as 9.00, one percent of the principal.
        assertEquals("续借服务费9.00元", activity.mTextRenewalServiceCost.getText().toString());
        activity.onLoadAgreementClick();
        // The agreement screen starts after a request, so the test waits for the intent; its data
        // URI must end with the page name and this loan's id.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("api/borrow/page?name=loanAgreement&borrowId=" + id));
        activity.onApplicationRenewalClick();
        // Renewal starts a screen carrying the same borrowId.
        assertEquals(id, shadowOf(activity).getNextStartedActivity().getIntExtra("borrowId", 0));
    }
}
