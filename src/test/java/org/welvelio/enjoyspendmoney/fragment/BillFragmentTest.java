package org.welvelio.enjoyspendmoney.fragment;

import android.view.View;
import android.widget.RadioGroup;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.ConfirmRepaymentActivity;
import org.welvelio.enjoyspendmoney.activity.MainActivity;
import org.welvelio.enjoyspendmoney.server.BackendServer;
import org.welvelio.enjoyspendmoney.server.BorrowRoutes;
import org.welvelio.enjoyspendmoney.server.Store;
import org.welvelio.enjoyspendmoney.util.UserStatusUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BillFragmentTest {

    private Store.User mUser;
    private MainActivity mMain;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        mUser = Store.addUser("13612345678", "abc123", null);
        UserStatusUtil.save(mUser.id, mUser.phone, Store.signIn(mUser));
    }

    static void await(BooleanSupplier done) {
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

    private BillFragment bill() {
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        mMain.showTab(MainActivity.TAB_BILL);
        mMain.getSupportFragmentManager().executePendingTransactions();
        return (BillFragment) mMain.getSupportFragmentManager().findFragmentByTag("main_tab_" + MainActivity.TAB_BILL);
    }

    @Test
    public void billShowsTheLoanAndOpensRepayment() throws Exception {
        BorrowRoutes.lend(mUser, 1000, BorrowRoutes.cycle(BorrowRoutes.settings(mUser), "1"));
        BillFragment bill = bill();
        await(() -> bill.mRepaymentContentView.getVisibility() == View.VISIBLE);
        assertEquals("待还金额 1020.00元", bill.mTextPendingRepayment.getText().toString());
        assertEquals("距还款日还有7天", bill.mTextRepaymentDays.getText().toString());
        assertEquals(View.GONE, bill.mEmptyView.getVisibility());
        bill.onImmediateRepaymentClick();
        assertEquals(ConfirmRepaymentActivity.class.getName(), shadowOf(mMain).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyBillLeadsToTheHomeTab() {
        BillFragment bill = bill();
        assertEquals(View.VISIBLE, bill.mEmptyView.getVisibility());
        bill.onLoanMoney();
        assertEquals(R.id.main_tab_index, ((RadioGroup) mMain.findViewById(R.id.main_tabs)).getCheckedRadioButtonId());
    }
}
