/*
 * Drives a multi-step password reset against the operator API. onCreate sends the first request
 * with the method passed through start and no values. Each reply reaches FindPwdHandler, which
 * either rebuilds the form from the reply's next step or ends the screen. onClick collects the
 * answers from inputViews, adds fillHiddenParams, and sends them with the current nextEntity's
 * method. crawlerStatus, apiClient, nextEntity and inputViews belong to OperatorBaseActivity;
 * handleMessage clears inputViews before createView builds the new fields, and onClick reads
 * values only from that map.
 */
package com.bravirel.app.crawler.operator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravirel.app.crawler.CrawlerStatus;
import com.bravirel.app.crawler.domin.NextEntity;
import com.bravirel.app.crawler.domin.OperatorInfo;

import java.util.HashMap;
import java.util.Map;

import rong360.crawler.R;

/** Resets a login password step by step through the gateway method given. */
public class CrawlerOperatorFindPwdActivity extends OperatorBaseActivity {

    private LinearLayout contentView;
    private TextView tipsView;

    /**
     * The extra keys "crawler_status" and "method" must match the keys onCreate reads back.
     */
    public static void start(Context context, CrawlerStatus status, String findPwdParam) {
        context.startActivity(new Intent(context, CrawlerOperatorFindPwdActivity.class)
                .putExtra("crawler_status", status).putExtra("method", findPwdParam));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aar_gc_activity_email_verify);
        setActionBarTitle("找回密码");
        crawlerStatus = (CrawlerStatus) getIntent().getSerializableExtra("crawler_status");
        contentView = (LinearLayout) findViewById(R.id.view_content);
        tipsView = (TextView) findViewById(R.id.tips);
        findViewById(R.id.begin_verify).setOnClickListener(this);
        apiClient = new OperatorApiClient();
        // The handler is set before the first request is sent, so that reply reaches
        // FindPwdHandler.
        apiClient.setHandler(new FindPwdHandler());
        showLoading();
        // The first step carries no user input, hence the empty map.
        apiClient.sendLoginRequest(crawlerStatus, getIntent().getStringExtra("method"), new HashMap<String, String>());
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored until a first reply has set nextEntity.
        if (v.getId() == R.id.begin_verify && nextEntity != null) {
            Map<String, String> values = new HashMap<>();
            for (Map.Entry<String, TextView> input : inputViews.entrySet()) {
                String value = input.getValue().getText().toString().trim();
                // A single blank field stops the whole submission, and the values gathered so far
                // are dropped.
                if (TextUtils.isEmpty(value)) {
                    Toast.makeText(this, "请完成信息填写", Toast.LENGTH_LONG).show();
                    return;
                }
                values.put(input.getKey(), value);
            }
            fillHiddenParams(values);
            showLoading("请稍候");
            apiClient.sendLoginRequest(crawlerStatus, nextEntity.getMethod(), values);
        }
        // A submission also falls through to super.onClick, but a blank field returns before it.
        super.onClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        apiClient.clearHandler();
    }

    private class FindPwdHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            hideLoading();
            // A nonzero arg1 marks a failure. The dialog shows the server's message, or a default
            // busy text, and the form stays as it was so the user can retry.
            if (msg.arg1 != 0) {
                String error = msg.getData().getString("msg");
                showDialog(TextUtils.isEmpty(error) ? "系统繁忙，请稍候再试" : error, null);
                return;
            }
            OperatorInfo info = (OperatorInfo) msg.getData().getSerializable("data");
            if (info != null && !TextUtils.isEmpty(info.tips)) {
                tipsView.setText(info.tips);
            }
            // A next step replaces the whole form. inputViews is cleared together with the views
            // so fields from the previous step are not submitted.
            if (info != null && info.getNext() != null) {
                nextEntity = info.getNext();
                inputViews.clear();
                contentView.removeAllViews();
                for (NextEntity.ParamEntity param : nextEntity.getParam()) {
                    contentView.addView(createView(param));
                }
            } else {
                // A reply without a next step, or a null info, ends the flow: the toast shows
                // info.msg or the default text, and the screen closes.
                Toast.makeText(CrawlerOperatorFindPwdActivity.this,
                        info != null && !TextUtils.isEmpty(info.msg) ? info.msg : "密码已重置", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }
}
