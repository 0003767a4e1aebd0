/*
 * Registers an account for the phone passed in the intent. The user requests an SMS code, then
 * enters it with a login password and an optional invite code. On success, the returned user id,
 * phone and token are saved and MainActivity replaces this screen. showPhone takes the activity
 * and the SMS type as parameters, so any WidgetActivity can use it; it reads the phone once and
 * returns it, and the register call sends that same value.
 */
package org.welvelio.enjoyspendmoney.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.bean.BaseBean;
import org.welvelio.enjoyspendmoney.bean.user.UserBean;
import org.welvelio.enjoyspendmoney.network.RetrofitClient;
import org.welvelio.enjoyspendmoney.network.api.IUserLogic;
import org.welvelio.enjoyspendmoney.util.BorrowHelper;
import org.welvelio.enjoyspendmoney.util.UserStatusUtil;
import org.welvelio.enjoyspendmoney.widget.customtagview.TagEditView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Registers the phone of extra EXTRA_PHONE with the SMS code sent, a login password and an optional
 * invite code; keeps the session and opens MainActivity.
 */
public class RegisterActivity extends WidgetActivity {

    public static final String EXTRA_PHONE = "phone";
    /** 验证码重新获取的倒计时秒数 */
    public static final int CODE_COUNTDOWN = 60;

    TextView mPhoneText;
    TagEditView mVerifyTe;
    TagEditView mPassword;
    TagEditView mInvite;

    private String mPhone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        setTitleText("注册");
        mPhone = showPhone(this, mPhoneText, mVerifyTe, IUserLogic.SMS_REGISTER);
    }

    /** Shows the intent's phone; the code row's send control asks the server for a code of type. */
    static String showPhone(final WidgetActivity activity, TextView text, final TagEditView codeRow, final String type) {
        // Read once and captured by the click listener, so every code request from this row uses
        // this phone.
        final String phone = activity.getIntent().getStringExtra(EXTRA_PHONE);
        text.setText(activity.getString(R.string.account_phone, phone));
        codeRow.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showProgessDialog();
                RetrofitClient.getInstance().create(IUserLogic.class).sendSmsCode(phone, type).enqueue(new BorrowHelper.Callback<BaseBean>(activity) {
                    @Override
                    public void baseSuccess(Call<BaseBean> call, Response<BaseBean> response) {
                        activity.showToast(response.body().getMsg());
                        codeRow.startCountdown(CODE_COUNTDOWN);
                    }
                });
            }
        });
        return phone;
    }

    public void onRegisterClicked() {
        String code = mVerifyTe.getText();
        String password = mPassword.getText();
        // The code is checked before the password, so when both are empty only the code toast
        // shows.
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast("请设置登录密码");
            return;
        }
        // 邀请码选填: 为空时不发送该字段
        String invite = mInvite.getText();
        showProgessDialog();
        retrofit.create(IUserLogic.class).register(mPhone, code, password, TextUtils.isEmpty(invite) ? null : invite)
                .enqueue(new BorrowHelper.Callback<UserBean>(getThis()) {
                    @Override
                    public void baseSuccess(Call<UserBean> call, Response<UserBean> response) {
                        UserBean.DataBean user = response.body().getData();
                        // The session is saved before MainActivity is started.
                        UserStatusUtil.save(user.getUserId(), user.getPhone(), user.getToken());
                        showToast(response.body().getMsg());
                        startActivity(new Intent(getThis(), MainActivity.class));
                        // Finishing keeps this screen off the back stack, so Back from
                        // MainActivity does not return to registration.
                        finish();
                    }
                });
    }
}
