/*
 * Robolectric tests of CrawlerManager task runs that record each status a task reports in heard.
 * start() brings up GatewayServer and launches a task of the given type, and waitFor() pumps the
 * main looper until a condition holds. tearDown() clears the preset Moxie result and every
 * registered callback, so one test's state does not carry into the next.
 */
package com.bravirel.app.crawler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bravirel.app.crawler.moxie.MoxieManagerActivity;
import com.bravirel.gateway.GatewayServer;
import com.moxie.client.manager.MoxieCallBackData;
import com.moxie.client.manager.MoxieSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CrawlerManagerTest {

    private final List<Integer> heard = new ArrayList<>();

    /** Starts a task of the type against the stand-in gateway; its statuses go to heard. */
    public static CrawlerStatus start(String type, List<Integer> heard) {
        GatewayServer.start();
        CrawlerStatus status = new CrawlerStatus();
        // A nanosecond timestamp gives each started task its own id.
        status.taskid = String.valueOf(System.nanoTime());
        status.merchant_id = "m1";
        status.type = type;
        CrawlerManager.getInstance().startCrawlerByType(s -> heard.add(s.status), status);
        return status;
    }

    /** Idles the main looper until done, up to 5 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        boolean reached = done.getAsBoolean();
        // Polls in 10 ms steps, checking once before the first sleep so an already-true condition
        // costs no wait; running out of rounds fails through assertTrue.
        for (int i = 0; i < 500 && !reached; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            reached = done.getAsBoolean();
        }
        assertTrue(reached);
    }

    @After
    public void tearDown() {
        MoxieSDK.setResult(null);
        CrawlerManager.getInstance().unRegisterAllCallBack();
    }

    @Test
    public void taobaoOpensMoxieAndItsErrorCodeIsHeardAsStatus4() throws Exception {
        // Presets the Moxie result before the task starts; the test expects it to end up heard as
        // status 4.
        MoxieSDK.setResult(new MoxieCallBackData(-3, false));
        start("taobao", heard);
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda hand out the started intent, which must carry a
        // non-empty apikey extra.
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertFalse(started[0].getStringExtra("apikey").isEmpty());
        MoxieManagerActivity moxie = Robolectric.buildActivity(MoxieManagerActivity.class, started[0]).setup().get();
        waitFor(() -> heard.size() == 3);
        // Statuses 1, 6 and 4 must arrive in that order, and the Moxie page must close itself.
        assertEquals(List.of(1, 6, 4), heard);
        assertTrue(moxie.isFinishing());
    }

    @Test
    public void gatewayRefusalIsHeardAsStatus4() throws Exception {
        CrawlerStatus status = start("weibo", heard);
        waitFor(() -> heard.size() == 2);
        assertEquals(List.of(1, 4), heard);
        // The refusal must leave error code 400 on the task's status object and start no activity.
        assertEquals(400, status.errorcode);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
