/*
 * Robolectric tests for the Moxie-based taobao step. setUp starts BackendServer and GatewayServer
 * and signs in a user whose name and ID card are already recorded. runTaobaoStep opens the screen,
 * catches the MoxieManagerActivity it starts and runs it until it finishes. MoxieSDK.setResult, a
 * static setting, chooses the outcome, so tearDown clears it after each test. The two tests cover
 * success, which counts the step and opens the next one, and having no result, which ends in
 * failure.
 */
package org.welvelio.enjoyspendmoney.activity;

import static com.bravirel.app.crawler.CrawlerManagerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bravirel.app.crawler.moxie.MoxieManagerActivity;
import com.bravirel.gateway.GatewayServer;
import com.moxie.client.manager.MoxieCallBackData;
import com.moxie.client.manager.MoxieSDK;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.welvelio.enjoyspendmoney.bean.certifications.PersonInfoBean;
import org.welvelio.enjoyspendmoney.common.UserInfos;
import org.welvelio.enjoyspendmoney.server.BackendServer;
import org.welvelio.enjoyspendmoney.server.CertificationRoutes;
import org.welvelio.enjoyspendmoney.server.Store;
import org.welvelio.enjoyspendmoney.util.UserStatusUtil;

@RunWith(RobolectricTestRunner.class)
public class Rong360TaoBaoActivityTest {

    private Rong360TaoBaoActivity mActivity;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        GatewayServer.start();
        Store.User user = Store.addUser("13800000006", "secret6", null);
        UserStatusUtil.save(user.id, user.phone, Store.signIn(user));
        PersonInfoBean.DataBean person = new PersonInfoBean.DataBean();
        person.setName("张三");
        person.setIdCard("110101199001011234");
        // Stores the person record on the server before the screen opens, so identity data is
        // already present.
        CertificationRoutes.state(user).person = person;
    }

    @After
    public void tearDown() {
        MoxieSDK.setResult(null);
    }

    /** Opens the screen with the continuity flag and runs the Moxie login it starts. */
    private void runTaobaoStep() throws InterruptedException {
        mActivity = Robolectric.buildActivity(Rong360TaoBaoActivity.class,
                new Intent().putExtra("2000140", true)).setup().get();
        Intent[] moxie = new Intent[1];
        // Polls the application's shadow, so an activity started from the application context is
        // still caught. The array lets the lambda keep the intent it consumed.
        waitFor(() -> (moxie[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(MoxieManagerActivity.class.getName(), moxie[0].getComponent().getClassName());
        MoxieManagerActivity login = Robolectric.buildActivity(MoxieManagerActivity.class, moxie[0]).setup().get();
        // The login screen finishing marks that the Moxie result has been delivered.
        waitFor(login::isFinishing);
    }

    @Test
    public void moxieSuccessCountsTheStepAndOpensTheNextUnfinishedOne() throws Exception {
        MoxieSDK.setResult(new MoxieCallBackData(1, true));
        // Starting from status 0 lets the test see the status rise to 1 and infoComplete rise by
        // exactly one.
        UserInfos.setTaobaoStatus(0);
        int before = UserInfos.infoComplete;
        runTaobaoStep();
        // Advances the main looper clock 3 seconds so tasks posted with a delay run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, UserInfos.getTaobaoStatus());
        assertEquals(before + 1, UserInfos.infoComplete);
        // The result intent must carry the integer extra set to 1.
        assertEquals(1, shadowOf(mActivity).getResultIntent().getIntExtra("2000146", 0));
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(mActivity).getNextStartedActivity()) != null);
        // With the steps left open for this user, the next one opened is PersonalInfoActivity, and
        // the flag is passed on.
        assertEquals(PersonalInfoActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(next[0].getBooleanExtra("2000140", false));
    }

    @Test
    public void userBackingOutOfMoxieEndsInFailure() throws Exception {
        // No result was set, so the login ends without success and the screen shows a failure
        // toast and finishes.
        runTaobaoStep();
        assertEquals("认证失败", ShadowToast.getTextOfLatestToast());
        assertTrue(mActivity.isFinishing());
    }
}
