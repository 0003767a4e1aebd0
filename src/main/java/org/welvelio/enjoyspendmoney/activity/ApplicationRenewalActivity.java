/*
 * Loads the borrow settings before the loan, because showFees needs their cycles and percentages
 * to price it; the pay-mode group is cut down to the settings' methods in between. showFees
 * computes the fees and stores the total in mTotal. confirmClick uses mTotal both as the ready
 * flag and as the amount shown in the password dialog. After the password, renew sends the loan
 * id, password and pay mode, and on success shows the new due date and closes.
 */
package org.welvelio.enjoyspendmoney.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.bean.StringDataBean;
import org.welvelio.enjoyspendmoney.bean.borrow.BorrowSettingBean;
import org.welvelio.enjoyspendmoney.bean.borrow.CurrentBorrowBean;
import org.welvelio.enjoyspendmoney.network.BaseCallback;
import org.welvelio.enjoyspendmoney.network.api.IBorrowLogic;
import org.welvelio.enjoyspendmoney.network.api.IRepayLogic;
import org.welvelio.enjoyspendmoney.util.RepayHelper;
import org.welvelio.enjoyspendmoney.widget.customtagview.TagRadioGroup;
import org.welvelio.enjoyspendmoney.widget.customtagview.TagRatioButton;
import org.welvelio.enjoyspendmoney.widget.dialog.TransactionPasswordDialog;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Renewing the loan (extra "borrowId", else the open loan): renewal fee (amount x one-day percent x
 * the cycle's days), counter fee, late fee and overdue interest (service charge beyond the cycle's),
 * their total paid by the chosen pay mode after the transaction password.
 */
public class ApplicationRenewalActivity extends WidgetActivity {

    TextView mTextRenewal;
    LinearLayout mLayoutRenewal;
    LinearLayout mLayoutServiceChargen;
    TagRadioGroup mTagRadioGroupPayMode;
    TagRatioButton mTagRadioButtonLLPay;
    TagRatioButton mTagRadioButtonQuickPayment;
    TagRatioButton mTagRadioButtonAliPay;
    TagRatioButton mTagRadioButtoWeChat;
    TagRatioButton mTagRadioButtonUnionPay;
    TextView mTextServiceCharge;
    View mIncludeServiceCharge;
    TextView mTextCounterFee;
    TextView mTextLateFee;
    TextView mTextOverdueInterest;
    TextView mTextTotaled;
    TextView mConfirm;

    @Override
    public int getLayoutId() {
        return R.layout.activity_application_renewal;
    }

    /**
     * Set by the first request and read by showFees.
     */
    private BorrowSettingBean.DataBean mSettings;
    /**
     * Null until showFees has run, so confirmClick ignores taps until then.
     */
    private BigDecimal mTotal;

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        setTitleText("申请续借");
        showProgessDialog();
        retrofit.create(IBorrowLogic.class).getBorrowSettings().enqueue(new BaseCallback<BorrowSettingBean>(getThis()) {
            @Override
            public void baseSuccess(Call<BorrowSettingBean> call, Response<BorrowSettingBean> response) {
                mSettings = response.body().getData();
                mTagRadioGroupPayMode.showOnly(mSettings.getPaymentMethodSystemNames());
                loadBorrow();
            }

            @Override
            public void baseError(Call<BorrowSettingBean> call, Throwable t, int errorCode) {
                networkError(t);
            }
        });
    }

    private void loadBorrow() {
        showProgessDialog();
        // The same intent-derived id is used by renew, so the loan priced here is the one renewed.
        retrofit.create(IRepayLogic.class).getCurrentBorrow(RepayHelper.borrowId(getIntent()))
                .enqueue(new BaseCallback<CurrentBorrowBean>(getThis()) {
                    @Override
                    public void baseSuccess(Call<CurrentBorrowBean> call, Response<CurrentBorrowBean> response) {
                        showFees(response.body().getData());
                    }

                    @Override
                    public void baseError(Call<CurrentBorrowBean> call, Throwable t, int errorCode) {
                        networkError(t);
                    }
                });
    }

    private void showFees(CurrentBorrowBean.DataBean borrow) {
        BorrowSettingBean.DataBean.CyclesBean cycle = null;
        // Picks the cycle whose id equals the loan's daysId. The loop does not break, so with
        // duplicate ids the last match wins.
        for (BorrowSettingBean.DataBean.CyclesBean c : mSettings.getCycles()) {
            if (c.getId() == borrow.getDaysId()) {
                cycle = c;
            }
        }
        BigDecimal amount = new BigDecimal(borrow.getBorrowAmount());
        // The one-day value is a percentage, hence movePointLeft(2). Example: amount 1000, 0.05
        // per day, 7-day cycle: 1000 × 0.05 × 7 = 350, moved to 3.50, rounded half-up to two
        // places.
        BigDecimal renewalFee = amount.multiply(mSettings.getOneDayRenewServiceChargePercentage())
                .multiply(new BigDecimal(cycle.getDays())).movePointLeft(2).setScale(2, RoundingMode.HALF_UP);
        // The cycle's charge uses its percentage with no shift and is rounded to a whole number:
        // 1000 × 0.2 = 200.
        int cycleCharge = amount.multiply(cycle.getServiceChargePercentage()).setScale(0, RoundingMode.HALF_UP).intValue();
        // Overdue interest is the loan's charged service charge above the cycle's own: charged 230
        // against 200 gives 30. A charge at or below the cycle's gives 0, never a negative.
        int overdueInterest = Math.max(0, borrow.getServiceChargeAmount() - cycleCharge);
        // The three integers are summed as int first and then added exactly to the fee: 3.50 + (10
        // + 5 + 30) = 48.50.
        mTotal = renewalFee.add(new BigDecimal(mSettings.getRenewServiceCharge() + borrow.getLateFeeAmount() + overdueInterest));
        mTextRenewal.setText("续借金额 " + amount.toPlainString() + "元，续借期限" + borrow.getDays());
        mTextServiceCharge.setText("续借服务费 " + renewalFee.toPlainString() + "元");
        mTextCounterFee.setText("手续费 " + mSettings.getRenewServiceCharge() + "元");
        mTextLateFee.setText(getString(R.string.repay_late_fee, String.valueOf(borrow.getLateFeeAmount())));
        mTextOverdueInterest.setText(getString(R.string.repay_overdue_interest, String.valueOf(overdueInterest)));
        mTextTotaled.setText("合计 " + mTotal.toPlainString() + "元");
    }

    public void confirmClick(View view) {
        if (mTotal == null) {
            return;
        }
        // Null when no pay mode is checked.
        String payMode = mTagRadioGroupPayMode.getCheckedSystemName();
        if (payMode == null) {
            showToast("请选择支付方式");
            return;
        }
        TransactionPasswordDialog.show(this, "续借费用" + mTotal.toPlainString() + "元", new TransactionPasswordDialog.OnPasswordListener() {
            @Override
            public void onPassword(String password) {
                // payMode is captured here so the mode checked at confirmation is the one paid
                // with, even if the selection changes while the dialog is open.
                renew(password, payMode);
            }
        });
    }

    private void renew(String password, String payMode) {
        showProgessDialog();
        retrofit.create(IRepayLogic.class).renew(RepayHelper.borrowId(getIntent()), password, payMode)
                .enqueue(new BaseCallback<StringDataBean>(getThis()) {
                    @Override
                    public void baseSuccess(Call<StringDataBean> call, Response<StringDataBean> response) {
                        // The reply's data is the new due date, shown as text.
                        showToast("续借成功，请于" + response.body().getData() + "前还款");
                        finish();
                    }

                    @Override
                    public void baseError(Call<StringDataBean> call, Throwable t, int errorCode) {
                        networkError(t);
                    }
                });
    }

    /** A refusal's message is shown by BaseCallback; a failed call gets this. */
    private void networkError(Throwable t) {
        // The isDestroyed check keeps a late reply from showing a toast over a closed screen.
        if (t != null && !isDestroyed()) {
            showToast("网络异常，请稍后再试");
        }
    }
}
