package org.welvelio.enjoyspendmoney.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bravirel.app.crawler.Activity.WebViewActivity;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.bean.BaseBean;
import org.welvelio.enjoyspendmoney.common.UserInfos;
import org.welvelio.enjoyspendmoney.network.BaseCallback;
import org.welvelio.enjoyspendmoney.network.api.ICertificationLogic;
import org.welvelio.enjoyspendmoney.util.CheckAuthenticationStatusHelper;
import org.welvelio.enjoyspendmoney.util.UserStatusUtil;
import org.welvelio.enjoyspendmoney.widget.customtagview.TagEditView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The mobile-operator step: the user's phone and its service password, sent with the title bar's
 * action once the operator agreement is accepted.
 */
public class MobileOperatorsActivity extends WidgetActivity {

    TagEditView mTageditPhone;
    TagEditView mTageditPassword;
    CheckBox mCheckAgreement;
    TextView mProtocol;

    private ICertificationLogic mLogic;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mobile_operators;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        setTitleText("运营商认证");
        setRightText("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        mLogic = retrofit.create(ICertificationLogic.class);
        mTageditPhone.setText(UserStatusUtil.PHONE());
    }

    public void onProtocolClick(View view) {
        startActivity(WebViewActivity.createIntent(this, retrofit.baseUrl() + "api/certification/operatorAgreement",
                "运营商授权协议"));
    }

    private void submit() {
        if (CertificationStep.anyBlank(getThis(), mTageditPhone, mTageditPassword)) {
            return;
        }
        if (!mCheckAgreement.isChecked()) {
            showToast("请阅读并同意《运营商授权协议》");
            return;
        }
        showProgessDialog();
        mLogic.saveMobileOperator(mTageditPhone.getText(), mTageditPassword.getText())
                .enqueue(new BaseCallback<BaseBean>(getThis()) {
                    @Override
                    public void baseSuccess(Call<BaseBean> call, Response<BaseBean> response) {
                        showToast("认证成功");
                        complete();
                    }

                    @Override
                    public void baseError(Call<BaseBean> call, Throwable t, int errorCode) {
                        if (t != null) {
                            showToast("网络异常，请稍后再试");
                        }
                    }
                });
    }

    /**
     * Counts the step done once, then with "2000140" goes on to the next unfinished step.
     */
    private void complete() {
        setResult(RESULT_OK, getIntent());
        if (UserInfos.getMobileSPStatus() != 1) {
            UserInfos.infoComplete += 1;
            UserInfos.setMobileSPStatus(1);
        }
        if (getIntent().getBooleanExtra("2000140", false)) {
            new CheckAuthenticationStatusHelper(this, mLogic).intentInfo(CheckAuthenticationStatusHelper.MOBILE_SP_STATUS);
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CheckAuthenticationStatusHelper.REQUEST_NEXT_STEP) {
            finish();
        }
    }
}
