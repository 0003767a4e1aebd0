/*
 * Shows the loan the user must repay and opens the renewal or repayment screen for it. On each
 * resume, RepayHelper loads the loan chosen through RepayHelper.borrowId(getIntent()). It then
 * either fills eleven detail views through RepayHelper.showRepayment, or blanks them and shows a
 * no-loan message. The mPending flag set by that load gates both buttons, and this screen's intent
 * extras are forwarded so the next screen works on the same loan.
 */
package org.welvelio.enjoyspendmoney.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.bean.borrow.RepaymentBean;
import org.welvelio.enjoyspendmoney.util.RepayHelper;

/** The loan to repay (extra "borrowId", else the open loan) as the bill tab shows it; renewal, repayment. */
public class IWantPaymentsActivity extends WidgetActivity {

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

    @Override
    public int getLayoutId() {
        return R.layout.activity_i_want_payments;
    }

    /**
     * False until a load answers, and false again after any load whose data is null or has no
     * pending loan. In that state both buttons only toast the no-loan message.
     */
    private boolean mPending;

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        setTitleText("我要还款");
    }

    /** Loaded on every return, so a repayment or renewal made meanwhile shows. */
    @Override
    protected void onResume() {
        super.onResume();
        RepayHelper.load(getThis(), RepayHelper.borrowId(getIntent()), new RepayHelper.OnRepayment() {
            @Override
            public void onRepayment(RepaymentBean.DataBean data) {
                mPending = data != null && data.isHasPendingRepaymentBorrow();
                // mApplicationText is not in this array, so neither branch below touches it.
                TextView[] views = {mTextPendingRepayment, mTextRepaymentDate, mTextRepaymentDays, mTextRepaymentState,
                        mTextLoanAmount, mTextServiceCharge, mTextLateFee, mTextOverdueInterest, mTextLoanDate, mTextLoanTern, mTextBank};
                if (mPending) {
                    RepayHelper.showRepayment(getThis(), data, views);
                } else {
                    // Every view is cleared so values from an earlier load do not linger. The
                    // first view then carries the no-loan text.
                    for (TextView view : views) {
                        view.setText(null);
                    }
                    mTextPendingRepayment.setText(R.string.repay_no_loan);
                }
            }
        });
    }

    public void onApplicationRenewalClick() {
        open(ApplicationRenewalActivity.class);
    }

    public void onImmediateRepaymentClick() {
        open(ConfirmRepaymentActivity.class);
    }

    /**
     * Copies all of this screen's extras, including any borrowId, onto the next screen's intent.
     * Without a pending loan it only toasts.
     */
    private void open(Class<?> screen) {
        if (mPending) {
            startActivity(new Intent(this, screen).putExtras(getIntent()));
        } else {
            showToast(getString(R.string.repay_no_loan));
        }
    }
}
