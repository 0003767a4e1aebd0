/*
 * Binds the password TagEditView to the activity's mTePassword field and forwards debounced clicks
 * on the finish view to onFinishClick, passing the clicked view. unbind clears the field, removes
 * the listener and drops the target, and may run only once.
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

public class SetTransactionsPasswordActivity_ViewBinding<T extends SetTransactionsPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can detach the finish click listener.
   */
  private View viewFinish;

  @UiThread
  public SetTransactionsPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTePassword = Utils.findRequiredViewAsType(source, R.id.te_password, "field 'mTePassword'", TagEditView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onFinishClick'");
    viewFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFinishClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTePassword = null;

    viewFinish.setOnClickListener(null);
    viewFinish = null;

    this.target = null;
  }
}
