/*
 * Each start command that carries a CrawlerStatus in its "status" bundle fetches the task's page
 * list from the gateway. It then runs one OperatorLoginTask per page, in order, on a single
 * background thread. The result is 3 if no page failed and 4 otherwise, and also 4 when the list
 * fetch fails or returns no pages. It is written to status.status and reported to the callback
 * CrawlerManager holds for the task id. runningTasks counts started tasks that have not finished,
 * and the service stops itself at zero, so each counted start has to reach finishTask.
 */
package com.bravirel.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.bravirel.app.crawler.ApiUrls;
import com.bravirel.app.crawler.CrawlerCallBack;
import com.bravirel.app.crawler.CrawlerManager;
import com.bravirel.app.crawler.CrawlerStatus;
import com.bravirel.app.crawler.Util.CommonUtil;
import com.bravirel.app.crawler.domin.CrawlerPages;
import com.bravirel.app.crawler.http.HttpManager;
import com.bravirel.app.crawler.http.HttpResponseCallback;
import com.bravirel.app.crawler.http.Rong360AppException;
import com.bravirel.app.crawler.http.SignedRequestBuilder;
import com.bravirel.app.crawler.operator.OperatorLoginTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Crawls a logged-in task's pages (results over the websocket); reports status 3, or 4 on a failure. */
public class Rong360CrawlerService extends Service {

    public static final String METHOD_CRAWLER_PAGES = "crawler.crawl.pages";

    /**
     * With a single thread, pages from different starts queue up and never run in parallel.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * The executor's result is posted here so finishTask, with its runningTasks update and
     * stopSelf, runs on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int runningTasks;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle bundle = intent == null ? null : intent.getBundleExtra("status");
        CrawlerStatus status = bundle == null ? null : (CrawlerStatus) bundle.getSerializable("status");
        // A start without a status is not counted, and stops the service only when it is idle, so
        // tasks in progress are not cut off.
        if (status == null) {
            if (runningTasks == 0) {
                stopSelf();
            }
            return START_NOT_STICKY;
        }
        runningTasks++;
        fetchPages(status);
        return START_NOT_STICKY;
    }

    private void fetchPages(final CrawlerStatus status) {
        SignedRequestBuilder request = new SignedRequestBuilder(ApiUrls.getGatewayUrl(),
                CommonUtil.crawlerStatustoApiParam(status), true, false, false,
                CommonUtil.GetOpenApiParamSplit(status, METHOD_CRAWLER_PAGES));
        request.setSecLevel(1);
        HttpManager.execute(request, new HttpResponseCallback<CrawlerPages>() {
            @Override
            public void onSuccess(CrawlerPages pages) {
                // A null body or a null page list counts as a failure (4).
                if (pages == null || pages.crawler_pages == null) {
                    finishTask(status, 4);
                } else {
                    crawl(status, pages);
                }
            }

            @Override
            protected void onFailure(Rong360AppException e) {
                super.onFailure(e);
                // The error code is kept on status so the callback can see it.
                status.errorcode = e.getCode();
                finishTask(status, 4);
            }
        });
    }

    private void crawl(final CrawlerStatus status, final CrawlerPages pages) {
        // The callback is looked up once, before the pages run, and handed to every task; it may
        // be null.
        final CrawlerCallBack callBack = CrawlerManager.getInstance().getCallback(status.taskid);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean failed = false;
                for (CrawlerPages.Crawlerpage page : pages.crawler_pages) {
                    OperatorLoginTask task = new OperatorLoginTask(page, status, callBack);
                    task.run();
                    // failed stays true once any page fails, and the remaining pages still run.
                    failed |= task.isFailed();
                }
                final int result = failed ? 4 : 3;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        finishTask(status, result);
                    }
                });
            }
        });
    }

    private void finishTask(CrawlerStatus status, int result) {
        status.status = result;
        // The callback is looked up again; if none is registered, the status is set but not
        // reported.
        CrawlerCallBack callBack = CrawlerManager.getInstance().getCallback(status.taskid);
        if (callBack != null) {
            callBack.onStatus(status);
        }
        // Example: two starts make runningTasks 2. The first finish leaves 1 and the service keeps
        // running; the second reaches 0 and stops it.
        if (--runningTasks == 0) {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        // shutdown lets queued pages finish but accepts no new work.
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
