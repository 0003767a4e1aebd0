/*
 * Holds the requests for a mobile operator's login and SMS verification-code steps:
 * sendLoginRequest and sendSmsCodeRequest each merge the status-derived server parameters with the
 * caller's parameters and send one signed request to the gateway URL. Each request reports back by
 * posting one Message to the handler set through setHandler, with arg1 telling success from
 * failure. Results go to the handler only if it is still set when the response arrives, so
 * clearHandler stops any later delivery.
 */
package com.bravirel.app.crawler.operator;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bravirel.app.crawler.ApiUrls;
import com.bravirel.app.crawler.CrawlerManager;
import com.bravirel.app.crawler.CrawlerStatus;
import com.bravirel.app.crawler.Util.CommonUtil;
import com.bravirel.app.crawler.domin.OperatorInfo;
import com.bravirel.app.crawler.http.HttpManager;
import com.bravirel.app.crawler.http.HttpResponseCallback;
import com.bravirel.app.crawler.http.Rong360AppException;
import com.bravirel.app.crawler.http.ServerCode;
import com.bravirel.app.crawler.http.SignedRequestBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 *         手机运营商的api请求类，包括登录和发送验证码
 */
public class OperatorApiClient {

    /**
     * Receives every result Message; it is read again inside each callback because clearHandler
     * may run while a request is in flight.
     */
    protected Handler handler;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void clearHandler() {
        handler = null;
    }

    /**
     * Kept across calls: a failure whose body cannot be parsed still posts the URLs from the
     * previous parsed failure, or null if there was none.
     */
    private String findPwdUrl;
    private String activateUrl;

    /**
     * Empty hook; nothing in this class calls it.
     */
    public void notifyStatus(CrawlerStatus crawlerStatus, String msg) {

    }

    /**
     * Empty here; the activity's image-code click handler calls this instead of sendLoginRequest
     * only when the client is an EmailVerifyFetcher.
     */
    public void onCrawlerData(final CrawlerStatus crawlerStatus, final String method, final Map<String, String> params) {

    }

    /**
     * Does nothing at all when no handler is set. On success it posts arg1 = 0 with the
     * OperatorInfo under "data". On failure it posts arg1 = -1, what = error code, arg2 = alert
     * type and a bundle with "msg", "activate_url" and "find_password_url".
     */
    public void sendLoginRequest(final CrawlerStatus crawlerStatus, final String method, final Map<String, String> params) {
        if (handler != null) {
            HashMap<String, String> paramsopenApi = CommonUtil.GetOpenApiParamSplit(crawlerStatus, method);
            Map<String, String> paramsserver = CommonUtil.crawlerStatustoApiParam(crawlerStatus);
            // Added after the status parameters, so a caller value replaces a status value with
            // the same key.
            paramsserver.putAll(params);
            String url = ApiUrls.getGatewayUrl();
            // One Message per request, filled and sent by whichever callback runs.
            final Message message = Message.obtain();
            HttpManager.execute(new SignedRequestBuilder(url, paramsserver, true, false, false, paramsopenApi), new HttpResponseCallback<OperatorInfo>() {
                @TargetApi(8)
                @Override
                public void onSuccess(OperatorInfo operatorInfo) throws Exception {
                    if (handler != null) {
                        Bundle data = new Bundle();
                        data.putSerializable("data", operatorInfo);
                        message.arg1 = 0;
                        message.setData(data);
                        handler.sendMessage(message);
                    }
                }

                @Override
                protected void onFailure(Rong360AppException e) {
                    e.printStackTrace();
                    if (CommonUtil.DEBUG) {
                        String errorMsg = e.getServerMsg();
                        Log.d(CrawlerManager.TAG, "method:" + method + ",errorMsg:" + errorMsg);
                    }
                    if (handler != null) {
                        try {
                            // The error's result text is expected to be a JSON object whose "data"
                            // field holds another JSON string. optString gives an empty string for
                            // a missing URL key, and any parse error is logged and skipped.
                            JSONObject response = new JSONObject(e.getmResult());
                            JSONObject data = new JSONObject(response.optString("data"));
                            findPwdUrl = data.optString("find_password_url");
                            activateUrl = data.optString("activate_url");
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("msg", e.getMessage());
                        bundle.putString("activate_url", activateUrl);
                        bundle.putString("find_password_url", findPwdUrl);
                        message.what = e.getCode();
                        message.arg2 = e.getAlertType();
                        message.arg1 = -1;
                        message.setData(bundle);
                        handler.sendMessage(message);
                    }
                }
            });
        }
    }

    /**
     * Unlike sendLoginRequest, the request is sent even with no handler set. On success with a
     * non-null OperatorInfo it posts arg1 = 201. Every failure posts arg1 = -1 with "msg".
     */
    public void sendSmsCodeRequest(final CrawlerStatus crawlerStatus, final String method, final Map<String, String> params) {
        HashMap<String, String> paramsopenApi = CommonUtil.GetOpenApiParamSplit(crawlerStatus, method);
        Map<String, String> paramsserver = CommonUtil.crawlerStatustoApiParam(crawlerStatus);
        String url = ApiUrls.getGatewayUrl();
        paramsserver.putAll(params);
        final Message message = Message.obtain();
        HttpManager.execute(new SignedRequestBuilder(url, paramsserver, true, false, false, paramsopenApi), new HttpResponseCallback<OperatorInfo>() {
            @TargetApi(8)
            @Override
            public void onSuccess(OperatorInfo operatorInfo) throws Exception {
                // A null OperatorInfo on success posts no message at all.
                if (null != operatorInfo) {
                    if (CommonUtil.DEBUG) {
                        Log.d(CrawlerManager.TAG, method + " success data");
                    }
                    if (handler != null) {
                        Bundle data = new Bundle();
                        data.putSerializable("data", operatorInfo);
                        message.arg1 = 201;
                        message.setData(data);
                        handler.sendMessage(message);
                    }
                }
            }

            @Override
            protected void onFailure(final Rong360AppException e) {
                if (CommonUtil.DEBUG) {
                    String errorMsg = e.getServerMsg();
                    Log.d(CrawlerManager.TAG, method + "error " + errorMsg);
                }
                // When the server reports the send-success code through the failure path, what is
                // set to 201 so the handler can tell it apart, while arg1 still says -1.
                if (e.getCode() == ServerCode.GET_SMSCODE_SUCCESS.code()) {
                    message.what = 201;
                }
                if (handler != null) {
                    Bundle data = new Bundle();
                    data.putString("msg", e.getMessage());
                    message.arg1 = -1;
                    message.setData(data);
                    handler.sendMessage(message);
                }
            }
        });

    }
}
