/*
 * Shows a mailbox's login page through WebViewActivity. It adds the mailbox option's tips and runs
 * a script after each page finishes loading. Each page start is checked against the option's
 * success address. The first match reports status 2 to the task's callback, broadcasts for the
 * mailbox screens to close and finishes this screen. The option, script and task status arrive as
 * intent extras from launch.
 */
package com.bravirel.app.crawler.mail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bravirel.app.crawler.Activity.WebViewActivity;
import com.bravirel.app.crawler.CrawlerCallBack;
import com.bravirel.app.crawler.CrawlerManager;
import com.bravirel.app.crawler.CrawlerStatus;
import com.bravirel.app.crawler.domin.EmailSelection;

import rong360.crawler.R;

/** A mailbox's web login; reaching wap_login_suc reports status 2 and closes the mailbox screens. */
public class CreditCardWebViewActivity extends WebViewActivity {

    private EmailSelection.MailOption option;
    private String commonJs;
    private CrawlerStatus crawlerStatus;
    private boolean loggedIn;

    public static void launch(Context context, String url, String title, EmailSelection.MailOption option,
                              String commonJs, CrawlerStatus status) {
        // fill adds the url and title extras, plus the new-task flag when context is not an
        // Activity.
        Intent intent = fill(new Intent(context, CreditCardWebViewActivity.class), context, url, title);
        intent.putExtra("option", option);
        intent.putExtra("common_js", commonJs);
        intent.putExtra("crawler_status", status);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate because that call creates the client, whose
        // callbacks read option and commonJs, and starts loading the page.
        option = (EmailSelection.MailOption) getIntent().getSerializableExtra("option");
        commonJs = getIntent().getStringExtra("common_js");
        crawlerStatus = (CrawlerStatus) getIntent().getSerializableExtra("crawler_status");
        super.onCreate(savedInstanceState);
        TextView tips = (TextView) findViewById(R.id.tips);
        // The tips view keeps its layout state unless the option has non-empty tips.
        if (option != null && !TextUtils.isEmpty(option.tips)) {
            tips.setText(option.tips);
            tips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The check runs when a page starts, not when it finishes, so it reacts as soon as
                // the success address is requested.
                onPageReached(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!TextUtils.isEmpty(commonJs)) {
                    // Runs after every finished page, redirects included; the script's result is
                    // ignored.
                    view.evaluateJavascript(commonJs, null);
                }
            }
        };
    }

    /**
     * The match is a prefix test: a wap_login_suc of "…/home" also matches "…/home?sid=1". An
     * empty wap_login_suc, a missing option or a null url never matches.
     */
    void onPageReached(String url) {
        if (loggedIn || url == null || option == null || TextUtils.isEmpty(option.wap_login_suc)
                || !url.startsWith(option.wap_login_suc)) {
            return;
        }
        // Set first so that further page starts after the match report nothing more.
        loggedIn = true;
        if (crawlerStatus != null) {
            // The callback is found again by the task id carried in the status; with no registered
            // callback, no status is reported, but the screens still close.
            CrawlerCallBack callBack = CrawlerManager.getInstance().getCallback(crawlerStatus.taskid);
            if (callBack != null) {
                crawlerStatus.status = 2;
                callBack.onStatus(crawlerStatus);
            }
        }
        // The close broadcast goes out before finish, so the other mailbox screens close along
        // with this one.
        SelectEmailActivity.sendCloseBroadcast(this);
        finish();
    }
}
