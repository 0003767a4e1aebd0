/*
 * Connects BillFragment to its inflated layout. The constructor looks up each view by id under
 * source, stores it in the fragment's fields and attaches click listeners that call back into the
 * fragment; unbind undoes all of that. The fragment's view fields are usable only after the
 * constructor has run and until unbind is called. unbind works once, and a second call throws. The
 * three private View fields keep the clickable views so unbind can detach their listeners, even
 * for a view the fragment has no field for.
 */
package org.welvelio.enjoyspendmoney.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.welvelio.enjoyspendmoney.R;

/**
 * Generic in T, so the fragment fields and callbacks are reached through the exact fragment type
 * the binding was made for.
 */
public class BillFragment_ViewBinding<T extends BillFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove this view's listener; set together with the listener in the
   * constructor.
   */
  private View applicationRenewalView;

  private View loanView;

  private View immediateRepaymentView;

  /**
   * Marked for the UI thread, where view lookups and listener changes belong.
   */
  @UiThread
  public BillFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or the view is not a
    // TextView. The quoted text is used in that error message.
    target.mTextPendingRepayment = Utils.findRequiredViewAsType(source, R.id.fragment_bill_text_pending_repayment, "field 'mTextPendingRepayment'", TextView.class);
    target.mTextRepaymentDate = Utils.findRequiredViewAsType(source, R.id.fragment_bill_text_repayment_date, "field 'mTextRepaymentDate'", TextView.class);
    target.mTextRepaymentDays = Utils.findRequiredViewAsType(source, R.id.fragment_bill_text_repayment_days, "field 'mTextRepaymentDays'", TextView.class);
    target.mTextRepaymentState = Utils.findRequiredViewAsType(source, R.id.fragment_bill_text_repayment_state, "field 'mTextRepaymentState'", TextView.class);
    target.mTextLoanAmount = Utils.findRequiredViewAsType(source, R.id.fragment_bill_text_loan_amount, "field 'mTextLoanAmount'", TextView.class);
    target.mTextServiceCharge = Utils.findRequiredViewAsType(source, R.id.fragment_bill_text_service_charge, "field 'mTextServiceCharge'", TextView.class);
    target.mTextLateFee = Utils.findRequiredViewAsType(source, R.id.fragment_bill_text_late_fee, "field 'mTextLateFee'", TextView.class);
    target.mTextOverdueInterest = Utils.findRequiredViewAsType(source, R.id.fragment_bill_text_overdue_interest, "field 'mTextOverdueInterest'", TextView.class);
    target.mTextLoanDate = Utils.findRequiredViewAsType(source, R.id.fragment_bill_text_loan_date, "field 'mTextLoanDate'", TextView.class);
    target.mTextLoanTern = Utils.findRequiredViewAsType(source, R.id.fragment_bill_text_loan_tern, "field 'mTextLoanTern'", TextView.class);
    target.mTextBank = Utils.findRequiredViewAsType(source, R.id.fragment_bill_text_bank, "field 'mTextBank'", TextView.class);
    // Looked up once and used twice, so the fragment field and the click handler refer to the same
    // view.
    View view = Utils.findRequiredView(source, R.id.fragment_bill_text_application_for_renewal, "field 'mApplicationText' and method 'onApplicationRenewalClick'");
    target.mApplicationText = Utils.castView(view, R.id.fragment_bill_text_application_for_renewal, "field 'mApplicationText'", TextView.class);
    applicationRenewalView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a fast double tap
    // calls onApplicationRenewalClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onApplicationRenewalClick();
      }
    });
    // Stored as a plain View, so no type check is made beyond the lookup.
    target.mEmptyView = Utils.findRequiredView(source, R.id.fragment_loan_details_view_empty, "field 'mEmptyView'");
    view = Utils.findRequiredView(source, R.id.fragment_bill_empty_text_loan, "field 'mTextLoan' and method 'onLoanMoney'");
    target.mTextLoan = Utils.castView(view, R.id.fragment_bill_empty_text_loan, "field 'mTextLoan'", TextView.class);
    loanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLoanMoney();
      }
    });
    target.mBottomLayout = Utils.findRequiredView(source, R.id.fragment_bill_layout_bottom_layout, "field 'mBottomLayout'");
    target.mRepaymentContentView = Utils.findRequiredView(source, R.id.fragment_bill_layout_content, "field 'mRepaymentContentView'");
    // This view gets a listener but no fragment field, so immediateRepaymentView is its only
    // reference for unbind.
    view = Utils.findRequiredView(source, R.id.fragment_bill_text_immediate_repayment, "method 'onImmediateRepaymentClick'");
    immediateRepaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onImmediateRepaymentClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading into a local first lets the null check reject a repeat call before any view is
    // touched.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping the fragment's references to these views lets the old layout be collected while the
    // fragment itself lives on.
    target.mTextPendingRepayment = null;
    target.mTextRepaymentDate = null;
    target.mTextRepaymentDays = null;
    target.mTextRepaymentState = null;
    target.mTextLoanAmount = null;
    target.mTextServiceCharge = null;
    target.mTextLateFee = null;
    target.mTextOverdueInterest = null;
    target.mTextLoanDate = null;
    target.mTextLoanTern = null;
    target.mTextBank = null;
    target.mApplicationText = null;
    target.mEmptyView = null;
    target.mTextLoan = null;
    target.mBottomLayout = null;
    target.mRepaymentContentView = null;

    // Listeners are removed because each anonymous listener holds target, which would otherwise
    // stay reachable from the views.
    applicationRenewalView.setOnClickListener(null);
    applicationRenewalView = null;
    loanView.setOnClickListener(null);
    loanView = null;
    immediateRepaymentView.setOnClickListener(null);
    immediateRepaymentView = null;

    // Marks the binding as used up, so any later unbind call throws at the check above.
    this.target = null;
  }
}
