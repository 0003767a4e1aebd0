/*
 * getInstance works out the backend URL on every call, from the system property first and then the
 * resource. It builds a new Retrofit only when none exists or the cached one has a different base
 * URL. Being synchronized, it lets only one thread compare and rebuild at a time.
 */
package org.welvelio.enjoyspendmoney.network;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.welvelio.enjoyspendmoney.App;
import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.util.UserStatusUtil;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's Retrofit client: base URL from system property "enjoyspendmoney.backend", else the
 * resource backend_url; callbacks on the main thread; the session token in the "token" header.
 */
public class RetrofitClient {

    private static Retrofit sRetrofit;

    public static synchronized Retrofit getInstance() {
        String url = System.getProperty("enjoyspendmoney.backend");
        // An empty property counts as unset.
        if (url == null || url.isEmpty()) {
            url = App.getContext().getString(R.string.backend_url);
        }
        // Compared by string, so changing the property switches every later getInstance caller to
        // the new backend.
        if (sRetrofit == null || !sRetrofit.baseUrl().toString().equals(url)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public okhttp3.Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            // The login state is checked for each request when it is sent, so
                            // logging in or out takes effect without a rebuild.
                            if (UserStatusUtil.isLogin()) {
                                request = request.newBuilder().header("token", UserStatusUtil.TOKEN()).build();
                            }
                            return chain.proceed(request);
                        }
                    }).build();
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            // Posting to the main looper lets every callback touch views directly.
                            mainHandler.post(command);
                        }
                    })
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sRetrofit;
    }
}
