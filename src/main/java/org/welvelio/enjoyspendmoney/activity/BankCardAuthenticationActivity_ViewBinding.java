/*
 * Binds BankCardAuthenticationActivity's six TagEditView input fields and its submit text view,
 * and sends taps on the submit view, along with the tapped view, to onClicks. The constructor
 * resolves every view from source by id and type. unbind clears those fields, removes the single
 * listener and drops the target, so the binding cannot be reused.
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
import org.welvelio.enjoyspendmoney.widget.customtagview.TagEditView;

public class BankCardAuthenticationActivity_ViewBinding<T extends BankCardAuthenticationActivity> implements Unbinder {
  protected T target;

  private View view2131296415;

  @UiThread
  public BankCardAuthenticationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mCardholder = Utils.findRequiredViewAsType(source, R.id.aty_make_bank_tagedit_cardholder, "field 'mCardholder'", TagEditView.class);
    target.mIdcardNumber = Utils.findRequiredViewAsType(source, R.id.aty_make_bank_tagedit_idcard_number, "field 'mIdcardNumber'", TagEditView.class);
    target.mBankNumber = Utils.findRequiredViewAsType(source, R.id.aty_make_bank_tagedit_bank_number, "field 'mBankNumber'", TagEditView.class);
    target.mBankDeposit = Utils.findRequiredViewAsType(source, R.id.aty_make_bank_tagedit_bank_deposit, "field 'mBankDeposit'", TagEditView.class);
    target.mBankReserveMobileNumber = Utils.findRequiredViewAsType(source, R.id.aty_make_bank_tagedit_bank_reserve_mobile_number, "field 'mBankReserveMobileNumber'", TagEditView.class);
    target.mSendVerify = Utils.findRequiredViewAsType(source, R.id.aty_make_bank_tagedit_send_verify, "field 'mSendVerify'", TagEditView.class);
    // One lookup serves both the mSubmit field and the listener, and the error text names both, so
    // a missing id reports each use.
    view = Utils.findRequiredView(source, R.id.aty_make_bank_text_bind, "field 'mSubmit' and method 'onClicks'");
    target.mSubmit = Utils.castView(view, R.id.aty_make_bank_text_bind, "field 'mSubmit'", TextView.class);
    view2131296415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClicks receives the clicked view, which here is always the submit view.
        target.onClicks(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCardholder = null;
    target.mIdcardNumber = null;
    target.mBankNumber = null;
    target.mBankDeposit = null;
    target.mBankReserveMobileNumber = null;
    target.mSendVerify = null;
    target.mSubmit = null;

    // Removing the listener makes the view let go of the anonymous listener, which holds target.
    view2131296415.setOnClickListener(null);
    view2131296415 = null;

    this.target = null;
  }
}
