package org.welvelio.enjoyspendmoney.activity;

import android.content.Intent;
import android.os.Bundle;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.bean.certifications.StatusBean;
import org.welvelio.enjoyspendmoney.network.BaseCallback;
import org.welvelio.enjoyspendmoney.network.api.ICertificationLogic;
import org.welvelio.enjoyspendmoney.widget.ValueTextView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Raising the credit limit: social security, housing fund and credit report, each showing whether
 * it is done (from the certification status, reloaded whenever the screen shows) and opening its
 * login screen.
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
        mLogic = retrofit.create(ICertificationLogic.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLogic.getCertificationStatus().enqueue(new BaseCallback<StatusBean>(getThis()) {
            @Override
            public void baseSuccess(Call<StatusBean> call, Response<StatusBean> response) {
                StatusBean.DataBean status = response.body().getData();
                if (mSocial != null) {
                    mSocial.setValue(state(status.getSocialSecurity()));
                    mHouseFund.setValue(state(status.getHouseFund()));
                    mBankHredit.setValue(state(status.getCredit()));
                }
            }

            @Override
            public void baseError(Call<StatusBean> call, Throwable t, int errorCode) {
                if (t != null) {
                    showToast("网络异常，请稍后再试");
                }
            }
        });
    }

    private String state(int status) {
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
