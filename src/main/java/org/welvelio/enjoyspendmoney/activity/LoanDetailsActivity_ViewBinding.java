/*
 * Binds a LoanDetailsActivity to its layout. A RecyclerView, three LinearLayouts, a ProcessView
 * and several TextViews are looked up by id and written into the target's fields. Seven views get
 * debounced click listeners that call the target's renewal, repayment, other-platform and four
 * agreement handlers. Three of those views also fill a target field; the other four are bound only
 * for their listener. Every clickable view is kept in a private field so unbind can detach its
 * listener after nulling the target's fields, and unbind works once per instance.
 */
package org.welvelio.enjoyspendmoney.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.widget.customtagview.ProcessView;

public class LoanDetailsActivity_ViewBinding<T extends LoanDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * These seven fields each hold one clickable view, assigned in the constructor and read by
   * unbind to remove its listener.
   */
  private View view2131296386;

  private View view2131296388;

  private View view2131296387;

  private View view2131296389;

  private View view2131296390;

  private View view2131296396;

  private View view2131296398;

  /**
   * UI-thread only. Any lookup throws if source lacks its id or the view is of another type, and
   * lookups run in order, so an early failure leaves later fields unset.
   */
  @UiThread
  public LoanDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The cast checks the class, so the layout must declare a RecyclerView here, as it must a
    // ProcessView at the process id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.aty_loan_details_recycler_process, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutBottomLayout = Utils.findRequiredViewAsType(source, R.id.aty_loan_details_layout_bottom_operation_layout, "field 'mLayoutBottomLayout'", LinearLayout.class);
    target.mTextRenewalServiceCost = Utils.findRequiredViewAsType(source, R.id.aty_loan_details_text_renewal_service_cost, "field 'mTextRenewalServiceCost'", TextView.class);
    target.mTextServiceCost = Utils.findRequiredViewAsType(source, R.id.aty_loan_details_text_loan_service_cost, "field 'mTextServiceCost'", TextView.class);
    target.mTextLoanAnout = Utils.findRequiredViewAsType(source, R.id.aty_loan_details_text_loan_amount, "field 'mTextLoanAnout'", TextView.class);
    target.mTextLoanTerm = Utils.findRequiredViewAsType(source, R.id.aty_loan_details_text_loan_term, "field 'mTextLoanTerm'", TextView.class);
    target.mTextApplicationDate = Utils.findRequiredViewAsType(source, R.id.aty_loan_details_text_application_date, "field 'mTextApplicationDate'", TextView.class);
    target.mTextReceivablesBank = Utils.findRequiredViewAsType(source, R.id.aty_loan_details_text_receivables_bank, "field 'mTextReceivablesBank'", TextView.class);
    target.mTextWaitRepaymentAmount = Utils.findRequiredViewAsType(source, R.id.aty_loan_details_text_wait_repayment_amount, "field 'mTextWaitRepaymentAmount'", TextView.class);
    target.mLayoutAmount = Utils.findRequiredViewAsType(source, R.id.aty_loan_details_layout_wait_repayment_amount, "field 'mLayoutAmount'", LinearLayout.class);
    // Found once untyped, cast for mTextApplicationRenewal, then reused for the listener; the
    // repayment and other-platform views follow the same pattern.
    View view = Utils.findRequiredView(source, R.id.aty_loan_details_text_application_for_renewal, "field 'mTextApplicationRenewal' and method 'onApplicationRenewalClick'");
    target.mTextApplicationRenewal = Utils.castView(view, R.id.aty_loan_details_text_application_for_renewal, "field 'mTextApplicationRenewal'", TextView.class);
    view2131296386 = view;
    // Debounced: after one tap, further taps are ignored until the main thread runs the queued
    // re-enable, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApplicationRenewalClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.aty_loan_details_text_immediate_repayment, "field 'mTextImmediateRepayment' and method 'onImmediateRepaymentClick'");
    target.mTextImmediateRepayment = Utils.castView(view, R.id.aty_loan_details_text_immediate_repayment, "field 'mTextImmediateRepayment'", TextView.class);
    view2131296388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImmediateRepaymentClick();
      }
    });
    target.mProcessView = Utils.findRequiredViewAsType(source, R.id.aty_loan_details_process, "field 'mProcessView'", ProcessView.class);
    target.mProcessLayout = Utils.findRequiredViewAsType(source, R.id.aty_loan_details_process_layout, "field 'mProcessLayout'", LinearLayout.class);
    // Although the field is named as a layout, the code casts this view to TextView, so the layout
    // must hold a TextView at this id.
    view = Utils.findRequiredView(source, R.id.aty_loan_details_text_bottom_other_platform, "field 'mOtherPlatformLayout' and method 'onToOtherPlatform'");
    target.mOtherPlatformLayout = Utils.castView(view, R.id.aty_loan_details_text_bottom_other_platform, "field 'mOtherPlatformLayout'", TextView.class);
    view2131296387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToOtherPlatform();
      }
    });
    // The four agreement views have no fields on the target, so the private fields here are their
    // only references; the target must declare each handler under the exact name used, including
    // onLoadAgreementClick and onWithholding_agreement.
    view = Utils.findRequiredView(source, R.id.aty_loan_details_text_insurance_agreement, "method 'onInsuranceAgreementClick'");
    view2131296389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInsuranceAgreementClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.aty_loan_details_text_loan_agreement, "method 'onLoadAgreementClick'");
    view2131296390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoadAgreementClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.aty_loan_details_text_service_agreement, "method 'onServiceAgreementClick'");
    view2131296396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onServiceAgreementClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.aty_loan_details_text_withholding_agreement, "method 'onWithholding_agreement'");
    view2131296398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWithholding_agreement();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a repeat call, so unbind must run once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the injected fields lets the view hierarchy be released even while the activity
    // object is still referenced.
    target.mRecyclerView = null;
    target.mLayoutBottomLayout = null;
    target.mTextRenewalServiceCost = null;
    target.mTextServiceCost = null;
    target.mTextLoanAnout = null;
    target.mTextLoanTerm = null;
    target.mTextApplicationDate = null;
    target.mTextReceivablesBank = null;
    target.mTextWaitRepaymentAmount = null;
    target.mLayoutAmount = null;
    target.mTextApplicationRenewal = null;
    target.mTextImmediateRepayment = null;
    target.mProcessView = null;
    target.mProcessLayout = null;
    target.mOtherPlatformLayout = null;

    // Each anonymous listener captures target, so detaching them stops the views from keeping the
    // activity reachable.
    view2131296386.setOnClickListener(null);
    view2131296386 = null;
    view2131296388.setOnClickListener(null);
    view2131296388 = null;
    view2131296387.setOnClickListener(null);
    view2131296387 = null;
    view2131296389.setOnClickListener(null);
    view2131296389 = null;
    view2131296390.setOnClickListener(null);
    view2131296390 = null;
    view2131296396.setOnClickListener(null);
    view2131296396 = null;
    view2131296398.setOnClickListener(null);
    view2131296398 = null;

    this.target = null;
  }
}
