package org.welvelio.enjoyspendmoney.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.bean.BaseBean;
import org.welvelio.enjoyspendmoney.network.BaseCallback;
import org.welvelio.enjoyspendmoney.network.api.IUserLogic;
import org.welvelio.enjoyspendmoney.widget.customtagview.TagEditView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Changes the signed-in user's login password: the old one, the new one typed twice.
 */
public class ChangeLoginPasswordActivity extends WidgetActivity {

    TagEditView mTeOldPassword;
    TagEditView mTeNewPassword;
    TagEditView mTeNewPasswordAgain;
    TextView mTvFinish;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_login_password;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        setTitleText("修改登录密码");
    }

    public void onFinishClicked(View view) {
        String oldPassword = mTeOldPassword.getText();
        String newPassword = mTeNewPassword.getText();
        if (TextUtils.isEmpty(oldPassword)) {
            showToast("请输入原登录密码");
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            showToast("请输入新的登录密码");
            return;
        }
        if (!newPassword.equals(mTeNewPasswordAgain.getText())) {
            showToast("两次输入的新密码不一致");
            return;
        }
        showProgessDialog();
        retrofit.create(IUserLogic.class).changeLoginPassword(oldPassword, newPassword)
                .enqueue(new BaseCallback<BaseBean>(getThis()) {
                    @Override
                    public void baseSuccess(Call<BaseBean> call, Response<BaseBean> response) {
                        showToast(response.body().getMsg());
                        finish();
                    }

                    @Override
                    public void baseError(Call<BaseBean> call, Throwable t, int errorCode) {
                        if (t != null) {
                            showToast("网络异常，请稍后重试");
                        }
                    }
                });
    }
}
