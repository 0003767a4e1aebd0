/*
 * Shared asynchronous HTTP entry point built on one static OkHttp client. A static block sets it
 * up once with timeouts, a default TLS context and a host check that defers to the platform
 * verifier. execute hands the SignedRequestBuilder to the callback first, then builds the OkHttp
 * request and enqueues it, so the response arrives on an OkHttp worker thread. A main-looper
 * Handler is exposed for posting results back to the UI thread.
 */
package com.bravirel.app.crawler.http;

import android.os.Handler;
import android.os.Looper;

import com.bravirel.app.crawler.Util.CommonUtil;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

public class HttpManager {
	private static final OkHttpClient client = new OkHttpClient();
	private static Handler mainHandler=null;
	private static final HostnameVerifier hostnameVerifier = new HostnameVerifier() {

		@Override
		public boolean verify(String hostname, SSLSession session) {
			return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
		}

	};
	static {

		try {
			mainHandler=new Handler(Looper.getMainLooper());
			client.setConnectTimeout(60000L, TimeUnit.MILLISECONDS);
			client.setReadTimeout(60000L, TimeUnit.MILLISECONDS);
			client.setWriteTimeout(60L, TimeUnit.SECONDS);
			SSLContext sslContext = SSLContext.getInstance("TLS");
			// Passing all nulls uses the default key managers, trust managers and random source.
			sslContext.init(null, null, null);
			client.setSslSocketFactory(sslContext.getSocketFactory());
			client.setHostnameVerifier(hostnameVerifier);
		} catch (Exception e) {
			e.printStackTrace();
			// Setup failures are only printed in release builds; with DEBUG on they abort class
			// loading.
			if (CommonUtil.DEBUG) {
				throw new RuntimeException(e);
			}
		}

	}
	public static Handler getMainHandler(){
		return mainHandler;
	}


	public static <T> void execute(SignedRequestBuilder request,
								   HttpResponseCallback<T> callback){
		// With a null callback nothing is sent at all.
		if(callback!=null){
			callback.setRequestBuilder(request);
			Call call = client.newCall(request.toRequest());
			call.enqueue(callback);
		}

	}
}
