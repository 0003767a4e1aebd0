/*
 * Sends email verification steps to the gateway and reports each reply to the handler set on the
 * client. notifyStatus requests the first form for a method using only the crawler status.
 * onCrawlerData also merges the user's entered values into the request parameters. Both replies
 * are EmailVerifyInfo, delivered as arg1 0 with the object under "data". Failures arrive as arg1
 * -1, with the error code in what, the alert type in arg2 and the message under "msg". Without a
 * handler set, both calls return before any request is made.
 */
package com.bravirel.app.crawler.mail;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.bravirel.app.crawler.ApiUrls;
import com.bravirel.app.crawler.CrawlerManager;
import com.bravirel.app.crawler.CrawlerStatus;
import com.bravirel.app.crawler.Util.CommonUtil;
import com.bravirel.app.crawler.domin.EmailVerifyInfo;
import com.bravirel.app.crawler.http.HttpManager;
import com.bravirel.app.crawler.http.HttpResponseCallback;
import com.bravirel.app.crawler.http.Rong360AppException;
import com.bravirel.app.crawler.http.SignedRequestBuilder;
import com.bravirel.app.crawler.operator.OperatorApiClient;

import java.util.HashMap;
import java.util.Map;

public class EmailVerifyFetcher extends OperatorApiClient{

    private static EmailVerifyFetcher sharedInstance = new EmailVerifyFetcher();

    @Override
    public void notifyStatus(CrawlerStatus status ,final String method) {
        // Callers must call setHandler first; otherwise nothing is requested and no reply ever
        // comes.
        if (handler == null)
            return;

        HashMap<String, String> openapi_params = CommonUtil.GetOpenApiParamSplit(status,method);
        Map<String, String> params = CommonUtil.crawlerStatustoApiParam(status);



        String url = ApiUrls.getGatewayUrl();
        // One Message per request, filled and sent by whichever callback fires.
        final Message message = Message.obtain();


        SignedRequestBuilder request = new SignedRequestBuilder(url, params,
                true, false, false, openapi_params);
        request.setSecLevel(1);
        HttpManager.execute(request, new HttpResponseCallback<EmailVerifyInfo>() {
            @Override
            protected void onError(Rong360AppException ex) {
                if (CommonUtil.DEBUG) {
                    String msgstr = ex.getServerMsg();
                    Log.d(CrawlerManager.TAG, method + "error " + msgstr);
                }

                // If the handler is null when the response arrives, the result is dropped.
                if (handler != null) {
                    final Bundle data = new Bundle();
                    data.putString("msg", ex.getMessage());
                    message.what = ex.getCode();
                    message.arg2 = ex.getAlertType();
                    // arg1 -1 marks failure, and the error code travels in what rather than in
                    // arg1.
                    message.arg1 = -1;
                    message.setData(data);
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onSuccess(EmailVerifyInfo emailInfo) throws Exception {
                if (handler != null) {
                    final Bundle data = new Bundle();
                    data.putSerializable("data", emailInfo);
                    // Both request kinds use arg1 0 on success, so a receiver cannot tell an
                    // initial form from a step reply by arg1 alone and has to look at the reply's
                    // next field.
                    message.arg1 = 0;
                    message.setData(data);
                    handler.sendMessage(message);
                }
            }
        });
    }

    @Override
    public void onCrawlerData(CrawlerStatus status ,final String method, Map<String, String> paramArray) {
        if (handler == null)
            return;

        HashMap<String, String> openapi_params = CommonUtil.GetOpenApiParamSplit(status,method);
        Map<String, String> params = CommonUtil.crawlerStatustoApiParam(status);
        // Entered values are added after the status parameters, so for a key present in both the
        // entered value wins.
        params.putAll(paramArray);



        String url = ApiUrls.getGatewayUrl();
        final Message message = Message.obtain();


        SignedRequestBuilder request = new SignedRequestBuilder(url, params,
                true, false, false, openapi_params);
        request.setSecLevel(1);
        HttpManager.execute(request, new HttpResponseCallback<EmailVerifyInfo>() {
            @Override
            protected void onError(Rong360AppException ex) {
                if (CommonUtil.DEBUG) {
                    String msgstr = ex.getServerMsg();
                    Log.d(CrawlerManager.TAG, method + "error " + msgstr);
                }

                if (handler != null) {
                    final Bundle data = new Bundle();
                    data.putString("msg", ex.getMessage());
                    message.what = ex.getCode();
                    message.arg2 = ex.getAlertType();
                    message.arg1 = -1;
                    message.setData(data);
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onSuccess(EmailVerifyInfo emailInfo) throws Exception {
                if (handler != null) {
                    final Bundle data = new Bundle();
                    data.putSerializable("data", emailInfo);
                    message.arg1 = 0;
                    message.setData(data);
                    handler.sendMessage(message);
                }
            }
        });
    }

}
