package com.bravirel.app.crawler;

/** Hears every status change of a task, on the main thread. */
public interface CrawlerCallBack {
    void onStatus(CrawlerStatus crawlerStatus);
}
