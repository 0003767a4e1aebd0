package com.bravirel.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.bravirel.app.crawler.CrawlerCallBack;
import com.bravirel.app.crawler.CrawlerManager;
import com.bravirel.app.crawler.CrawlerStatus;
import com.bravirel.gateway.GatewayServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class Rong360CrawlerServiceTest {

    @Test
    public void taskWithoutMailboxLoginGetsNoPagesAndEndsInStatus4() throws Exception {
        GatewayServer.start();
        final List<Integer> heard = new ArrayList<>();
        CrawlerStatus status = new CrawlerStatus();
        status.taskid = String.valueOf(System.nanoTime());
        status.merchant_id = "m1";
        status.type = "email";
        CrawlerManager.getInstance().startCrawlerByType(new CrawlerCallBack() {
            @Override
            public void onStatus(CrawlerStatus crawlerStatus) {
                heard.add(crawlerStatus.status);
            }
        }, status);
        Bundle bundle = new Bundle();
        bundle.putSerializable("status", status);
        ServiceController<Rong360CrawlerService> service = Robolectric.buildService(Rong360CrawlerService.class,
                new Intent().putExtra("status", bundle)).create().startCommand(0, 1);
        for (int i = 0; i < 500 && !heard.contains(4); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(List.of(1, 4), heard);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        CrawlerManager.getInstance().unRegisterAllCallBack();
    }
}
