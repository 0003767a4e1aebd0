/*
 * Runs one MoxieSDK "alipay" task for a CrawlerStatus passed in through the intent extras, set up
 * by inVoke. onCreate looks up the task's CrawlerCallBack in CrawlerManager, reports status 6 and
 * starts the SDK with the session id and api key. The SDK callback turns each result code into a
 * status number, reports it to the same callback, and finishes both the SDK context and this
 * activity. Finishing leads to onDestroy, which clears the SDK singleton.
 */
package com.bravirel.app.crawler.moxie;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.moxie.client.manager.MoxieCallBack;
import com.moxie.client.manager.MoxieCallBackData;
import com.moxie.client.manager.MoxieContext;
import com.moxie.client.manager.MoxieSDK;
import com.moxie.client.model.MxParam;
import com.bravirel.app.crawler.CrawlerCallBack;
import com.bravirel.app.crawler.CrawlerManager;
import com.bravirel.app.crawler.CrawlerStatus;
import com.bravirel.app.crawler.KeepInterface;

public class MoxieManagerActivity extends Activity implements KeepInterface {

    private String apiKey;
    private CrawlerStatus crawlerStatus;
    private CrawlerCallBack callback;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The callback is keyed by the status's taskid; it stays null when the extra is missing or
        // no callback is registered, and every report below checks for that.
        crawlerStatus = (CrawlerStatus) getIntent().getSerializableExtra("crawler_status");
        if(crawlerStatus != null) {
            callback = CrawlerManager.getInstance().getCallback(crawlerStatus.taskid);
        }
        apiKey = getIntent().getStringExtra("apikey");
        // Status 6 is reported before the SDK is started.
        crawlerStatus.status = 6;
        if(callback != null) {
            callback.onStatus(crawlerStatus);
        }
        startCrawler();   	
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing here runs after the callback finishes this activity, so the shared SDK instance
        // does not keep this task's state.
        MoxieSDK.getInstance().clear();
    }

    /**
     * 开始爬虫
     **/
    public void startCrawler() {
        MxParam mxParam = new MxParam();
        // The crawler session id serves as the SDK user id.
        mxParam.setUserId(crawlerStatus.sessionid);
        mxParam.setApiKey(apiKey);
        mxParam.setFunction("alipay");

        MoxieSDK.getInstance().start(MoxieManagerActivity.this, mxParam, new MoxieCallBack() {
            public boolean callback(MoxieContext context, MoxieCallBackData data) {
                if (null != data) {
                    Log.d(CrawlerManager.TAG, "MoxieSDK Callback Data : " + data.toString());
                    // Codes -4, -3, -2 and 0 map to 4, -1 and 2 map to 5, and 1 maps to 3. An
                    // unlisted code leaves the status unchanged, but it is still reported and both
                    // screens are finished.
                    switch (data.getCode()) {
                        case -4:
                            crawlerStatus.status = 4;
                            break;
                        case -3:

                            crawlerStatus.status = 4;
                            break;
                        case -2:
                            crawlerStatus.status = 4;
                            break;
                        case -1:
                            crawlerStatus.status = 5;
                            Log.d(CrawlerManager.TAG,"任务未开始");
                            break;
                        case 2:
                            if (data.isLoginDone()) {
                                crawlerStatus.status = 5;
                            } else {
                                crawlerStatus.status = 5;
                            }
                            break;
                        case 0:
                            crawlerStatus.status = 4;
                            break;
                        // Code 1 reports and finishes on its own path and returns true to the SDK;
                        // the other codes fall through to the shared report and return false.
                        case 1:
                            crawlerStatus.status = 3;
                            if(callback != null) {
                                callback.onStatus(crawlerStatus);
                            }
                            context.finish();
                            MoxieManagerActivity.this.finish();
                            return true;
                    }
                    if(callback != null) {
                        callback.onStatus(crawlerStatus);
                    }
                    context.finish();
                    MoxieManagerActivity.this.finish();
                }
                // Null data returns false without reporting or finishing anything.
                return false;
            }
        });
    }


    public static void inVoke(Context context, CrawlerStatus crawlerStatus, String moduleName, String apiKey) {
        Intent intent = new Intent(context, MoxieManagerActivity.class);
        intent.putExtra("crawler_status", crawlerStatus);
        intent.putExtra("module", moduleName);
        intent.putExtra("apikey", apiKey);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as an application or service context.
        if(!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
