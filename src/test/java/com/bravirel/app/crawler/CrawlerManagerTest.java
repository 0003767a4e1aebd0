package com.bravirel.app.crawler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.bravirel.app.crawler.moxie.MoxieManagerActivity;
import com.bravirel.gateway.GatewayServer;
import com.moxie.client.manager.MoxieCallBackData;
import com.moxie.client.manager.MoxieSDK;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CrawlerManagerTest {

    private final List<Integer> heard = new ArrayList<>();
    private final CrawlerCallBack callBack = new CrawlerCallBack() {
        @Override
        public void onStatus(CrawlerStatus crawlerStatus) {
            heard.add(crawlerStatus.status);
        }
    };

    @Before
    public void setUp() {
        GatewayServer.start();
    }

    @After
    public void tearDown() {
        MoxieSDK.setResult(null);
        CrawlerManager.getInstance().unRegisterAllCallBack();
    }

    private static CrawlerStatus task(String type) {
        CrawlerStatus status = new CrawlerStatus();
        status.taskid = String.valueOf(System.nanoTime());
        status.merchant_id = "m1";
        status.type = type;
        return status;
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void taobaoOpensMoxieAndItsErrorCodeIsHeardAsStatus4() throws Exception {
        MoxieSDK.setResult(new MoxieCallBackData(-3, false));
        Application app = RuntimeEnvironment.getApplication();
        CrawlerManager.getInstance().startCrawlerByType(callBack, task("taobao"));
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);

        assertEquals(MoxieManagerActivity.class.getName(), started[0].getComponent().getClassName());
        assertFalse(started[0].getStringExtra("apikey").isEmpty());
        assertNotNull(((CrawlerStatus) started[0].getSerializableExtra("crawler_status")).sessionid);
        MoxieManagerActivity moxie = Robolectric.buildActivity(MoxieManagerActivity.class, started[0]).setup().get();
        waitFor(() -> heard.size() == 3);

        assertEquals(List.of(1, 6, 4), heard);
        assertTrue(moxie.isFinishing());
    }

    @Test
    public void gatewayRefusalIsHeardAsStatus4() throws Exception {
        CrawlerStatus status = task("weibo");
        CrawlerManager.getInstance().startCrawlerByType(callBack, status);
        waitFor(() -> heard.size() == 2);

        assertEquals(List.of(1, 4), heard);
        assertEquals(400, status.errorcode);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
