/*
 * Shows the bill tab. Each time the tab becomes visible while resumed, load asks RepayHelper for
 * the pending repayment. It then either fills the figures through RepayHelper.showRepayment or
 * shows the empty view. The click handlers open renewal or repayment, or switch MainActivity to
 * the home tab. ButterKnife binds the view fields in onCreateView, and unbind clears them in
 * onDestroyView.
 */
package org.welvelio.enjoyspendmoney.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.ApplicationRenewalActivity;
import org.welvelio.enjoyspendmoney.activity.ConfirmRepaymentActivity;
import org.welvelio.enjoyspendmoney.activity.MainActivity;
import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.bean.borrow.RepaymentBean;
import org.welvelio.enjoyspendmoney.util.RepayHelper;

/** The bill tab: the loan to repay, its figures, renewal and repayment; else an empty view leading home. */
public class BillFragment extends Fragment {

    TextView mTextPendingRepayment;
    TextView mTextRepaymentDate;
    TextView mTextRepaymentDays;
    TextView mTextRepaymentState;
    TextView mTextLoanAmount;
    TextView mTextServiceCharge;
    TextView mTextLateFee;
    TextView mTextOverdueInterest;
    TextView mTextLoanDate;
    TextView mTextLoanTern;
    TextView mTextBank;
    TextView mApplicationText;
    View mEmptyView;
    TextView mTextLoan;
    View mBottomLayout;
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

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs for a hidden tab. This check keeps a hidden fragment from loading,
        // and onHiddenChanged covers the moment it is shown.
        if (!isHidden()) {
            load();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Checking isResumed keeps a show that happens while paused from loading twice, because
        // onResume will load it anyway.
        if (!hidden && isResumed()) {
            load();
        }
    }

    private void load() {
        // The host must be a WidgetActivity or the cast throws. The result arrives later through
        // the callback, not as a return value.
        RepayHelper.load((WidgetActivity) getActivity(), null, new RepayHelper.OnRepayment() {
            @Override
            public void onRepayment(RepaymentBean.DataBean data) {
                // The answer can arrive after onDestroyView has unbound the views. A null
                // mTextBank means they are gone, so nothing is touched.
                if (mTextBank == null) {
                    return;
                }
                // A null data counts as nothing to repay. The empty view is then shown, and the
                // content and bottom bar are hidden.
                boolean pending = data != null && data.isHasPendingRepaymentBorrow();
                mEmptyView.setVisibility(pending ? View.GONE : View.VISIBLE);
                mRepaymentContentView.setVisibility(pending ? View.VISIBLE : View.GONE);
                mBottomLayout.setVisibility(pending ? View.VISIBLE : View.GONE);
                if (pending) {
                    RepayHelper.showRepayment(getActivity(), data, mTextPendingRepayment, mTextRepaymentDate,
                            mTextRepaymentDays, mTextRepaymentState, mTextLoanAmount, mTextServiceCharge, mTextLateFee,
                            mTextOverdueInterest, mTextLoanDate, mTextLoanTern, mTextBank);
                }
            }
        });
    }

    public void onApplicationRenewalClick() {
        startActivity(new Intent(getActivity(), ApplicationRenewalActivity.class));
    }

    public void onLoanMoney() {
        ((MainActivity) getActivity()).showTab(MainActivity.TAB_INDEX);
    }

    public void onImmediateRepaymentClick() {
        startActivity(new Intent(getActivity(), ConfirmRepaymentActivity.class));
    }
}
