/*
 * Binds ChangeTransactionPasswordActivity's old, new and repeated password TagEditView fields and
 * a finish text view, and sends debounced finish taps, with the tapped view, to onFinishClicked.
 * The fields are set only in the constructor, so it must run before they are used. unbind clears
 * them, detaches the listener, drops its private view reference and releases the target.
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

public class ChangeTransactionPasswordActivity_ViewBinding<T extends ChangeTransactionPasswordActivity> implements Unbinder {
  protected T target;

  private View view2131297019;

  @UiThread
  public ChangeTransactionPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTeOldPassword = Utils.findRequiredViewAsType(source, R.id.te_old_password, "field 'mTeOldPassword'", TagEditView.class);
    target.mTeNewPassword = Utils.findRequiredViewAsType(source, R.id.te_new_password, "field 'mTeNewPassword'", TagEditView.class);
    target.mTeNewPasswordAgain = Utils.findRequiredViewAsType(source, R.id.te_new_password_again, "field 'mTeNewPasswordAgain'", TagEditView.class);
    // One lookup of tv_finish gives both the mTvFinish field and the listener view, and castView
    // throws if that view is not a TextView.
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
    // After the first unbind target is null, so any later call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTeOldPassword = null;
    target.mTeNewPassword = null;
    target.mTeNewPasswordAgain = null;
    target.mTvFinish = null;

    view2131297019.setOnClickListener(null);
    view2131297019 = null;

    this.target = null;
  }
}
