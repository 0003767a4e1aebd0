package org.welvelio.enjoyspendmoney.activity;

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
import org.robolectric.shadows.ShadowLooper;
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
        Intent moxie = waitForStarted(shadowOf(RuntimeEnvironment.getApplication()));
        assertEquals(MoxieManagerActivity.class.getName(), moxie.getComponent().getClassName());
        MoxieManagerActivity login = Robolectric.buildActivity(MoxieManagerActivity.class, moxie).setup().get();
        for (int i = 0; i < 500 && !login.isFinishing(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    private static Intent waitForStarted(org.robolectric.shadows.ShadowApplication app) throws InterruptedException {
        Intent intent = null;
        for (int i = 0; i < 500 && intent == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            intent = app.getNextStartedActivity();
        }
        return intent;
    }

    private static Intent waitForStarted(org.robolectric.shadows.ShadowActivity activity) throws InterruptedException {
        Intent intent = null;
        for (int i = 0; i < 500 && intent == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            intent = activity.getNextStartedActivity();
        }
        return intent;
    }

    @Test
    public void moxieSuccessCountsTheStepAndOpensTheNextUnfinishedOne() throws Exception {
        MoxieSDK.setResult(new MoxieCallBackData(1, true));
        UserInfos.setTaobaoStatus(0);
        int before = UserInfos.infoComplete;
        runTaobaoStep();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, UserInfos.getTaobaoStatus());
        assertEquals(before + 1, UserInfos.infoComplete);
        assertEquals(1, shadowOf(mActivity).getResultIntent().getIntExtra("2000146", 0));
        Intent next = waitForStarted(shadowOf(mActivity));
        assertEquals(PersonalInfoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("2000140", false));
    }

    @Test
    public void userBackingOutOfMoxieEndsInFailure() throws Exception {
        runTaobaoStep();

        assertEquals("认证失败", ShadowToast.getTextOfLatestToast());
        assertTrue(mActivity.isFinishing());
    }
}
