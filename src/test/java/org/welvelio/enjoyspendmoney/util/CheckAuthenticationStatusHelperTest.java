/*
 * Tests CheckAuthenticationStatusHelper.intentInfo. Given the step just finished, it fetches the
 * certification status. It then either starts the screen of a remaining step, or finishes the
 * activity and leaves a level in MainActivity.newCustomerLevelId. setUp signs in a fresh user and
 * keeps the status object the routes hold for that user, so each test sets its flags before the
 * helper fetches them.
 */
package org.welvelio.enjoyspendmoney.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.welvelio.enjoyspendmoney.activity.AdvertisementActivity;
import org.welvelio.enjoyspendmoney.activity.MainActivity;
import org.welvelio.enjoyspendmoney.activity.PersonalInfoActivity;
import org.welvelio.enjoyspendmoney.bean.certifications.StatusBean;
import org.welvelio.enjoyspendmoney.common.UserInfos;
import org.welvelio.enjoyspendmoney.network.RetrofitClient;
import org.welvelio.enjoyspendmoney.network.api.ICertificationLogic;
import org.welvelio.enjoyspendmoney.server.BackendServer;
import org.welvelio.enjoyspendmoney.server.CertificationRoutes;
import org.welvelio.enjoyspendmoney.server.Store;

@RunWith(RobolectricTestRunner.class)
public class CheckAuthenticationStatusHelperTest {

    private AdvertisementActivity mActivity;
    private StatusBean.DataBean mStatus;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        // Static and shared between tests, so it is reset to keep an earlier run's level from
        // satisfying the second test.
        MainActivity.newCustomerLevelId = 0;
        Store.User user = Store.addUser("13800000002", "secret2", null);
        UserStatusUtil.save(user.id, user.phone, Store.signIn(user));
        mStatus = CertificationRoutes.state(user).status;
        mActivity = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
        // Discards any start AdvertisementActivity makes by itself, so runHelper waits only for
        // the helper's own start.
        shadowOf(mActivity).getNextStartedActivity();
    }

    private void runHelper(int afterStep) {
        new CheckAuthenticationStatusHelper(mActivity, RetrofitClient.getInstance().create(ICertificationLogic.class))
                .intentInfo(afterStep);
        long end = System.currentTimeMillis() + 5000;
        // The loop ends on either outcome the helper can produce: a started activity, or the
        // activity finishing.
        while (shadowOf(mActivity).peekNextStartedActivity() == null && !mActivity.isFinishing()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void opensFirstUnfinishedStepAfterTheGivenOne() {
        mStatus.setUpgentCotactorStatus(1);
        mStatus.setMobileSPStatus(1);
        mStatus.setTaobao(1);
        // Personal info, bank card and Zhima flags stay 0. After the Zhima step, the helper is
        // expected to open personal info.
        runHelper(CheckAuthenticationStatusHelper.ZHIMA_STATUS);
        Intent next = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(PersonalInfoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("2000140", false));
        // The expected 3 equals the number of flags set to 1 above.
        assertEquals(3, UserInfos.infoComplete);
    }

    @Test
    public void allDoneHandsTheLevelToMainAndCloses() {
        mStatus.setPersonalInfoStatus(1);
        mStatus.setUpgentCotactorStatus(1);
        mStatus.setBankCarStatus(1);
        mStatus.setZhiMaStatus(1);
        mStatus.setMobileSPStatus(1);
        // Every flag except Taobao is 1, and the given step is Taobao itself, so no step is left
        // to open.
        runHelper(CheckAuthenticationStatusHelper.TAPBAO_STATUS);
        assertTrue(mActivity.isFinishing());
        assertNull(shadowOf(mActivity).getNextStartedActivity());
        assertEquals(1, MainActivity.newCustomerLevelId);
    }
}
