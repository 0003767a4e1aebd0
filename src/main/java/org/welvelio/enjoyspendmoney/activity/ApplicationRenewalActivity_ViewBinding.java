/*
 * Connects ApplicationRenewalActivity's layout to its fields: the renewal and service-charge
 * layouts, a pay-mode tag radio group with five payment option buttons, fee and total text views,
 * and a confirm button. The constructor resolves each view from source by id, casts it to the
 * declared type, and puts one debouncing listener on the confirm view that passes the clicked view
 * to confirmClick. unbind reverses this in one pass, nulling every bound field, detaching the
 * listener and releasing the target, and it may run only once.
 */
package org.welvelio.enjoyspendmoney.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.widget.customtagview.TagRadioGroup;
import org.welvelio.enjoyspendmoney.widget.customtagview.TagRatioButton;

public class ApplicationRenewalActivity_ViewBinding<T extends ApplicationRenewalActivity> implements Unbinder {
  /**
   * The activity being bound. It becomes null after unbind, and that is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Kept so unbind can remove the confirm listener even though mConfirm, which holds the same
   * view, is cleared first.
   */
  private View view2131296312;

  @UiThread
  public ApplicationRenewalActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws an exception naming the field if the id is missing
    // or the view is not of the given class, so a layout change shows up at bind time rather than
    // later.
    target.mTextRenewal = Utils.findRequiredViewAsType(source, R.id.aty_want_loan_text_renewal, "field 'mTextRenewal'", TextView.class);
    target.mLayoutRenewal = Utils.findRequiredViewAsType(source, R.id.aty_want_loan_layout_renewal, "field 'mLayoutRenewal'", LinearLayout.class);
    target.mLayoutServiceChargen = Utils.findRequiredViewAsType(source, R.id.aty_want_loan_layout_preferential, "field 'mLayoutServiceChargen'", LinearLayout.class);
    target.mTagRadioGroupPayMode = Utils.findRequiredViewAsType(source, R.id.aty_application_renewal_tagradiogroup_pay_mode, "field 'mTagRadioGroupPayMode'", TagRadioGroup.class);
    target.mTagRadioButtonLLPay = Utils.findRequiredViewAsType(source, R.id.aty_application_renewal_ratio_llpay, "field 'mTagRadioButtonLLPay'", TagRatioButton.class);
    target.mTagRadioButtonQuickPayment = Utils.findRequiredViewAsType(source, R.id.aty_application_renewal_quick_payment, "field 'mTagRadioButtonQuickPayment'", TagRatioButton.class);
    target.mTagRadioButtonAliPay = Utils.findRequiredViewAsType(source, R.id.aty_application_renewal_ratio_alipay, "field 'mTagRadioButtonAliPay'", TagRatioButton.class);
    target.mTagRadioButtoWeChat = Utils.findRequiredViewAsType(source, R.id.aty_application_renewal_ratio_wechat, "field 'mTagRadioButtoWeChat'", TagRatioButton.class);
    target.mTagRadioButtonUnionPay = Utils.findRequiredViewAsType(source, R.id.aty_application_renewal_ratio_unionpay, "field 'mTagRadioButtonUnionPay'", TagRatioButton.class);
    target.mTextServiceCharge = Utils.findRequiredViewAsType(source, R.id.aty_want_loan_text_service_charge, "field 'mTextServiceCharge'", TextView.class);
    // Bound as a plain View with no cast, so any view type at this id is accepted.
    target.mIncludeServiceCharge = Utils.findRequiredView(source, R.id.aty_want_loan_include_service_charge, "field 'mIncludeServiceCharge'");
    target.mTextCounterFee = Utils.findRequiredViewAsType(source, R.id.aty_want_loan_text_counter_fee, "field 'mTextCounterFee'", TextView.class);
    target.mTextLateFee = Utils.findRequiredViewAsType(source, R.id.aty_want_loan_text_late_fee, "field 'mTextLateFee'", TextView.class);
    target.mTextOverdueInterest = Utils.findRequiredViewAsType(source, R.id.aty_want_loan_text_overdue_interest, "field 'mTextOverdueInterest'", TextView.class);
    target.mTextTotaled = Utils.findRequiredViewAsType(source, R.id.aty_want_loan_text_totaled, "field 'mTextTotaled'", TextView.class);
    // The confirm view is looked up once and serves both as the mConfirm field and as the click
    // target.
    view = Utils.findRequiredView(source, R.id.aty_application_renewal_text_confirm, "field 'mConfirm' and method 'confirmClick'");
    target.mConfirm = Utils.castView(view, R.id.aty_application_renewal_text_confirm, "field 'mConfirm'", TextView.class);
    view2131296312 = view;
    // DebouncingOnClickListener drops clicks that come in quick succession after one is accepted,
    // so a fast double tap does not call confirmClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextRenewal = null;
    target.mLayoutRenewal = null;
    target.mLayoutServiceChargen = null;
    target.mTagRadioGroupPayMode = null;
    target.mTagRadioButtonLLPay = null;
    target.mTagRadioButtonQuickPayment = null;
    target.mTagRadioButtonAliPay = null;
    target.mTagRadioButtoWeChat = null;
    target.mTagRadioButtonUnionPay = null;
    target.mTextServiceCharge = null;
    target.mIncludeServiceCharge = null;
    target.mTextCounterFee = null;
    target.mTextLateFee = null;
    target.mTextOverdueInterest = null;
    target.mTextTotaled = null;
    target.mConfirm = null;

    view2131296312.setOnClickListener(null);
    view2131296312 = null;

    this.target = null;
  }
}
