/*
 * Starts crawl tasks through one shared instance. startCrawlerByType stores the caller's callback
 * under the task id, reports the start and asks the gateway which login way fits the task's type.
 * It then opens the matching screen for that way, either the data-provider screen or the mailbox
 * list. Later screens find the callback again through getCallback, using the task id carried in
 * the status. Entries are added only by startCrawlerByType and removed only by
 * unRegisterAllCallBack.
 */
package com.bravirel.app.crawler;

import com.bravirel.app.crawler.Util.CommonUtil;
import com.bravirel.app.crawler.domin.LoginWay;
import com.bravirel.app.crawler.http.HttpManager;
import com.bravirel.app.crawler.http.HttpResponseCallback;
import com.bravirel.app.crawler.http.Rong360AppException;
import com.bravirel.app.crawler.http.ServerCode;
import com.bravirel.app.crawler.http.SignedRequestBuilder;
import com.bravirel.app.crawler.mail.SelectEmailActivity;
import com.bravirel.app.crawler.moxie.MoxieManagerActivity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Entry of the SDK: starts a crawl task and keeps each task's callback under its task id. */
public class CrawlerManager {

    public static final String TAG = "CrawlerSDK";

    private static final CrawlerManager INSTANCE = new CrawlerManager();

    /**
     * Concurrent so that lookups from screens and network callbacks are not racing a put. A status
     * with no task id, or a null callback, is never stored, so getCallback then returns null and
     * later screens report nothing.
     */
    private final Map<String, CrawlerCallBack> callbacks = new ConcurrentHashMap<>();

    private CrawlerManager() {
    }

    public static CrawlerManager getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        CommonUtil.DEBUG = debug;
    }

    public CrawlerCallBack getCallback(String taskid) {
        return taskid == null ? null : callbacks.get(taskid);
    }

    public void unRegisterAllCallBack() {
        callbacks.clear();
    }

    /** Reports status 1, asks the gateway the type's login way and opens it; a failure reports status 4. */
    public void startCrawlerByType(final CrawlerCallBack callBack, final CrawlerStatus status) {
        if (status.taskid != null && callBack != null) {
            callbacks.put(status.taskid, callBack);
        }
        // The same status object is changed in place and handed to the callback on every report.
        // For example, a failed lookup leaves it first at status 1 with errorcode 0, then at
        // status 4 with errorcode -2.
        status.status = 1;
        status.errorcode = 0;
        notifyStatus(callBack, status);
        // The first map becomes the request's business data: the task's fields over its extra
        // parameters. The second map carries the method, timestamp, merchant id and the private
        // key the request is signed with.
        SignedRequestBuilder request = new SignedRequestBuilder(ApiUrls.getGatewayUrl(),
                CommonUtil.crawlerStatustoApiParam(status), true, false, false,
                CommonUtil.GetOpenApiParamSplit(status, ApiUrls.METHOD_LOGIN_WAY));
        HttpManager.execute(request, new HttpResponseCallback<LoginWay>() {
            @Override
            public void onSuccess(LoginWay loginWay) {
                // A null answer, which is what an absent or null "data" produces, gives a null way
                // and falls to the failure branch.
                String way = loginWay == null ? null : loginWay.login_way;
                if (loginWay != null && loginWay.session != null) {
                    // The gateway's session is kept on the status, so later requests of the task
                    // send it as "session".
                    status.sessionid = loginWay.session;
                }
                if ("moxie".equals(way)) {
                    MoxieManagerActivity.inVoke(CommonUtil.context, status, status.type, loginWay.api_key);
                } else if ("email".equals(way)) {
                    SelectEmailActivity.launch(CommonUtil.context, status, ApiUrls.METHOD_EMAIL_LIST);
                } else {
                    // An unknown or missing way goes through the same onFailure as a network
                    // error, with DATA_ERROR's code -2, so the callback receives status 4.
                    onFailure(new Rong360AppException(ServerCode.DATA_ERROR.code(), "不支持的登录方式"));
                }
            }

            @Override
            protected void onFailure(Rong360AppException e) {
                // The base implementation only writes the error to the debug log.
                super.onFailure(e);
                status.errorcode = e.getCode();
                status.status = 4;
                notifyStatus(callBack, status);
            }
        });
    }

    private void notifyStatus(CrawlerCallBack callBack, CrawlerStatus status) {
        if (callBack != null) {
            callBack.onStatus(status);
        }
    }
}
