package org.welvelio.enjoyspendmoney.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import org.welvelio.enjoyspendmoney.R;

public class BillFragment extends Fragment {

    @BindView(R.id.fragment_bill_text_pending_repayment)
    TextView mTextPendingRepayment;
    @BindView(R.id.fragment_bill_text_repayment_date)
    TextView mTextRepaymentDate;
    @BindView(R.id.fragment_bill_text_repayment_days)
    TextView mTextRepaymentDays;
    @BindView(R.id.fragment_bill_text_repayment_state)
    TextView mTextRepaymentState;
    @BindView(R.id.fragment_bill_text_loan_amount)
    TextView mTextLoanAmount;
    @BindView(R.id.fragment_bill_text_service_charge)
    TextView mTextServiceCharge;
    @BindView(R.id.fragment_bill_text_late_fee)
    TextView mTextLateFee;
    @BindView(R.id.fragment_bill_text_overdue_interest)
    TextView mTextOverdueInterest;
    @BindView(R.id.fragment_bill_text_loan_date)
    TextView mTextLoanDate;
    @BindView(R.id.fragment_bill_text_loan_tern)
    TextView mTextLoanTern;
    @BindView(R.id.fragment_bill_text_bank)
    TextView mTextBank;
    @BindView(R.id.fragment_bill_text_application_for_renewal)
    TextView mApplicationText;
    @BindView(R.id.fragment_loan_details_view_empty)
    View mEmptyView;
    @BindView(R.id.fragment_bill_empty_text_loan)
    TextView mTextLoan;
    @BindView(R.id.fragment_bill_layout_bottom_layout)
    View mBottomLayout;
    @BindView(R.id.fragment_bill_layout_content)
    View mRepaymentContentView;

    private Unbinder mUnbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bill, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    @OnClick(R.id.fragment_bill_text_application_for_renewal)
    public void onApplicationRenewalClick() {
    }

    @OnClick(R.id.fragment_bill_empty_text_loan)
    public void onLoanMoney() {
    }

    @OnClick(R.id.fragment_bill_text_immediate_repayment)
    public void onImmediateRepaymentClick() {
    }
}
