/*
 * Recharges the savings account with the amount the pending loan repayment needs. On start it
 * loads the repayment through RepayHelper, keeps the formatted amount in mAmount (0 with no
 * pending borrow) and shows it. Submitting requires a loaded, positive amount and a checked Alipay
 * choice; it then sends the recharge with that choice's tag as the pay mode and closes on success.
 */
package org.welvelio.enjoyspendmoney.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.bean.StringDataBean;
import org.welvelio.enjoyspendmoney.bean.borrow.RepaymentBean;
import org.welvelio.enjoyspendmoney.network.BaseCallback;
import org.welvelio.enjoyspendmoney.network.api.IRepayLogic;
import org.welvelio.enjoyspendmoney.util.RepayHelper;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Recharging the savings account with the amount the open loan needs to be repaid, paid with
 * Alipay (the checked choice, its tag the pay mode).
 */
public class SavingsRechargeActivity extends WidgetActivity {

    TextView mTextRechargeMoney;
    LinearLayout mLayoutRechargeMoney;
    CheckedTextView mCheckAliPay;

    @Override
    public int getLayoutId() {
        return R.layout.activity_savings_recharge;
    }

    /**
     * Null until the repayment has loaded; onSubject does nothing while it is null.
     */
    private String mAmount;

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        setTitleText("储蓄充值");
        mCheckAliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckedTextView does not toggle itself on click, so the listener toggles it.
                mCheckAliPay.toggle();
            }
        });
        RepayHelper.load(getThis(), null, new RepayHelper.OnRepayment() {
            @Override
            public void onRepayment(RepaymentBean.DataBean data) {
                // A missing answer and one with no pending borrow both give 0, which onSubject
                // rejects with the no-loan toast.
                mAmount = RepayHelper.money(data != null && data.isHasPendingRepaymentBorrow() ? data.getRepaymentAmount() : 0);
                mTextRechargeMoney.setText("充值金额 " + mAmount + "元");
            }
        });
    }

    public void onSubject() {
        if (mAmount == null) {
            return;
        }
        // Compared as a float, so amount strings such as "0" and "0.00" both parse to 0 and stop
        // here.
        if (Float.parseFloat(mAmount) <= 0) {
            showToast(getString(R.string.repay_no_loan));
            return;
        }
        if (!mCheckAliPay.isChecked()) {
            showToast("请选择支付方式");
            return;
        }
        showProgessDialog();
        retrofit.create(IRepayLogic.class).recharge(mAmount, mCheckAliPay.getTag().toString())
                .enqueue(new BaseCallback<StringDataBean>(getThis()) {
                    @Override
                    public void baseSuccess(Call<StringDataBean> call, Response<StringDataBean> response) {
                        showToast("充值成功，余额" + response.body().getData() + "元");
                        finish();
                    }

                    @Override
                    public void baseError(Call<StringDataBean> call, Throwable t, int errorCode) {
                        // Only a throwable gives the network toast; an error without one shows
                        // nothing here, and the screen stays open in both cases.
                        if (t != null) {
                            showToast("网络异常，请稍后再试");
                        }
                    }
                });
    }
}
