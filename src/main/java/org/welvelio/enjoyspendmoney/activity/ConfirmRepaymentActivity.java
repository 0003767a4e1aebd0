package org.welvelio.enjoyspendmoney.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.widget.customtagview.TagRadioGroup;
import org.welvelio.enjoyspendmoney.widget.customtagview.TagRatioButton;

public class ConfirmRepaymentActivity extends WidgetActivity {

    @BindView(R.id.aty_confirm_repayment_text_loan_amount)
    TextView mTextLoanAmount;
    @BindView(R.id.aty_confirm_repayment_text_service_charge)
    TextView mTextServiceCharge;
    @BindView(R.id.aty_confirm_repayment_text_late_fee)
    TextView mTextLateFee;
    @BindView(R.id.aty_confirm_repayment_text_repayment_amount)
    TextView mTextRepaymentAmount;
    @BindView(R.id.aty_confirm_repayment_tagradiogroup_pay_mode)
    TagRadioGroup mTagradiogroupPayMode;
    @BindView(R.id.aty_confirm_repayment_text_repayment_amount_lable)
    TextView mTextRepaymentAmountLable;
    @BindView(R.id.aty_confirm_repayment_ratio_alipay)
    TagRatioButton mRatioAlipay;
    @BindView(R.id.aty_confirm_repayment_ratio_wechat)
    TagRatioButton mRatioWechat;
    @BindView(R.id.aty_confirm_repayment_ratio_unionpay)
    TagRatioButton mRatioUnionpay;
    @BindView(R.id.aty_confirm_repayment_ratio_quick_payment)
    TagRatioButton mQuickPayment;
    @BindView(R.id.ty_confirm_repayment_ratio_llpay)
    TagRatioButton mLLPayment;
    @BindView(R.id.aty_confirm_repayment_text_confirm)
    TextView mTextConfirm;
    @BindView(R.id.aty_confirm_repayment_text_overdue_interest)
    TextView mTextOverdueInterest;

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirm_repayment;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
    }

    @OnClick(R.id.aty_confirm_repayment_text_confirm)
    public void onConfirmClick() {
    }
}
