/*
 * Starts the crawler service for an email task that never logged into a mailbox and checks that
 * the callback hears only statuses 1 and then 4, and that the service stops itself.
 */
package com.bravirel.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.bravirel.app.crawler.CrawlerManager;
import com.bravirel.app.crawler.CrawlerManagerTest;
import com.bravirel.app.crawler.CrawlerStatus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class Rong360CrawlerServiceTest {

    @Test
    public void taskWithoutMailboxLoginGetsNoPagesAndEndsInStatus4() throws Exception {
        List<Integer> heard = new ArrayList<>();
        CrawlerStatus status = CrawlerManagerTest.start("email", heard);
        Bundle bundle = new Bundle();
        // The status object goes inside a bundle stored under the status extra, the layout the
        // service is started with in this test.
        bundle.putSerializable("status", status);
        ServiceController<Rong360CrawlerService> service = Robolectric.buildService(Rong360CrawlerService.class,
                new Intent().putExtra("status", bundle)).create().startCommand(0, 1);
        CrawlerManagerTest.waitFor(() -> heard.contains(4));
        assertEquals(List.of(1, 4), heard);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // Unregisters the callbacks, so later tests do not append to this list.
        CrawlerManager.getInstance().unRegisterAllCallBack();
    }
}
