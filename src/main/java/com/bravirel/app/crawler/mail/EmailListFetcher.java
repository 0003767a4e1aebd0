/*
 * Requests the mailbox list and the QQ mailbox settings from the gateway, and hands each result to
 * the client's handler as a Message. Both methods build a signed request from the crawler status
 * and the method name. Each fills one pre-obtained Message in whichever callback runs. On success
 * arg1 is 0 for the list and 1 for the QQ settings, with the result under "data". On failure arg1
 * is -1, what holds the error code, arg2 the alert type and "msg" the error text. A handler must
 * be set before calling, or the call does nothing.
 */
package com.bravirel.app.crawler.mail;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.bravirel.app.crawler.ApiUrls;
import com.bravirel.app.crawler.CrawlerManager;
import com.bravirel.app.crawler.CrawlerStatus;
import com.bravirel.app.crawler.Util.CommonUtil;
import com.bravirel.app.crawler.domin.EmailInfo;
import com.bravirel.app.crawler.domin.QQEmailInfo;
import com.bravirel.app.crawler.http.HttpManager;
import com.bravirel.app.crawler.http.HttpResponseCallback;
import com.bravirel.app.crawler.http.Rong360AppException;
import com.bravirel.app.crawler.http.SignedRequestBuilder;
import com.bravirel.app.crawler.operator.OperatorApiClient;

import java.util.HashMap;
import java.util.Map;

public class EmailListFetcher extends OperatorApiClient {
	public void fetchEmailList(CrawlerStatus status,final String method) {
		if (handler == null) {
			return;
		}

		HashMap<String, String> openapi_params = CommonUtil.GetOpenApiParamSplit(status,method);
		Map<String, String> params = CommonUtil.crawlerStatustoApiParam(status);

		String url = ApiUrls.getGatewayUrl();
		// Obtained once before the request and sent at most once, from either onError or
		// onSuccess.
		final Message message = Message.obtain();


		SignedRequestBuilder request = new SignedRequestBuilder(url, params,
				true, false, false, openapi_params);
		request.setSecLevel(1);
		HttpManager.execute(request, new HttpResponseCallback<EmailInfo>() {
			@Override
			protected void onError(Rong360AppException ex) {
				if (CommonUtil.DEBUG) {
					String msgstr = ex.getServerMsg();
					Log.d(CrawlerManager.TAG, method + "error " + msgstr);
				}

				// Checked again when the response arrives, so a handler that is null by then
				// receives nothing.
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
			public void onSuccess(EmailInfo emailInfo) {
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

	public void fetchQqEmailList(CrawlerStatus status,final String method,String type) {
		if (handler == null) {
			return;
		}

		HashMap<String, String> openapi_params = CommonUtil.GetOpenApiParamSplit(status,method);
		Map<String, String> params = CommonUtil.crawlerStatustoApiParam(status);

		// The only parameter that differs from fetchEmailList: the entry's type selects which
		// settings the gateway returns.
		params.put("type", type);

		String url = ApiUrls.getGatewayUrl();
		final Message message = Message.obtain();


		SignedRequestBuilder request = new SignedRequestBuilder(url, params,
				true, false, false, openapi_params);
		request.setSecLevel(1);
		HttpManager.execute(request, new HttpResponseCallback<QQEmailInfo>() {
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
			public void onSuccess(QQEmailInfo emailInfo) throws Exception {
				if (handler != null) {
					final Bundle data = new Bundle();
					data.putSerializable("data", emailInfo);
					// Using 1 rather than 0 lets the same handler tell this reply apart from the
					// list reply.
					message.arg1 = 1;
					message.setData(data);
					handler.sendMessage(message);
				}
			}
		});
	}
}
