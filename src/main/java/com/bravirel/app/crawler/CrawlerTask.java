/*
 * Base of a crawl job. A subclass's executeCrawl runs on whichever thread calls run, and it
 * fetches pages through crawlSinglePage. That method builds an OkHttp request from a page
 * description, runs it synchronously and hands the outcome to the page callback as a CrawlerData.
 * Any failed page sets a flag that stays set, so isFailed tells after the run whether some page
 * failed. Every task shares one HTTP client; a page that forbids redirects uses a clone of it.
 */
package com.bravirel.app.crawler;

import android.text.TextUtils;

import com.bravirel.app.crawler.Util.LogUtil;
import com.bravirel.app.crawler.domin.CrawlerPages;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** One crawl job of a task; run() blocks, so it runs on a worker thread. */
public abstract class CrawlerTask implements Runnable {

    /**
     * One client for all pages and tasks keeps a single connection pool. clone copies its
     * settings, so turning redirects off for one page leaves the shared client unchanged.
     */
    private static final OkHttpClient client = new OkHttpClient();

    protected CrawlerCallBack callback;
    protected CrawlerStatus status;
    /**
     * Volatile so that another thread calling isFailed sees the crawling thread's write. Nothing
     * clears it once set.
     */
    private volatile boolean failed;

    protected abstract void executeCrawl();

    @Override
    public void run() {
        executeCrawl();
    }

    public boolean isFailed() {
        return failed;
    }

    /** Fetches the page as it says; an answer below 400 is a success, anything else a failure. */
    protected void crawlSinglePage(CrawlerPages.Crawlerpage page, CrawlerPageCallback pageCallback) {
        CrawlerData data = new CrawlerData();
        data.url = page.url;
        try {
            Request request = buildRequest(page);
            OkHttpClient pageClient = client;
            // Only "0", or "false" in any case, turns redirects off; null or any other value keeps
            // following them. With redirects off, a 302 answer is below 400 and counts as a
            // success, with its Location header in data.headers.
            if ("0".equals(page.supportRedirect) || "false".equalsIgnoreCase(page.supportRedirect)) {
                pageClient = client.clone();
                pageClient.setFollowRedirects(false);
            }
            Response response = pageClient.newCall(request).execute();
            data.code = response.code();
            for (String name : response.headers().names()) {
                // header(name) returns the last value of a repeated header, so only one value per
                // name is kept.
                data.headers.put(name, response.header(name));
            }
            // The body is read fully for every answer, so failures also reach onCrawlerFail with
            // their body.
            data.body = response.body().string();
            if (response.code() < 400) {
                pageCallback.onCrawlerSuccess(data);
                return;
            }
            // A 404, for example, gives code 404, error "HTTP 404" and the page's body.
            data.error = "HTTP " + response.code();
        } catch (IOException | RuntimeException e) {
            data.error = String.valueOf(e.getMessage());
            LogUtil.log(CrawlerManager.TAG, "crawl " + page.url + " failed: " + e);
        }
        failed = true;
        pageCallback.onCrawlerFail(data);
    }

    private Request buildRequest(CrawlerPages.Crawlerpage page) {
        // For a POST with an empty body, the params are sent as a form. Otherwise the params go on
        // the query string, and a POST sends the body as given. For example, a GET of "…/list"
        // with params {p: 2} requests "…/list?p=2".
        boolean post = CrawlerPages.TYPE_POST.equalsIgnoreCase(page.request_method);
        HttpUrl.Builder url = HttpUrl.parse(page.url).newBuilder();
        Request.Builder builder = new Request.Builder();
        String contentType = "application/x-www-form-urlencoded";
        if (page.headers != null) {
            for (Map.Entry<String, String> header : page.headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
                if ("Content-Type".equalsIgnoreCase(header.getKey())) {
                    // Header names are matched ignoring case, and the last Content-Type entry sets
                    // the body's type; without one, form encoding is assumed.
                    contentType = header.getValue();
                }
            }
        }
        if (post && TextUtils.isEmpty(page.body)) {
            FormEncodingBuilder form = new FormEncodingBuilder();
            if (page.params != null) {
                for (Map.Entry<String, String> param : page.params.entrySet()) {
                    form.add(param.getKey(), param.getValue());
                }
            }
            builder.post(form.build());
        } else {
            if (page.params != null) {
                for (Map.Entry<String, String> param : page.params.entrySet()) {
                    url.addQueryParameter(param.getKey(), param.getValue());
                }
            }
            if (post) {
                builder.post(RequestBody.create(MediaType.parse(contentType), page.body));
            }
        }
        return builder.url(url.build()).build();
    }

    public interface CrawlerPageCallback {
        void onCrawlerFail(CrawlerData crawlerData);

        void onCrawlerSuccess(CrawlerData crawlerData);
    }

    public static class CrawlerData {
        public String url;
        public int code;
        public Map<String, String> headers = new LinkedHashMap<>();
        public String body;
        public String error;

        public JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("url", url);
            json.put("code", code);
            // Headers become a nested JSON object keyed by header name.
            json.put("headers", new JSONObject(headers));
            json.put("body", body);
            json.put("error", error);
            return json;
        }
    }
}
