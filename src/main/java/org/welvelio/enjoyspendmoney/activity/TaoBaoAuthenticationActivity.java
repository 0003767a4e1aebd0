/*
 * Certifies the user's Taobao account. The title bar's submit action checks the account field,
 * sends it to the server and, on success, shows a toast and hands over to
 * CertificationStep.complete with the Taobao status key. Any result that comes back for
 * REQUEST_NEXT_STEP finishes this screen, whatever its result code.
 */
package org.welvelio.enjoyspendmoney.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.bean.BaseBean;
import org.welvelio.enjoyspendmoney.network.api.ICertificationLogic;
import org.welvelio.enjoyspendmoney.util.CheckAuthenticationStatusHelper;
import org.welvelio.enjoyspendmoney.widget.customtagview.TagEditView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The Taobao step by account.
 */
public class TaoBaoAuthenticationActivity extends WidgetActivity {

    TagEditView mTageditAccounts;

    private ICertificationLogic mLogic;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tao_bao_authentication;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        setTitleText("淘宝认证");
        setRightText("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Set after setRightText, but a submit tap can only arrive once initBaseView has returned,
        // so mLogic is set by then.
        mLogic = retrofit.create(ICertificationLogic.class);
    }

    private void submit() {
        // anyBlank gets the activity and the field; when it returns true, nothing is sent.
        if (CertificationStep.anyBlank(getThis(), mTageditAccounts)) {
            return;
        }
        showProgessDialog();
        mLogic.saveTaobao(mTageditAccounts.getText()).enqueue(new CertificationStep.Callback<BaseBean>(getThis()) {
            @Override
            public void baseSuccess(Call<BaseBean> call, Response<BaseBean> response) {
                showToast("认证成功");
                CertificationStep.complete(getThis(), mLogic, CheckAuthenticationStatusHelper.TAPBAO_STATUS);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CheckAuthenticationStatusHelper.REQUEST_NEXT_STEP) {
            // Results for other request codes leave the screen open.
            finish();
        }
    }
}
