package org.welvelio.enjoyspendmoney.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.bean.BaseBean;
import org.welvelio.enjoyspendmoney.network.BaseCallback;
import org.welvelio.enjoyspendmoney.network.api.IUserLogic;
import org.welvelio.enjoyspendmoney.widget.customtagview.TagEditView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Sets the signed-in user's transaction password (the server refuses when one is already set).
 */
public class SetTransactionsPasswordActivity extends WidgetActivity {

    TagEditView mTePassword;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_transactions_password;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        setTitleText("设置交易密码");
    }

    public void onFinishClick(View view) {
        String password = mTePassword.getText();
        if (TextUtils.isEmpty(password)) {
            showToast("请输入交易密码");
            return;
        }
        showProgessDialog();
        retrofit.create(IUserLogic.class).setTransactionPassword(password)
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
