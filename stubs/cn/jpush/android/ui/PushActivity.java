// Stand-in for the push SDK's page screen: shows the pushed page and hands it the bridge f, as the push SDK does.
package cn.jpush.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import cn.jpush.android.d.a.f;

public class PushActivity extends Activity {
    public static final String EXTRA_MESSAGE = "message";

    protected f bridge;
    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cn.jpush.android.data.c message = (cn.jpush.android.data.c) getIntent().getSerializableExtra(EXTRA_MESSAGE);
        bridge = new f(this, message);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(bridge, "JPushWeb");
        webView.loadDataWithBaseURL(null, message.content, "text/html", "utf-8", null);
        setContentView(webView);
    }

    public f getBridge() {
        return bridge;
    }

    /** Closes the page's web view and the screen. */
    public void a() {
        webView.stopLoading();
        finish();
    }
}
