/*
 * Wires an IWantPaymentsActivity to the views of its layout and later undoes that wiring. The
 * constructor looks up eleven required TextViews by resource id and stores each in a field of the
 * target. It then attaches debounced click listeners to two views, which forward taps to the
 * target's renewal and immediate-repayment handlers. Both clickable views are also kept in this
 * object so unbind can detach their listeners; unbind then nulls every injected field and the
 * target, and may run only once per instance.
 */
package org.welvelio.enjoyspendmoney.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.welvelio.enjoyspendmoney.R;

public class IWantPaymentsActivity_ViewBinding<T extends IWantPaymentsActivity> implements Unbinder {
  protected T target;

  private View view2131296497;

  /**
   * The immediate-repayment view has no field on the target, so this reference is the only way
   * unbind can reach it to remove its listener.
   */
  private View view2131296499;

  /**
   * Must run on the UI thread. Each lookup throws if source lacks the id or the view is not the
   * expected type, so a layout change fails here rather than as a later null field. target is
   * final because the anonymous listeners capture it.
   */
  @UiThread
  public IWantPaymentsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTextPendingRepayment = Utils.findRequiredViewAsType(source, R.id.aty_want_payments_text_pending_repayment, "field 'mTextPendingRepayment'", TextView.class);
    target.mTextRepaymentDate = Utils.findRequiredViewAsType(source, R.id.aty_want_payments_text_repayment_date, "field 'mTextRepaymentDate'", TextView.class);
    target.mTextRepaymentDays = Utils.findRequiredViewAsType(source, R.id.aty_want_payments_text_repayment_days, "field 'mTextRepaymentDays'", TextView.class);
    target.mTextRepaymentState = Utils.findRequiredViewAsType(source, R.id.aty_want_payments_text_repayment_state, "field 'mTextRepaymentState'", TextView.class);
    target.mTextLoanAmount = Utils.findRequiredViewAsType(source, R.id.aty_want_payments_text_loan_amount, "field 'mTextLoanAmount'", TextView.class);
    target.mTextServiceCharge = Utils.findRequiredViewAsType(source, R.id.aty_want_payments_text_service_charge, "field 'mTextServiceCharge'", TextView.class);
    target.mTextLateFee = Utils.findRequiredViewAsType(source, R.id.aty_want_payments_text_late_fee, "field 'mTextLateFee'", TextView.class);
    target.mTextOverdueInterest = Utils.findRequiredViewAsType(source, R.id.aty_want_payments_text_overdue_interest, "field 'mTextOverdueInterest'", TextView.class);
    target.mTextLoanDate = Utils.findRequiredViewAsType(source, R.id.aty_want_payments_text_loan_date, "field 'mTextLoanDate'", TextView.class);
    target.mTextLoanTern = Utils.findRequiredViewAsType(source, R.id.aty_want_payments_text_loan_tern, "field 'mTextLoanTern'", TextView.class);
    target.mTextBank = Utils.findRequiredViewAsType(source, R.id.aty_want_payments_text_bank, "field 'mTextBank'", TextView.class);
    // One lookup serves both the field and the click handler: the untyped view is found once, cast
    // for mApplicationText, then reused for the listener.
    View view = Utils.findRequiredView(source, R.id.aty_want_payments_text_application_for_renewal, "field 'mApplicationText' and method 'onApplicationRenewalClick'");
    target.mApplicationText = Utils.castView(view, R.id.aty_want_payments_text_application_for_renewal, "field 'mApplicationText'", TextView.class);
    view2131296497 = view;
    // After one tap, debounced listeners ignore further taps until the main thread runs the queued
    // re-enable, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApplicationRenewalClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.aty_want_payments_text_immediate_repayment, "method 'onImmediateRepaymentClick'");
    view2131296499 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImmediateRepaymentClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

    // Each listener holds target, so it is detached before the view reference is dropped;
    // otherwise the views would keep the activity reachable.
    view2131296497.setOnClickListener(null);
    view2131296497 = null;
    view2131296499.setOnClickListener(null);
    view2131296499 = null;

    // Cleared last, which arms the null check above for any later call.
    this.target = null;
  }
}
