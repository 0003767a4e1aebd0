/*
 * Runs a server-driven email login form: each reply describes the input fields of a step, the
 * activity builds them, and the entered values are sent back until a reply has no next step.
 * onCreate asks EmailVerifyFetcher for the first step of the method passed in the intent.
 * VerifyHandler receives the replies, rebuilds the form from next and keeps next's method for the
 * following submit. Tapping the verify button checks every field and the protocol checkbox before
 * sending. A reply with no next step reports status 2, may start the crawler service, and closes
 * the email selection screen along with this one.
 */
package com.bravirel.app.crawler.mail;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravirel.app.crawler.Activity.WebViewActivity;
import com.bravirel.app.crawler.CrawlerManager;
import com.bravirel.app.crawler.CrawlerStatus;
import com.bravirel.app.crawler.Log.EventLogger;
import com.bravirel.app.crawler.Util.CommonUtil;
import com.bravirel.app.crawler.domin.EmailVerifyInfo;
import com.bravirel.app.crawler.domin.NextEntity;
import com.bravirel.app.crawler.operator.CheckBoxWithUrl;
import com.bravirel.app.crawler.operator.OperatorBaseActivity;
import com.bravirel.service.Rong360CrawlerService;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import rong360.crawler.R;

/**
 * 邮箱验证
 */
public class EmailVerifyActivity extends OperatorBaseActivity {
    private String verifyMethod;
    private TextView tipsView;
    private Button beginVerifyButton;
    private String protocolUrl;
    private LinearLayout contentView;
    private InputMethodManager inputMethodManager;
    private String secondaryInputKey;
    private String primaryInputKey;
    private String nextMethod;

    private String retryMethod;
    private Map<String, String> retryParams;
    private Map<String, String> extraParams;
    private String picCode;

    /**
     * Counts replies that carried a next step. Zero means no form has arrived yet, which decides
     * between a toast and a dialog for errors.
     */
    private int stepCount = 0;

    private CheckBoxWithUrl protocolCheckBox;

    private VerifyHandler verifyHandler = new VerifyHandler();
    /**
     * Reused across submits: cleared on each validation and filled in the iteration order of
     * inputViews' keys.
     */
    private Map<String, String> inputValues = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aar_gc_activity_email_verify);
        retryParams = new HashMap<>();
        extraParams = new HashMap<>();
        emailDefault = getIntent().getStringExtra("email");
        setActionBarTitle("邮箱登录");
        crawlerStatus = (CrawlerStatus) getIntent().getSerializableExtra("crawler_status");
        if (null != crawlerStatus) {
            // Looked up by task id. It stays null when no status was passed, and later status
            // reports are then skipped.
            crawlerCallBack =CrawlerManager.getInstance().getCallback(crawlerStatus.taskid);
        }
        verifyMethod = getIntent().getStringExtra("method");
        apiClient = new EmailVerifyFetcher();
        // The handler is attached before the first request because the fetcher ignores calls made
        // without one.
        apiClient.setHandler(verifyHandler);
        contentView = (LinearLayout) findViewById(R.id.view_content);
        beginVerifyButton = (Button) findViewById(R.id.begin_verify);
        protocolCheckBox = (CheckBoxWithUrl) findViewById(R.id.checkBox);
        tipsView = (TextView) findViewById(R.id.tips);
        beginVerifyButton.setOnClickListener(this);
        protocolCheckBox.setOnAgreeItemClickListener(new CheckBoxWithUrl.AgreeItemClickListener() {
            @Override
            public void onAgreeItemClick() {
                EventLogger.onEvent("sdk_mail_pop", "sdk_mail_pop_protocol", CommonUtil.crawlerStatustoLogParam(crawlerStatus));
                Intent intent = WebViewActivity.newIntent(context, protocolUrl, "服务协议");
                startActivity(intent);

            }
        });
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The loading indicator stays up until VerifyHandler hides it when the reply arrives.
        showLoading();
        apiClient.notifyStatus(crawlerStatus, verifyMethod);
        EventLogger.onEvent("sdk_mail_pop", "page_start", CommonUtil.crawlerStatustoLogParam(crawlerStatus));
    }

    /**
     * With showMessage false, this only checks that every field is filled and returns true without
     * sending anything. With true, it also requires the protocol box to be checked and then
     * submits inputValues under nextMethod. It returns false when inputViews is null or when any
     * trimmed value is empty, for example a field holding only spaces.
     */
    private boolean validateAndSubmit(boolean showMessage) {
        if (inputViews != null) {
            Set<String> keys = inputViews.keySet();
            inputValues.clear();
            for (String key : keys) {
                TextView textView = inputViews.get(key);
                String value = textView.getText().toString().trim();
                if (TextUtils.isEmpty(value)) {
                    Toast.makeText(context, "请完成信息填写", Toast.LENGTH_LONG).show();
                    // inputValues may be left partly filled here; the next call clears it again.
                    return false;
                }
                inputValues.put(key, value);
            }
            if (showMessage) {

                if (!protocolCheckBox.isChecked()) {
                    Toast.makeText(this, "请勾选同意《服务条款》", Toast.LENGTH_LONG).show();
                    return false;
                }
                showLoading("请稍候");
                // Hidden parameters are merged in after validation, so they are never checked for
                // emptiness.
                fillHiddenParams(inputValues);
                apiClient.onCrawlerData(crawlerStatus, nextMethod, inputValues);
            }
            return true;
        }
        return false;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.begin_verify) {
            EventLogger.onEvent("sdk_mail_pop", "sdk_mail_pop_login", CommonUtil.crawlerStatustoLogParam(crawlerStatus));
            validateAndSubmit(true);
        }
        // super.onClick still runs for every view, including the verify button.
        super.onClick(v);
    }

    /**
     * Empties the field registered under primaryInputKey, but only if that key is set and the
     * field exists in the current form.
     */
    private void clearPrimaryInput() {
        if (primaryInputKey != null) {
            if (inputViews.containsKey(primaryInputKey)) {
                EditText localteTextView = (EditText) inputViews.get(primaryInputKey);
                if (localteTextView != null) {
                    localteTextView.setText("");
                }
            }
        }
    }

    private void clearSecondaryInput() {
        if (secondaryInputKey != null) {
            if (inputViews.containsKey(secondaryInputKey)) {
                EditText localteTextView = (EditText) inputViews.get(secondaryInputKey);
                if (localteTextView != null) {
                    localteTextView.setText("");
                }
            }
        }
    }

    /**
     * Reports status 2 to the task callback and starts the crawler service only when crawler_way
     * is "6". It then closes SelectEmailActivity through its broadcast and finishes this screen.
     */
    private void onVerifyComplete(EmailVerifyInfo info) {
        if (crawlerStatus != null) {
            if (crawlerCallBack != null) {
                crawlerStatus.status = 2;
                crawlerCallBack.onStatus(crawlerStatus);
            }
        }
        if ("6".equals(info.crawler_way)) {
            Intent mintent = new Intent(EmailVerifyActivity.this, Rong360CrawlerService.class);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("status", crawlerStatus);
            // The status is wrapped in a Bundle under "status", and that Bundle is stored in the
            // intent under "status" too.
            mintent.putExtra("status", mBundle);
            startService(mintent);
        }
        SelectEmailActivity.sendCloseBroadcast(this);
        finish();
    }

    private class VerifyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every reply first ends the loading state, whatever its outcome.
            hideLoading();
            if (msg.arg1 == 0) {

                EmailVerifyInfo info = (EmailVerifyInfo) msg.getData().getSerializable("data");
                if (info != null) {
                    protocolUrl = info.protocol_url;
                    if (!TextUtils.isEmpty(info.tips)) {
                        tipsView.setText(info.tips);
                    }
                    if (!TextUtils.isEmpty(info.button_text)) {
                        beginVerifyButton.setText(info.button_text);
                    }
                    if (info.support_mails != null) {
                        emailList = info.support_mails;
                    }
                    // The protocol checkbox is shown only when the reply supplies a protocol URL.
                    if (protocolUrl == null) {
                        protocolCheckBox.setVisibility(View.GONE);
                    } else {
                        protocolCheckBox.setVisibility(View.VISIBLE);
                    }
                    if (info.next != null) {
                        // A next step replaces the whole form: old views and their inputViews
                        // entries are removed before the new fields are created.
                        stepCount++;
                        nextEntity = info.next;
                        nextMethod = info.next.getMethod();
                        contentView.removeAllViews();
                        inputViews.clear();
                        for (NextEntity.ParamEntity entity : info.next.getParam()) {
                            View view = createView(entity);
                            contentView.addView(view);
                        }
                    } else {

                        // When there is no next step and the image code field is visible, a reply
                        // carrying a picture code only refreshes that picture and keeps the user
                        // on the form. Otherwise verification finishes.
                        if (imageCodeLabel != null && imageCodeLabel.isShown()) {
                            if (!TextUtils.isEmpty(info.pic_code)) {
                                picCode = info.pic_code;
                                imageCodeLabel.setPicCode(picCode);
                                return;
                            }
                        }

                        onVerifyComplete(info);
                    }

                }
            } else if (msg.arg1 == 201) {
                // code 201 is ignored
            } else {
                String errorMessage = msg.getData().getString("msg");


                // These two codes clear entered values and resend retryMethod with retryParams
                // before the error is shown.
                if (msg.arg1 == 210101) {

                    clearPrimaryInput();
                    apiClient.onCrawlerData(crawlerStatus, retryMethod, retryParams);
                }
                if (msg.arg1 == 211101) {
                    clearSecondaryInput();
                    clearPrimaryInput();
                    apiClient.onCrawlerData(crawlerStatus, retryMethod, retryParams);
                }
                if (TextUtils.isEmpty(errorMessage)) {
                    errorMessage = "系统繁忙，请稍候再试";
                }
                // An error that comes before any next step has arrived is shown as a toast; later
                // errors appear in a dialog the user dismisses.
                if (stepCount == 0) {
                    Toast.makeText(EmailVerifyActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                } else {
                    showDialog(errorMessage, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isBackPressed) {
            EventLogger.onEvent("sdk_mail_choose", "sdk_mail_choose_back", CommonUtil.crawlerStatustoLogParam(crawlerStatus));
        }
        // Pending messages are removed and the fetcher's handler cleared, so a late reply does not
        // reach a destroyed activity.
        verifyHandler.removeCallbacksAndMessages(null);
        apiClient.clearHandler();
    }

    /**
     * Starting from a context that is not an Activity requires FLAG_ACTIVITY_NEW_TASK.
     */
    public static void launch(Context context, CrawlerStatus status, String verifyMethod) {
        Intent intent = new Intent(context, EmailVerifyActivity.class);
        intent.putExtra("method", verifyMethod);
        intent.putExtra("crawler_status", status);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
