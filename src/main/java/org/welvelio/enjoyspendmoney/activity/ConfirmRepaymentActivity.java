/*
 * Loads the repayment figures for the loan chosen by RepayHelper.borrowId through
 * RepayHelper.load, fills the amount rows and hands the loan settings' pay-mode system names to
 * the pay-mode group. Confirming passes three gates in order: data loaded, a transaction password
 * set, a pay mode chosen. A TransactionPasswordDialog then collects the password, and repay sends
 * it with the borrow id and pay mode. mRepayment links loading and confirming; it stays null until
 * a loan with a pending repayment arrives. A non-zero int in the reply is stored in
 * MainActivity.newCustomerLevelId before the screen closes.
 */
package org.welvelio.enjoyspendmoney.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.bean.IntDataBean;
import org.welvelio.enjoyspendmoney.bean.borrow.RepaymentBean;
import org.welvelio.enjoyspendmoney.network.BaseCallback;
import org.welvelio.enjoyspendmoney.network.api.IRepayLogic;
import org.welvelio.enjoyspendmoney.util.RepayHelper;
import org.welvelio.enjoyspendmoney.widget.customtagview.TagRadioGroup;
import org.welvelio.enjoyspendmoney.widget.customtagview.TagRatioButton;
import org.welvelio.enjoyspendmoney.widget.dialog.TransactionPasswordDialog;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Repaying the loan (extra "borrowId", else the open loan): its amounts and the amount to repay,
 * the pay modes the settings offer; confirming asks for the transaction password and pays. A level
 * reached by repaying is left in MainActivity.newCustomerLevelId.
 */
public class ConfirmRepaymentActivity extends WidgetActivity {

    TextView mTextLoanAmount;
    TextView mTextServiceCharge;
    TextView mTextLateFee;
    TextView mTextRepaymentAmount;
    TagRadioGroup mTagradiogroupPayMode;
    TextView mTextRepaymentAmountLable;
    TagRatioButton mRatioAlipay;
    TagRatioButton mRatioWechat;
    TagRatioButton mRatioUnionpay;
    TagRatioButton mQuickPayment;
    TagRatioButton mLLPayment;
    TextView mTextConfirm;
    TextView mTextOverdueInterest;

    private RepaymentBean.DataBean mRepayment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirm_repayment;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        setTitleText("确认还款");
        RepayHelper.load(getThis(), RepayHelper.borrowId(getIntent()), new RepayHelper.OnRepayment() {
            @Override
            public void onRepayment(RepaymentBean.DataBean data) {
                // With no data, or no pending loan, there is nothing to repay, so the screen
                // closes instead of showing empty figures and mRepayment stays null.
                if (data == null || !data.isHasPendingRepaymentBorrow()) {
                    showToast(getString(R.string.repay_no_loan));
                    finish();
                    return;
                }
                mRepayment = data;
                mTextLoanAmount.setText(getString(R.string.repay_loan_amount, RepayHelper.money(data.getBorrowAmount())));
                mTextServiceCharge.setText(getString(R.string.repay_service_charge, RepayHelper.money(data.getServiceChargeAmount())));
                mTextLateFee.setText(getString(R.string.repay_late_fee, RepayHelper.money(data.getLateFeeAmount())));
                mTextOverdueInterest.setText(getString(R.string.repay_overdue_interest, RepayHelper.money(data.getOverDueServiceChargeAmount())));
                // This total is the same figure that the password dialog's prompt repeats.
                mTextRepaymentAmount.setText(RepayHelper.money(data.getRepaymentAmount()) + "元");
                mTagradiogroupPayMode.showOnly(data.getBorrowSettings().getPaymentMethodSystemNames());
            }
        });
    }

    public void onConfirmClick() {
        // Taps before the data arrives, or after the no-loan path, do nothing.
        if (mRepayment == null) {
            return;
        }
        // The user is sent to set a transaction password first; this screen stays open behind it
        // and the tap sends nothing.
        if (!mRepayment.isHasTransactionsPassword()) {
            showToast("请先设置交易密码");
            startActivity(new Intent(this, SetTransactionsPasswordActivity.class));
            return;
        }
        // Null means no pay mode is checked.
        String payMode = mTagradiogroupPayMode.getCheckedSystemName();
        if (payMode == null) {
            showToast("请选择支付方式");
            return;
        }
        // payMode is captured at this point, so changing the selection while the dialog is open
        // doesn't change the request.
        TransactionPasswordDialog.show(this, "还款" + RepayHelper.money(mRepayment.getRepaymentAmount()) + "元",
                new TransactionPasswordDialog.OnPasswordListener() {
                    @Override
                    public void onPassword(String password) {
                        repay(password, payMode);
                    }
                });
    }

    private void repay(String password, String payMode) {
        showProgessDialog();
        // The borrow id is read from the intent again, the same source the figures were loaded
        // with.
        retrofit.create(IRepayLogic.class).repay(RepayHelper.borrowId(getIntent()), password, payMode)
                .enqueue(new BaseCallback<IntDataBean>(getThis()) {
                    @Override
                    public void baseSuccess(Call<IntDataBean> call, Response<IntDataBean> response) {
                        // A zero reply leaves MainActivity.newCustomerLevelId as it was; any other
                        // value replaces it.
                        if (response.body().getData() != 0) {
                            MainActivity.newCustomerLevelId = response.body().getData();
                        }
                        showToast("还款成功");
                        finish();
                    }

                    @Override
                    public void baseError(Call<IntDataBean> call, Throwable t, int errorCode) {
                        // Only a failure with a Throwable gets this toast; with t null nothing is
                        // shown from here, and the screen stays open.
                        if (t != null) {
                            showToast("网络异常，请稍后再试");
                        }
                    }
                });
    }
}
