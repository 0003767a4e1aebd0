/*
 * Shows whether social security, housing fund and credit report are certified, and opens the
 * screen for each. Each time the screen resumes, it asks the server for the certification status,
 * so a row updates after the user returns from a certification screen. Social security and housing
 * fund share CreditLoginActivity and are told apart by its EXTRA_TYPE extra. The credit report
 * opens CreditActivity instead.
 */
package org.welvelio.enjoyspendmoney.activity;

import android.content.Intent;
import android.os.Bundle;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.bean.certifications.StatusBean;
import org.welvelio.enjoyspendmoney.network.api.ICertificationLogic;
import org.welvelio.enjoyspendmoney.widget.ValueTextView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Raising the limit: social security, housing fund and credit report, each with its state and screen.
 */
public class PromotionQuotaActivity extends WidgetActivity {

    ValueTextView mSocial;
    ValueTextView mHouseFund;
    ValueTextView mBankHredit;

    private ICertificationLogic mLogic;

    @Override
    public int getLayoutId() {
        return R.layout.activity_promotion_quota;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        setTitleText("提升额度");
        // Created here because onResume uses it, and onResume runs only after onCreate has called
        // initBaseView.
        mLogic = retrofit.create(ICertificationLogic.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLogic.getCertificationStatus().enqueue(new CertificationStep.Callback<StatusBean>(getThis()) {
            @Override
            public void baseSuccess(Call<StatusBean> call, Response<StatusBean> response) {
                StatusBean.DataBean status = response.body().getData();
                // Only mSocial is checked; the two other rows are taken to be set whenever it is.
                if (mSocial != null) {
                    mSocial.setValue(state(status.getSocialSecurity()));
                    mHouseFund.setValue(state(status.getHouseFund()));
                    mBankHredit.setValue(state(status.getCredit()));
                }
            }
        });
    }

    private String state(int status) {
        // Only exactly 1 counts as certified: 0, 2 or any other code shows the uncertified text.
        return getString(status == 1 ? R.string.widget_certified : R.string.widget_uncertified);
    }

    public void onSocialClicked() {
        startActivity(new Intent(this, CreditLoginActivity.class)
                .putExtra(CreditLoginActivity.EXTRA_TYPE, CreditLoginActivity.TYPE_SOCIAL_SECURITY));
    }

    public void onHouseFundClicked() {
        startActivity(new Intent(this, CreditLoginActivity.class)
                .putExtra(CreditLoginActivity.EXTRA_TYPE, CreditLoginActivity.TYPE_HOUSE_FUND));
    }

    public void onBankCredit() {
        startActivity(new Intent(this, CreditActivity.class));
    }
}
