/*
 * Connects a ConfirmRepaymentActivity to the views of its inflated layout. The constructor looks
 * up each required view in source by resource id, checks its type, stores it on the target, and
 * routes debounced taps on the confirm view to target.onConfirmClick(). unbind() undoes all of
 * this by nulling the view fields, detaching the click listener and dropping the target. It is
 * meant to run once after construction; a second call throws IllegalStateException.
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
import org.welvelio.enjoyspendmoney.widget.customtagview.TagRadioGroup;
import org.welvelio.enjoyspendmoney.widget.customtagview.TagRatioButton;

public class ConfirmRepaymentActivity_ViewBinding<T extends ConfirmRepaymentActivity> implements Unbinder {
  /**
   * Holds the activity from construction until unbind(). After that it is null, which is how
   * unbind() detects a repeated call.
   */
  protected T target;

  /**
   * Kept so unbind() can remove the confirm view's click listener without looking the view up
   * again.
   */
  private View confirmView;

  @UiThread
  public ConfirmRepaymentActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // message names the quoted field. A layout that lacks any of these views therefore fails here
    // rather than later through a null field.
    target.mTextLoanAmount = Utils.findRequiredViewAsType(source, R.id.aty_confirm_repayment_text_loan_amount, "field 'mTextLoanAmount'", TextView.class);
    target.mTextServiceCharge = Utils.findRequiredViewAsType(source, R.id.aty_confirm_repayment_text_service_charge, "field 'mTextServiceCharge'", TextView.class);
    target.mTextLateFee = Utils.findRequiredViewAsType(source, R.id.aty_confirm_repayment_text_late_fee, "field 'mTextLateFee'", TextView.class);
    target.mTextRepaymentAmount = Utils.findRequiredViewAsType(source, R.id.aty_confirm_repayment_text_repayment_amount, "field 'mTextRepaymentAmount'", TextView.class);
    target.mTagradiogroupPayMode = Utils.findRequiredViewAsType(source, R.id.aty_confirm_repayment_tagradiogroup_pay_mode, "field 'mTagradiogroupPayMode'", TagRadioGroup.class);
    target.mTextRepaymentAmountLable = Utils.findRequiredViewAsType(source, R.id.aty_confirm_repayment_text_repayment_amount_lable, "field 'mTextRepaymentAmountLable'", TextView.class);
    target.mRatioAlipay = Utils.findRequiredViewAsType(source, R.id.aty_confirm_repayment_ratio_alipay, "field 'mRatioAlipay'", TagRatioButton.class);
    target.mRatioWechat = Utils.findRequiredViewAsType(source, R.id.aty_confirm_repayment_ratio_wechat, "field 'mRatioWechat'", TagRatioButton.class);
    target.mRatioUnionpay = Utils.findRequiredViewAsType(source, R.id.aty_confirm_repayment_ratio_unionpay, "field 'mRatioUnionpay'", TagRatioButton.class);
    target.mQuickPayment = Utils.findRequiredViewAsType(source, R.id.aty_confirm_repayment_ratio_quick_payment, "field 'mQuickPayment'", TagRatioButton.class);
    target.mLLPayment = Utils.findRequiredViewAsType(source, R.id.ty_confirm_repayment_ratio_llpay, "field 'mLLPayment'", TagRatioButton.class);
    // One lookup serves both the mTextConfirm field and the onConfirmClick handler, and the quoted
    // description names both uses.
    View view = Utils.findRequiredView(source, R.id.aty_confirm_repayment_text_confirm, "field 'mTextConfirm' and method 'onConfirmClick'");
    target.mTextConfirm = Utils.castView(view, R.id.aty_confirm_repayment_text_confirm, "field 'mTextConfirm'", TextView.class);
    confirmView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until a re-enable step posted
    // to the view has run. This keeps a rapid double tap from calling onConfirmClick() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
    target.mTextOverdueInterest = Utils.findRequiredViewAsType(source, R.id.aty_confirm_repayment_text_overdue_interest, "field 'mTextOverdueInterest'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind(), which would otherwise reach confirmView after it had been
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTextLoanAmount = null;
    target.mTextServiceCharge = null;
    target.mTextLateFee = null;
    target.mTextRepaymentAmount = null;
    target.mTagradiogroupPayMode = null;
    target.mTextRepaymentAmountLable = null;
    target.mRatioAlipay = null;
    target.mRatioWechat = null;
    target.mRatioUnionpay = null;
    target.mQuickPayment = null;
    target.mLLPayment = null;
    target.mTextConfirm = null;
    target.mTextOverdueInterest = null;

    // Detaching the listener stops a late tap from reaching onConfirmClick() after the fields
    // above have been nulled.
    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
