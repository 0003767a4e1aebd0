package org.welvelio.enjoyspendmoney.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;

public class IWantPaymentsActivity extends WidgetActivity {

    @BindView(R.id.aty_want_payments_text_pending_repayment)
    TextView mTextPendingRepayment;
    @BindView(R.id.aty_want_payments_text_repayment_date)
    TextView mTextRepaymentDate;
    @BindView(R.id.aty_want_payments_text_repayment_days)
    TextView mTextRepaymentDays;
    @BindView(R.id.aty_want_payments_text_repayment_state)
    TextView mTextRepaymentState;
    @BindView(R.id.aty_want_payments_text_loan_amount)
    TextView mTextLoanAmount;
    @BindView(R.id.aty_want_payments_text_service_charge)
    TextView mTextServiceCharge;
    @BindView(R.id.aty_want_payments_text_late_fee)
    TextView mTextLateFee;
    @BindView(R.id.aty_want_payments_text_overdue_interest)
    TextView mTextOverdueInterest;
    @BindView(R.id.aty_want_payments_text_loan_date)
    TextView mTextLoanDate;
    @BindView(R.id.aty_want_payments_text_loan_tern)
    TextView mTextLoanTern;
    @BindView(R.id.aty_want_payments_text_bank)
    TextView mTextBank;
    @BindView(R.id.aty_want_payments_text_application_for_renewal)
    TextView mApplicationText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_i_want_payments;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
    }

    @OnClick(R.id.aty_want_payments_text_application_for_renewal)
    public void onApplicationRenewalClick() {
    }

    @OnClick(R.id.aty_want_payments_text_immediate_repayment)
    public void onImmediateRepaymentClick() {
    }
}
