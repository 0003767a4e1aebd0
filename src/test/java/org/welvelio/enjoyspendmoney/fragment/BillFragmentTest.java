/*
 * Robolectric tests for the bill tab of MainActivity, opened through MyFragmentTest.tab after
 * RepayScreensTest.signIn. One test lends directly through BorrowRoutes so the bill has a loan to
 * show. The other starts with no loan and expects the empty view.
 */
package org.welvelio.enjoyspendmoney.fragment;

import android.view.View;
import android.widget.RadioGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.ConfirmRepaymentActivity;
import org.welvelio.enjoyspendmoney.activity.MainActivity;
import org.welvelio.enjoyspendmoney.activity.RepayScreensTest;
import org.welvelio.enjoyspendmoney.server.*;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.welvelio.enjoyspendmoney.activity.RepayScreensTest.await;
import static org.welvelio.enjoyspendmoney.fragment.MyFragmentTest.tab;

@RunWith(RobolectricTestRunner.class)
public class BillFragmentTest {

    private Store.User mUser;

    @Before
    public void setUp() throws Exception {
        mUser = RepayScreensTest.signIn("13612345678");
    }

    @Test
    public void billShowsTheLoanAndOpensRepayment() throws Exception {
        // 1000 on cycle "1" owes 1020 due in 7 days, the values asserted below.
        BorrowRoutes.lend(mUser, 1000, BorrowRoutes.cycle(BorrowRoutes.settings(mUser), "1"));
        BillFragment bill = tab(MainActivity.TAB_BILL);
        // The content view is shown only once the loan has loaded.
        await(() -> bill.mRepaymentContentView.getVisibility() == View.VISIBLE);
        assertEquals("待还金额 1020.00元", bill.mTextPendingRepayment.getText().toString());
        assertEquals("距还款日还有7天", bill.mTextRepaymentDays.getText().toString());
        bill.onImmediateRepaymentClick();
        assertEquals(ConfirmRepaymentActivity.class.getName(),
                shadowOf(bill.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyBillLeadsToTheHomeTab() {
        BillFragment bill = tab(MainActivity.TAB_BILL);
        // Asserted without waiting, so the empty view must already be visible when the tab opens.
        assertEquals(View.VISIBLE, bill.mEmptyView.getVisibility());
        bill.onLoanMoney();
        // onLoanMoney must switch the main tab group back to the home tab.
        assertEquals(R.id.main_tab_index, ((RadioGroup) bill.getActivity().findViewById(R.id.main_tabs)).getCheckedRadioButtonId());
    }
}
