/*
 * Binds ChangeLoginPasswordActivity's three password TagEditView fields and a finish text view,
 * and sends debounced taps on the finish view, with that view, to onFinishClicked. unbind clears
 * the four fields, removes the listener and the private view reference, and releases the target. A
 * second unbind throws.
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

public class ChangeLoginPasswordActivity_ViewBinding<T extends ChangeLoginPasswordActivity> implements Unbinder {
  protected T target;

  private View view2131297019;

  @UiThread
  public ChangeLoginPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The activity's layout must define te_old_password, te_new_password and
    // te_new_password_again, or these lookups throw at bind time.
    target.mTeOldPassword = Utils.findRequiredViewAsType(source, R.id.te_old_password, "field 'mTeOldPassword'", TagEditView.class);
    target.mTeNewPassword = Utils.findRequiredViewAsType(source, R.id.te_new_password, "field 'mTeNewPassword'", TagEditView.class);
    target.mTeNewPasswordAgain = Utils.findRequiredViewAsType(source, R.id.te_new_password_again, "field 'mTeNewPasswordAgain'", TagEditView.class);
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'mTvFinish' and method 'onFinishClicked'");
    target.mTvFinish = Utils.castView(view, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
    view2131297019 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTeOldPassword = null;
    target.mTeNewPassword = null;
    target.mTeNewPasswordAgain = null;
    target.mTvFinish = null;

    // Listener removal uses the private view field, because mTvFinish was nulled just above.
    view2131297019.setOnClickListener(null);
    view2131297019 = null;

    this.target = null;
  }
}
