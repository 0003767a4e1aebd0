/*
 * Opens a web page in one of the SDK's screens. The static builders put the page address and title
 * into an intent. onCreate shows the title, turns on JavaScript and loads the address. Back walks
 * back through the page history before it leaves the screen. Subclasses change how pages are
 * handled by overriding createWebViewClient, which onCreate calls once before the load.
 */
package com.bravirel.app.crawler.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bravirel.app.crawler.operator.CrawlerBaseActivity;

import rong360.crawler.R;

/** Shows the page of extra "url" under extra "title". */
public class WebViewActivity extends CrawlerBaseActivity {

    protected WebView webView;

    public static Intent createIntent(Context context, String url, String title) {
        return fill(new Intent(context, WebViewActivity.class), context, url, title);
    }

    public static Intent newIntent(Context context, String url, String title) {
        return createIntent(context, url, title);
    }

    /**
     * Subclasses share this method so their own intents carry the same two extras. A context that
     * is not an Activity, such as the application context, has no task to start the screen in, so
     * FLAG_ACTIVITY_NEW_TASK is added. setFlags replaces any flags the intent already had.
     */
    protected static Intent fill(Intent intent, Context context, String url, String title) {
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the base class's setContentView, which wraps the layout under the title bar;
        // setActionBarTitle must come after it to reach the title view.
        setContentView(R.layout.aar_activity_webview);
        setActionBarTitle(getIntent().getStringExtra("title"));
        webView = (WebView) findViewById(R.id.aar_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // The client is set before loadUrl so that the first page already goes through it.
        webView.setWebViewClient(createWebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    protected WebViewClient createWebViewClient() {
        return new WebViewClient();
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed together with the screen so it releases its page and resources.
        webView.destroy();
        super.onDestroy();
    }
}
