/*
 * Turns an OkHttp answer into a single call on the main thread. onResponse reads the body and
 * unwraps the object stored under the request's method name when present. It then checks "code",
 * parses "data" with Gson into the subclass's type argument and posts onSuccess. HTTP errors, bad
 * JSON, non-200 codes, network failures and exceptions thrown by onSuccess all end in onError,
 * which by default calls onFailure. setRequestBuilder has to be called before the answer arrives
 * for the unwrapping to happen.
 */
package com.bravirel.app.crawler.http;

import android.os.Handler;

import com.bravirel.app.crawler.CrawlerManager;
import com.bravirel.app.crawler.Util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Gateway answer {"code", "msg", "data"} (inside "xxx_response"): code 200 gives data to onSuccess, else onError; on the main thread. */
public abstract class HttpResponseCallback<T> implements Callback {

    private static final Gson GSON = new Gson();

    /**
     * Gives onResponse the key that wraps the answer; while it is null, the top-level object is
     * read as it is.
     */
    private SignedRequestBuilder requestBuilder;

    public void setRequestBuilder(SignedRequestBuilder requestBuilder) {
        this.requestBuilder = requestBuilder;
    }

    public abstract void onSuccess(T t) throws Exception;

    /**
     * Overriding onFailure is enough to react to every kind of failure, as CrawlerManager does,
     * because onError forwards to it.
     */
    protected void onError(Rong360AppException e) {
        onFailure(e);
    }

    protected void onFailure(Rong360AppException e) {
        LogUtil.log(CrawlerManager.TAG, "request failed " + e);
    }

    /**
     * This is OkHttp's overload, distinct from the protected one. It wraps the IOException as
     * NETWORK_ERROR, code -1, and reports it on the main thread.
     */
    @Override
    public void onFailure(Request request, IOException e) {
        error(new Rong360AppException(ServerCode.NETWORK_ERROR.code(), ServerCode.NETWORK_ERROR.msg(), e));
    }

    @Override
    public void onResponse(Response response) throws IOException {
        // The body can be read only once, so it is read before the status check and then travels
        // inside the exception for HTTP errors too.
        String body = response.body().string();
        if (!response.isSuccessful()) {
            error(new Rong360AppException(response.code(), ServerCode.NETWORK_ERROR.msg(), null, body));
            return;
        }
        final T data;
        try {
            JsonObject result = new JsonParser().parse(body).getAsJsonObject();
            // For method "crawler.login.way" and the answer
            // {"crawler.login.way":{"code":200,"data":{…}}}, the inner object is read; without
            // that key, the top level is read.
            String key = requestBuilder != null ? requestBuilder.method : null;
            if (key != null && result.has(key)) {
                result = result.getAsJsonObject(key);
            }
            // An answer with no "code" counts as DATA_ERROR, code -2, and so fails.
            int code = result.has("code") ? result.get("code").getAsInt() : ServerCode.DATA_ERROR.code();
            if (code != ServerCode.SUCCESS.code()) {
                String msg = result.has("msg") ? result.get("msg").getAsString() : ServerCode.DATA_ERROR.msg();
                int alertType = result.has("alert_type") ? result.get("alert_type").getAsInt() : 0;
                error(new Rong360AppException(code, msg, null, alertType, result.toString()));
                return;
            }
            JsonElement element = result.get("data");
            // An absent or JSON-null "data" calls onSuccess(null), so every onSuccess must accept
            // null.
            data = element == null || element.isJsonNull() ? null : GSON.<T>fromJson(element, dataType());
        } catch (RuntimeException e) {
            error(new Rong360AppException(ServerCode.DATA_ERROR.code(), ServerCode.DATA_ERROR.msg(), e, body));
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    onSuccess(data);
                } catch (Exception e) {
                    onError(new Rong360AppException(ServerCode.DATA_ERROR.code(), ServerCode.DATA_ERROR.msg(), e));
                }
            }
        });
    }

    /**
     * For new HttpResponseCallback<LoginWay>() {…}, the anonymous class's superclass is
     * HttpResponseCallback<LoginWay>, so the loop ends at once and LoginWay is returned.
     */
    private Type dataType() {
        Type type = getClass().getGenericSuperclass();
        while (!(type instanceof ParameterizedType)) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        return ((ParameterizedType) type).getActualTypeArguments()[0];
    }

    private void error(final Rong360AppException e) {
        post(new Runnable() {
            @Override
            public void run() {
                onError(e);
            }
        });
    }

    /**
     * With no main handler, the runnable runs at once on the calling thread, which is OkHttp's
     * worker thread.
     */
    private static void post(Runnable runnable) {
        Handler handler = HttpManager.getMainHandler();
        if (handler != null) {
            handler.post(runnable);
        } else {
            runnable.run();
        }
    }
}
