/*
 * Sends the user name, password and code from three rows to ICertificationLogic.creditReport, and
 * sends nothing while any row is blank. On success the server's message is toasted, RESULT_OK goes
 * back to the caller and the screen closes. A failed call keeps the screen open, with the network
 * toast from CertificationStep.Callback.
 */
package org.welvelio.enjoyspendmoney.activity;

import android.os.Bundle;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.bean.BaseBean;
import org.welvelio.enjoyspendmoney.network.api.ICertificationLogic;
import org.welvelio.enjoyspendmoney.widget.customtagview.TagEditView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Credit-report login; a success raises the user's limit.
 */
public class CreditActivity extends WidgetActivity {

    TagEditView mTagUserName;
    TagEditView mTagPassword;
    TagEditView mTagCode;

    private ICertificationLogic mLogic;

    @Override
    public int getLayoutId() {
        return R.layout.activity_credit;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        setTitleText("征信认证");
        mLogic = retrofit.create(ICertificationLogic.class);
    }

    public void onViewClicked() {
        // anyBlank has already toasted the first empty row's hint, so returning is enough.
        if (CertificationStep.anyBlank(getThis(), mTagUserName, mTagPassword, mTagCode)) {
            return;
        }
        showProgessDialog();
        mLogic.creditReport(mTagUserName.getText(), mTagPassword.getText(), mTagCode.getText())
                .enqueue(new CertificationStep.Callback<BaseBean>(getThis()) {
                    @Override
                    public void baseSuccess(Call<BaseBean> call, Response<BaseBean> response) {
                        showToast(response.body().getMsg());
                        // RESULT_OK is set without passing an intent back, unlike
                        // CertificationStep.complete.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
