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
 * Resets the login password of the phone given in the intent (extra EXTRA_PHONE) with an SMS code
 * the server sent to it.
 */
public class FindPasswordActivity extends WidgetActivity {

    public static final String EXTRA_PHONE = "phone";

    TextView mPhoneText;
    TagEditView mVerify;
    TagEditView mPassword;

    private String mPhone;
    private IUserLogic mUserLogic;

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_password;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        setTitleText("找回密码");
        mUserLogic = retrofit.create(IUserLogic.class);
        mPhone = getIntent().getStringExtra(EXTRA_PHONE);
        mPhoneText.setText(getString(R.string.account_phone, mPhone == null ? "" : mPhone));
        mVerify.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSmsCode();
            }
        });
    }

    private void sendSmsCode() {
        showProgessDialog();
        mUserLogic.sendSmsCode(mPhone, IUserLogic.SMS_FIND_PASSWORD).enqueue(new BaseCallback<BaseBean>(getThis()) {
            @Override
            public void baseSuccess(Call<BaseBean> call, Response<BaseBean> response) {
                showToast(response.body().getMsg());
                mVerify.startCountdown(RegisterActivity.CODE_COUNTDOWN);
            }

            @Override
            public void baseError(Call<BaseBean> call, Throwable t, int errorCode) {
                if (t != null) {
                    showToast("网络异常，请稍后重试");
                }
            }
        });
    }

    public void onViewClicked() {
        String code = mVerify.getText();
        String password = mPassword.getText();
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast("请输入新的登录密码");
            return;
        }
        showProgessDialog();
        mUserLogic.findPassword(mPhone, code, password).enqueue(new BaseCallback<BaseBean>(getThis()) {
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
