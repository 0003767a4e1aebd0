/*
 * Runs a crawler-SDK authorization for the signed-in user and reports the outcome to the caller.
 * On start it shows a progress dialog, fetches the user's personal details over Retrofit, and
 * passes name, ID number, phone and user id into a CrawlerStatus that starts the crawl. The SDK's
 * status callbacks then either finish the activity as failed or, after a three-second delay, set
 * an OK result and mark this step complete in the shared UserInfos counters. When the caller asked
 * for a chained flow, completion hands off to CheckAuthenticationStatusHelper; back presses first
 * show a confirm-exit dialog.
 */
package org.welvelio.enjoyspendmoney.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.bravirel.app.crawler.CrawlerCallBack;
import com.bravirel.app.crawler.CrawlerManager;
import com.bravirel.app.crawler.CrawlerStatus;

import java.util.HashMap;

import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.bean.certifications.PersonInfoBean;
import org.welvelio.enjoyspendmoney.common.UserInfos;
import org.welvelio.enjoyspendmoney.network.BaseCallback;
import org.welvelio.enjoyspendmoney.network.api.ICertificationLogic;
import org.welvelio.enjoyspendmoney.util.CheckAuthenticationStatusHelper;
import org.welvelio.enjoyspendmoney.util.UserStatusUtil;
import org.welvelio.enjoyspendmoney.widget.dialog.IOSAlertDialog;

import retrofit2.Call;
import retrofit2.Response;

public class Rong360TaoBaoActivity extends WidgetActivity {

    /**
     * Both values are copied into the CrawlerStatus that sendData builds.
     */
    private String mMerchantId= "YOUR_MERCHANT_ID";

    private String mPrivateKey = "YOUR_RONG360_PRIVATE_KEY";

    /**
     * Set in initBaseView from the current time in milliseconds, giving the crawl a time-based
     * task id.
     */
    private String mTaskId;

    /**
     * Holds the launching intent once completeOperation has run; onActivityResult merges returned
     * extras into it only if it is non-null by then.
     */
    private Intent mIntent;

    private ICertificationLogic mCertificationLogic;


    @Override
    public void initBaseView(Bundle savedInstanceState) {
        // The dialog stays up across the fetch and the crawl and is closed only on a failure path
        // or on the delayed success path.
        showProgessDialog();
        mTaskId = String.valueOf(System.currentTimeMillis());
        loadUserInfo();
    }

    private void loadUserInfo() {
        showProgessDialog();
        // A fresh logic instance is made for this fetch; mCertificationLogic is kept separately
        // for the later status check.
        ICertificationLogic logic = retrofit.create(ICertificationLogic.class);
        logic.getPersonalInfoDetails().enqueue(new BaseCallback<PersonInfoBean>(getThis()) {
            @Override
            public void baseSuccess(Call<PersonInfoBean> call, Response<PersonInfoBean> response) {
                // A response whose data is null ends the same way as a network error: toast, close
                // the dialog and finish without setting a result.
                PersonInfoBean.DataBean dataBean = response.body().getData();
                if (dataBean==null){
                    showToast("认证失败");
                    closeProgessDialog();
                    finish();
                }else {
                    sendData(dataBean);
                }
            }

            @Override
            public void baseError(Call<PersonInfoBean> call, Throwable t, int errorCode) {
                showToast("认证失败");
                closeProgessDialog();
                finish();
            }
        });

    }

    private void sendData(PersonInfoBean.DataBean dataBean) {
        //定义爬虫参数
        CrawlerStatus crawlerStatus = new CrawlerStatus();
        // Identity fields come from the fetched details and the phone number from UserStatusUtil,
        // so the crawl is started for the person the server has on record.
        crawlerStatus.privatekey = mPrivateKey;
        crawlerStatus.taskid = mTaskId;
        crawlerStatus.appname = "org.welvelio.android.enjoyspendmoney.zhouzhoubao";
        crawlerStatus.type = "taobao";
        crawlerStatus.merchant_id = mMerchantId;
        crawlerStatus.real_name = dataBean.getName();
        crawlerStatus.id_card = dataBean.getIdCard();
        crawlerStatus.cellphone= UserStatusUtil.PHONE();
        //额外参数
        HashMap<String, String> params = new HashMap<>();
        //。。。添加参数
        params.put("CustomerId", UserStatusUtil.USERID());

        crawlerStatus.obtainExtraParams().putAll(params);

        CrawlerManager.getInstance().setDebug(false);
        Logger.d(params.get("CustomerId"));
        CrawlerCallBack crawlerCallBack = new CrawlerCallBack() {
            @Override
            public void onStatus(CrawlerStatus crawlerStatus) {
                 //状态回调
                 verificationCallback(crawlerStatus);
            }
        };
        // The callback can fire several times as the crawl progresses; each call goes to
        // verificationCallback, and onDestroy unregisters all callbacks.
        CrawlerManager.getInstance().startCrawlerByType(crawlerCallBack,crawlerStatus);

    }
    private void verificationCallback(CrawlerStatus crawlerStatus) {
        Logger.d(crawlerStatus.status+"-------"+crawlerStatus.errorcode);
        // Statuses 0, 4 and 5 end the flow as failed, 3 counts as success, and any other status is
        // ignored while the dialog keeps showing.
        if (crawlerStatus.status==4 || crawlerStatus.status==5 || crawlerStatus.status==0){
            showToast("认证失败");
            closeProgessDialog();
            finish();
        }else if (crawlerStatus.status==3){
            // Success is acted on three seconds later; the result set here is then replaced by
            // completeOperation's own setResult with the launching intent.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    showToast("认证成功");
                    closeProgessDialog();
                    Intent intent =new Intent();
                    intent.putExtra("2000141",1);
                    setResult(RESULT_OK,intent);
                    completeOperation();
                }
            }, 3000);

        }
    }
    private void completeOperation() {
        // The launching intent is reused as the result, so its extras, including the continuity
        // flag read below, go back to the caller along with the completion marker.
        mIntent = getIntent();
        if (mIntent == null) {
            mIntent = new Intent();
        }
        mIntent.putExtra("2000146", 1);
        setResult(RESULT_OK, mIntent);

        boolean isContinuity = mIntent.getBooleanExtra("2000140", false);

        // The shared completion counter is bumped only the first time this step succeeds, so
        // repeat runs don't count twice; checkAuthenticationStatus treats a count of exactly 6 as
        // the end of the flow.
        if (UserInfos.getTaobaoStatus() != 1) {
            UserInfos.infoComplete += 1;
            UserInfos.setTaobaoStatus(1);
        }
        // In a chained flow the helper is consulted for the next step instead of simply finishing.
        if (isContinuity) {
            checkAuthenticationStatus();
        } else {
            finish();
        }

    }


    private void checkAuthenticationStatus() {
        // With all six counted, the flow ends by setting MainActivity's level id to 1 and
        // finishing; otherwise the helper's intentInfo is called with this activity's status
        // constant.
        if (UserInfos.infoComplete != 6) {
            // Created lazily and then reused for later checks.
            if (mCertificationLogic == null) {
                mCertificationLogic = retrofit.create(ICertificationLogic.class);
            }
            CheckAuthenticationStatusHelper help = new CheckAuthenticationStatusHelper(this, mCertificationLogic);
            help.intentInfo(CheckAuthenticationStatusHelper.TAPBAO_STATUS);

        } else {
            MainActivity.newCustomerLevelId = 1;
            finish();
        }
    }

    private IOSAlertDialog mOutHintDialog;

    /**
     * The dialog is built once and reused on later back presses; its negative button finishes the
     * activity.
     */
    private void showOutHintDialog() {
        if (mOutHintDialog == null) {
            mOutHintDialog = new IOSAlertDialog(getThis());
            mOutHintDialog.builder().setMsg("您的额度申请未提交，是否继续申请?")
                    .setNegativeButton("返回", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }).setPositiveButton("继续申请", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        mOutHintDialog.show();
    }


    /**
     * Maps a crawler status code to a display label, returning null for any code outside 0 to 6.
     */
    private String getStringStatus(int status) {
        String stringStatus = null;
        switch (status) {
            case 0:
                stringStatus = "未初始化";
                break;
            case 1:
                stringStatus = "抓取开始";
                break;
            case 2:
                stringStatus = "登录成功";
                break;
            case 3:
                stringStatus = "抓取成功";
                break;
            case 4:
                stringStatus = "失败";
                break;
            case 5:
                stringStatus = "用户返回界面";
                break;
            case 6:
                stringStatus = "打开登陆页面,支付宝和淘宝的登陆页面";
                break;
        }
        return stringStatus;
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops the crawler from delivering further status
        // callbacks to this destroyed activity.
        CrawlerManager.getInstance().unRegisterAllCallBack();
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code, the default included, merges the returned extras into mIntent when
        // both exist and then finishes.
        switch (requestCode) {
            case 10009:
                if (mIntent != null && data != null) {
                    mIntent.putExtras(data);
                }
                finish();
                break;
            case 10056:
                if (mIntent != null && data != null) {
                    mIntent.putExtras(data);
                }
                finish();
                break;
            default:
                if (mIntent != null && data != null) {
                    mIntent.putExtras(data);
                }
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press shows the exit dialog; a back press while it is showing gets the
        // default handling.
        if (mOutHintDialog != null && mOutHintDialog.isShowing()) {
            super.onBackPressed();
        } else {
            showOutHintDialog();
        }

    }
}
