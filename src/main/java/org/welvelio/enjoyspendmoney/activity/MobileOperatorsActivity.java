/*
 * Sends the user's phone number and operator service password for the mobile-operator
 * certification step. The phone row is pre-filled from UserStatusUtil.PHONE(). The title-bar
 * button runs submit, which checks for blank rows and then the agreement box before calling
 * saveMobileOperator. On success, CertificationStep.complete receives this step's status key. A
 * result for REQUEST_NEXT_STEP closes this screen.
 */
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
import org.welvelio.enjoyspendmoney.network.api.ICertificationLogic;
import org.welvelio.enjoyspendmoney.util.CheckAuthenticationStatusHelper;
import org.welvelio.enjoyspendmoney.util.UserStatusUtil;
import org.welvelio.enjoyspendmoney.widget.customtagview.TagEditView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The mobile-operator step: the user's phone and service password, once the agreement is accepted.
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
        // Kept in a field because the success callback passes this same service to
        // CertificationStep.complete.
        mLogic = retrofit.create(ICertificationLogic.class);
        mTageditPhone.setText(UserStatusUtil.PHONE());
    }

    public void onProtocolClick(View view) {
        // The path is appended to Retrofit's base URL, which Retrofit requires to end in a slash,
        // so the agreement page comes from the API's own host.
        startActivity(WebViewActivity.createIntent(this, retrofit.baseUrl() + "api/certification/operatorAgreement",
                "运营商授权协议"));
    }

    private void submit() {
        // Blank rows are checked before the agreement box, so an empty form never reaches the
        // agreement toast.
        if (CertificationStep.anyBlank(getThis(), mTageditPhone, mTageditPassword)) {
            return;
        }
        if (!mCheckAgreement.isChecked()) {
            showToast("请阅读并同意《运营商授权协议》");
            return;
        }
        showProgessDialog();
        mLogic.saveMobileOperator(mTageditPhone.getText(), mTageditPassword.getText())
                .enqueue(new CertificationStep.Callback<BaseBean>(getThis()) {
                    @Override
                    public void baseSuccess(Call<BaseBean> call, Response<BaseBean> response) {
                        showToast("认证成功");
                        CertificationStep.complete(getThis(), mLogic, CheckAuthenticationStatusHelper.MOBILE_SP_STATUS);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code counts, so even a cancelled next step closes this screen as well.
        if (requestCode == CheckAuthenticationStatusHelper.REQUEST_NEXT_STEP) {
            finish();
        }
    }
}
