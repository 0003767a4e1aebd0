/*
 * Runs one crawl page for operator login and sends the outcome to the server over the WebSocket.
 * The result is sent whether the page fails or succeeds, wrapped as {"pages": ...} and tagged with
 * the page's sendid.
 */
package com.bravirel.app.crawler.operator;

import android.content.Context;
import android.util.Log;

import com.bravirel.app.crawler.CrawlerCallBack;
import com.bravirel.app.crawler.CrawlerManager;
import com.bravirel.app.crawler.CrawlerStatus;
import com.bravirel.app.crawler.CrawlerTask;
import com.bravirel.app.crawler.Util.CommonUtil;
import com.bravirel.app.crawler.domin.CrawlerPages;

import org.json.JSONException;
import org.json.JSONObject;

import websocket.RongMessage;
import websocket.WebSocketClient;

public class OperatorLoginTask extends CrawlerTask {

    private Context context;
    CrawlerPages.Crawlerpage page;

    public OperatorLoginTask(CrawlerPages.Crawlerpage page, CrawlerStatus crawlerStatus, CrawlerCallBack callBack) {
        this.callback = callBack;
        // The context comes from the CommonUtil static, so that must be set before this task is
        // built.
        this.context = CommonUtil.context;
        this.page = page;
        this.status = crawlerStatus;
    }

    @Override
    protected void executeCrawl() {
        crawlSinglePage(page, new CrawlerPageCallback() {
            @Override
            public void onCrawlerFail(CrawlerData crawlerData) {
                if (CommonUtil.DEBUG) {
                    Log.d(CrawlerManager.TAG, "OperatorLoginTask crawlerFail crawlerData url=" + crawlerData.url);
                }
                sendResultToServer(crawlerData, page.sendid);
            }

            @Override
            public void onCrawlerSuccess(CrawlerData crawlerData) {
                if (CommonUtil.DEBUG) {
                    Log.d(CrawlerManager.TAG, "OperatorLoginTask crawlerSuccess crawlerData url=" + crawlerData.url);
                }
                sendResultToServer(crawlerData, page.sendid);
            }
        });
    }

    private void sendResultToServer(CrawlerData crawlerData, int feebackid) {
        RongMessage rsMessage = new RongMessage();
        // A feebackid of -1 means no id, so the message field is left at its default.
        if (feebackid != -1) {
            rsMessage.feebackid = feebackid;
        }
        JSONObject jo = new JSONObject();
        try {
            // If toJson or put throws, the error is only logged and an empty JSON object is still
            // sent.
            jo.put("pages", crawlerData.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        rsMessage.mdata = jo.toString().getBytes();
        WebSocketClient.getInstance(context).send(rsMessage);
    }
}
