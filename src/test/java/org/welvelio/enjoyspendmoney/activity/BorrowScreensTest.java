package org.welvelio.enjoyspendmoney.activity;

import android.content.Intent;
import android.widget.ListView;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.welvelio.enjoyspendmoney.bean.borrow.BorrowSettingBean;
import org.welvelio.enjoyspendmoney.server.BackendServer;
import org.welvelio.enjoyspendmoney.server.BorrowRoutes;
import org.welvelio.enjoyspendmoney.server.Store;
import org.welvelio.enjoyspendmoney.util.UserStatusUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BorrowScreensTest {

    private Store.User mUser;
    private BorrowSettingBean.DataBean.CyclesBean mCycle;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        mUser = Store.addUser("13712345678", "abc123", null);
        UserStatusUtil.save(mUser.id, mUser.phone, Store.signIn(mUser));
        mCycle = BorrowRoutes.cycle(BorrowRoutes.settings(mUser), "1");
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

    @Test
    public void recordsPageOnUntilTheLastRecord() {
        for (int i = 0; i < 12; i++) {
            BorrowRoutes.lend(mUser, 500, mCycle).repaid = true;
        }
        BorrowRecordListActivity activity = Robolectric.buildActivity(BorrowRecordListActivity.class).setup().get();
        ListView list = activity.mRefreshListview;
        await(() -> activity.mLoader.item(9) != null);
        assertEquals(null, activity.mLoader.item(10));
        assertFalse(activity.mRefreshListview.isNoMore());
        activity.mRefreshListview.onScroll(list, 0, 11, 11);
        await(() -> activity.mRefreshListview.isNoMore());
        assertEquals("借款500.00元 · 7天 · 已完成", ((Map<?, ?>) list.getItemAtPosition(11)).get("title"));
        assertEquals(null, activity.mLoader.item(12));
        assertFalse(activity.mRefreshListview.isLoading());
    }

    @Test
    public void messagesShowTheLoansPaidOut() {
        BorrowRoutes.lend(mUser, 700, mCycle);
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        await(() -> activity.mRefreshListview.getCount() > 1);
        Map<?, ?> row = (Map<?, ?>) activity.mRefreshListview.getItemAtPosition(0);
        assertEquals("借款成功", row.get("title"));
        assertTrue(row.get("text").toString().contains("714.00元"));
    }

    @Test
    public void loanDetailsOpenTheAgreementAndRenewal() {
        int id = BorrowRoutes.lend(mUser, 900, mCycle).id;
        LoanDetailsActivity activity = Robolectric.buildActivity(LoanDetailsActivity.class,
                new Intent().putExtra("borrowId", id)).setup().get();
        await(() -> activity.mTextLoanTerm.getText().length() > 0);
        assertEquals("续借服务费9.00元", activity.mTextRenewalServiceCost.getText().toString());
        activity.onLoadAgreementClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().endsWith("api/borrow/page?name=loanAgreement&borrowId=" + id));
        activity.onApplicationRenewalClick();
        Intent renewal = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApplicationRenewalActivity.class.getName(), renewal.getComponent().getClassName());
        assertEquals(id, renewal.getIntExtra("borrowId", 0));
    }
}
