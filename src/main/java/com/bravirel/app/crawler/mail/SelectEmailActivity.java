/*
 * Shows the supported mailboxes for a crawler task and closes when verification finishes. onCreate
 * requests the list. When the list arrives, each entry whose use_webview is "1" triggers a QQ
 * settings request. The list view and its adapter are built only when such a settings reply comes
 * back. EmailVerifyActivity ends this screen by sending the "close" broadcast that CloseReceiver
 * listens for. On destroy, the task callback is told status 5 unless the status is already 1 or 4.
 */
package com.bravirel.app.crawler.mail;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravirel.app.crawler.CrawlerCallBack;
import com.bravirel.app.crawler.CrawlerManager;
import com.bravirel.app.crawler.CrawlerStatus;
import com.bravirel.app.crawler.Log.EventLogger;
import com.bravirel.app.crawler.Util.CommonUtil;
import com.bravirel.app.crawler.domin.EmailInfo;
import com.bravirel.app.crawler.domin.QQEmailInfo;
import com.bravirel.app.crawler.operator.CrawlerBaseActivity;

import rong360.crawler.R;

public class SelectEmailActivity extends CrawlerBaseActivity {


    private TextView tipsView;

    private ListView emailList;

    private EmailInfo emailInfo;

    private EmailListAdapter emailAdapter;

    private String method;

    private EmailListFetcher emailListFetcher = new EmailListFetcher();

    private EmailListHandler emailHandler = new EmailListHandler();
    /**
     * Static and shared by all instances; EmailListAdapter writes webviewType into
     * lastSelectedType when a web view entry is tapped.
     */
    public static  String webviewType="webview";
    public static  String lastSelectedType=null;

    protected CrawlerStatus crawlerStatus;
protected CrawlerCallBack callback;
    CloseReceiver closeReceiver;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aar_activity_email_list);
        tipsView = (TextView)findViewById(R.id.tips);
        emailList = (ListView)findViewById(R.id.email_list);
        showLoading("加载中");
        crawlerStatus = (CrawlerStatus) getIntent().getSerializableExtra("crawler_status");
        if(null!=crawlerStatus)
        {
        callback =CrawlerManager.getInstance().getCallback(crawlerStatus.taskid);
        }
        method = getIntent().getStringExtra("method");
        // The handler must be set before the request, since the fetcher returns early without one.
        emailListFetcher.setHandler(emailHandler);
        emailListFetcher.fetchEmailList(crawlerStatus,method);
        EventLogger.onEvent("sdk_mail_choose", "page_start", CommonUtil.crawlerStatustoLogParam(crawlerStatus));
        IntentFilter filter = new IntentFilter("close");
        closeReceiver = new CloseReceiver();
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // this activity.
        registerReceiver(closeReceiver, filter);
    }

    /**
     * Loading is shown again for each web view entry, and one settings request goes out per such
     * entry; each reply rebuilds the adapter.
     */
    private void handleEmailList(EmailInfo emailInfo){
        for (final EmailInfo.EmailListEntity entity:emailInfo.list) {
            if(entity.use_webview.equals("1")){
                showLoading();
                emailListFetcher.fetchQqEmailList(crawlerStatus, entity.method, entity.type);
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode,event);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // callback is non-null only when crawlerStatus was non-null, so the status can be read
        // here. Statuses 1 and 4 are left unchanged; any other value becomes 5 and is reported.
        if (callback !=null&& crawlerStatus.status !=1&&crawlerStatus.status!=4) {
            crawlerStatus.status =5;
            callback.onStatus(crawlerStatus);
        }
        emailHandler.removeCallbacksAndMessages(null);
        emailListFetcher.clearHandler();
        unregisterReceiver(closeReceiver);
    }

    public static void launch(Context context, CrawlerStatus status, String verifyMethod) {
        Intent intent = new Intent(context, SelectEmailActivity.class);
        intent.putExtra("method", verifyMethod);
        intent.putExtra("crawler_status", status);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    private class EmailListHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            if(msg.arg1 == 0){
                emailInfo = (EmailInfo) msg.getData().getSerializable("data");
                handleEmailList(emailInfo);
            }else if (1==msg.arg1) {
                final QQEmailInfo info = (QQEmailInfo) msg.getData().getSerializable("data");
                // Reads emailInfo from the earlier arg1 0 reply, so the list reply has to arrive
                // before any settings reply.
                setActionBarTitle(emailInfo.title);
                tipsView.setText(emailInfo.tips);
                emailAdapter = new EmailListAdapter(SelectEmailActivity.this, emailInfo.list,crawlerStatus);
                emailList.setAdapter(emailAdapter);
                emailAdapter.setQqEmailInfo(info);
            }else{
                String errorMessage = msg.getData().getString("msg");
                if(TextUtils.isEmpty(errorMessage)){
                    errorMessage = "系统错误，请稍后重试";
                }
                Toast.makeText(SelectEmailActivity.this, errorMessage, Toast.LENGTH_LONG).show();
            }
            // Loading is hidden after every message, including each of several settings replies.
            hideLoading();
        }
    }
    /**
     * Sent with the plain action "close", which makes every registered CloseReceiver finish its
     * activity.
     */
    public static void sendCloseBroadcast(Context context) {
        Intent intent = new Intent("close");
        context.sendBroadcast(intent);
    }
    class CloseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
finish();
        }
    }
}
