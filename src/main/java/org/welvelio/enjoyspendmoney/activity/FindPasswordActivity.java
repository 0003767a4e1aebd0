/*
 * Lets a user set a new login password for a phone number using an SMS verification code. The
 * phone is obtained and displayed by RegisterActivity.showPhone, which is also given the code
 * field and the SMS_FIND_PASSWORD kind. The click handler checks both fields and sends phone, code
 * and password, passing the reply to the callback from BorrowHelper.finishing.
 */
package org.welvelio.enjoyspendmoney.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.network.api.IUserLogic;
import org.welvelio.enjoyspendmoney.util.BorrowHelper;
import org.welvelio.enjoyspendmoney.widget.customtagview.TagEditView;

/** Resets the login password of the phone of extra EXTRA_PHONE with an SMS code sent to it. */
public class FindPasswordActivity extends WidgetActivity {

    /**
     * Reuses RegisterActivity's extra key, so an intent built with either constant is read the
     * same way.
     */
    public static final String EXTRA_PHONE = RegisterActivity.EXTRA_PHONE;

    TextView mPhoneText;
    TagEditView mVerify;
    TagEditView mPassword;

    private String mPhone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_password;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        setTitleText("找回密码");
        // The phone returned here is the one onViewClicked sends.
        mPhone = RegisterActivity.showPhone(this, mPhoneText, mVerify, IUserLogic.SMS_FIND_PASSWORD);
    }

    /**
     * The code is checked before the password, so with both empty only the code hint shows.
     * Nothing is sent until both are non-empty.
     */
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
        // Both values are sent exactly as typed, with no trimming or length check here.
        retrofit.create(IUserLogic.class).findPassword(mPhone, code, password).enqueue(BorrowHelper.finishing(this));
    }
}
