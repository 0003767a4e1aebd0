/*
 * Binds FindPasswordActivity's phone, verification and password views from source. It routes
 * debounced taps on the submit view to onViewClicked(). unbind() nulls the three fields, removes
 * the listener and releases the target; a repeated call throws.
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

public class FindPasswordActivity_ViewBinding<T extends FindPasswordActivity> implements Unbinder {
  protected T target;

  private View submitView;

  @UiThread
  public FindPasswordActivity_ViewBinding(T target, View source) {
    this.target = target;

    // mPhoneText is looked up as a plain TextView, while the verify and password entries must be
    // TagEditViews. A layout whose view types differ fails at these lookups.
    target.mPhoneText = Utils.findRequiredViewAsType(source, R.id.te_phone, "field 'mPhoneText'", TextView.class);
    target.mVerify = Utils.findRequiredViewAsType(source, R.id.te_verify, "field 'mVerify'", TagEditView.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.te_password, "field 'mPassword'", TagEditView.class);
    // The submit view gets no field on the target; it is kept only in submitView so unbind() can
    // detach the handler.
    View view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhoneText = null;
    target.mVerify = null;
    target.mPassword = null;

    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
