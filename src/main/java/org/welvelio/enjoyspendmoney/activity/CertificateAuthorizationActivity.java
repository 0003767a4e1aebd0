/*
 * Shows the credit-information authorisation text with the app name and today's date. Once
 * getPersonalInfoDetails returns, it also shows the user's name and ID number. Agreeing is refused
 * until that fetch has produced personal data. Otherwise authorizeZhiMa is called, and a success
 * hands off to CertificationStep.complete, which marks the ZHIMA step done and then either moves
 * on to the next step or closes. mPerson is the shared state: it stays null until the first call
 * succeeds with data.
 */
package org.welvelio.enjoyspendmoney.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.bean.BaseBean;
import org.welvelio.enjoyspendmoney.bean.certifications.PersonInfoBean;
import org.welvelio.enjoyspendmoney.network.api.ICertificationLogic;
import org.welvelio.enjoyspendmoney.util.CheckAuthenticationStatusHelper;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The sesame-credit step: the authorisation text for the user; agreeing records it.
 */
public class CertificateAuthorizationActivity extends WidgetActivity {

    TextView mCenterTextView;
    TextView mTitleTextView;
    TextView mAppName;
    TextView mTextName;
    TextView mIdNumber;
    TextView mTextData;

    private ICertificationLogic mLogic;
    private PersonInfoBean.DataBean mPerson;

    @Override
    public int getLayoutId() {
        return R.layout.activity_certificate_authorization;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        setTitleText("芝麻信用授权");
        String appName = getString(R.string.app_name);
        mCenterTextView.setText("本人同意" + appName + "向芝麻信用查询并使用本人的信用信息，用于评估本人的借款申请。");
        mAppName.setText("被授权方：" + appName);
        // The date is taken when the screen is built, not when the user agrees.
        mTextData.setText("授权日期：" + new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date()));
        mLogic = retrofit.create(ICertificationLogic.class);
        showProgessDialog();
        mLogic.getPersonalInfoDetails().enqueue(new CertificationStep.Callback<PersonInfoBean>(getThis()) {
            @Override
            public void baseSuccess(Call<PersonInfoBean> call, Response<PersonInfoBean> response) {
                // Null data leaves mPerson null, so the toast appears now and onClickAgree will
                // refuse later.
                mPerson = response.body().getData();
                if (mPerson == null) {
                    showToast("请先完成个人信息认证");
                } else {
                    mTextName.setText("授权人：" + mPerson.getName());
                    mIdNumber.setText("身份证号：" + mPerson.getIdCard());
                }
            }
        });
    }

    public void onClickAgree() {
        // Guards against a tap that comes before the info request returns, or after it returned no
        // data.
        if (mPerson == null) {
            showToast("请先完成个人信息认证");
            return;
        }
        showProgessDialog();
        mLogic.authorizeZhiMa().enqueue(new CertificationStep.Callback<BaseBean>(getThis()) {
            @Override
            public void baseSuccess(Call<BaseBean> call, Response<BaseBean> response) {
                showToast("授权成功");
                CertificationStep.complete(getThis(), mLogic, CheckAuthenticationStatusHelper.ZHIMA_STATUS);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the next-step screen closes this one too, whatever the result code,
        // since this step is already recorded.
        if (requestCode == CheckAuthenticationStatusHelper.REQUEST_NEXT_STEP) {
            finish();
        }
    }
}
