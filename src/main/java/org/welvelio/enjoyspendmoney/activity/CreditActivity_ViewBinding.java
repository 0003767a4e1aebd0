/*
 * Binds CreditActivity's three TagEditView fields from source and sends debounced taps on the
 * confirm view to target.onViewClicked(). unbind() reverses both steps and may run only once,
 * since a second call finds target null and throws.
 */
package org.welvelio.enjoyspendmoney.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.widget.customtagview.TagEditView;

public class CreditActivity_ViewBinding<T extends CreditActivity> implements Unbinder {
  protected T target;

  private View confirmView;

  @UiThread
  public CreditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTagUserName = Utils.findRequiredViewAsType(source, R.id.aty_credit_tag_user_name, "field 'mTagUserName'", TagEditView.class);
    target.mTagPassword = Utils.findRequiredViewAsType(source, R.id.aty_credit_tag_password, "field 'mTagPassword'", TagEditView.class);
    target.mTagCode = Utils.findRequiredViewAsType(source, R.id.aty_credit_tag_code, "field 'mTagCode'", TagEditView.class);
    // The confirm view is used only for its click handler. It gets no field on the target, just
    // the private confirmView reference, which unbind() needs to clear the listener.
    View view = Utils.findRequiredView(source, R.id.aty_credit_text_confirm, "method 'onViewClicked'");
    confirmView = view;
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

    target.mTagUserName = null;
    target.mTagPassword = null;
    target.mTagCode = null;

    // Clears the listener before the target is released, so a pending tap cannot call
    // onViewClicked() on an unbound activity.
    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
