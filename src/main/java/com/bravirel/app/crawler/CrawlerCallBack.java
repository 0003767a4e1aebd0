package com.bravirel.app.crawler;

/**
 * Hears every status change of a crawl task started with CrawlerManager.startCrawlerByType.
 * Called on the main thread.
 */
public interface CrawlerCallBack {
    void onStatus(CrawlerStatus crawlerStatus);
}
