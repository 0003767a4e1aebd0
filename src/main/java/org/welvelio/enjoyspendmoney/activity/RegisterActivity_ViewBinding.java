/*
 * Binds the registration screen: a phone TextView and three TagEditView inputs are looked up and
 * stored on the activity, and the confirm view gets a debounced listener that calls
 * onRegisterClicked. The confirm view is bound only for its click, so it is held solely in
 * viewConfirm; unbind, allowed once, nulls the four fields, removes that listener and clears
 * target.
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

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  private View viewConfirm;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mPhoneText = Utils.findRequiredViewAsType(source, R.id.aty_register_password_phone_text, "field 'mPhoneText'", TextView.class);
    target.mVerifyTe = Utils.findRequiredViewAsType(source, R.id.aty_register_password_verify_te, "field 'mVerifyTe'", TagEditView.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.aty_register_password_password, "field 'mPassword'", TagEditView.class);
    target.mInvite = Utils.findRequiredViewAsType(source, R.id.aty_register_password_invite, "field 'mInvite'", TagEditView.class);
    // The description names only the method because no activity field receives this view; a
    // missing id still throws.
    view = Utils.findRequiredView(source, R.id.aty_register_password_confirm_text, "method 'onRegisterClicked'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhoneText = null;
    target.mVerifyTe = null;
    target.mPassword = null;
    target.mInvite = null;

    // Without this the anonymous listener would keep target reachable through the confirm view.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;

    this.target = null;
  }
}
