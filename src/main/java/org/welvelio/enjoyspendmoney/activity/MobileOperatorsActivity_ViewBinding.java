/*
 * Binds a MobileOperatorsActivity to its phone and password TagEditViews, agreement CheckBox and
 * protocol TextView. Debounced taps on the protocol view are routed to onProtocolClick together
 * with the tapped view. unbind nulls the four fields, detaches the one listener and clears the
 * target, and may run only once.
 */
package org.welvelio.enjoyspendmoney.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.widget.customtagview.TagEditView;

public class MobileOperatorsActivity_ViewBinding<T extends MobileOperatorsActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the protocol view so unbind can remove its listener.
   */
  private View view2131297040;

  @UiThread
  public MobileOperatorsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTageditPhone = Utils.findRequiredViewAsType(source, R.id.aty_mobil_operators_tagedit_phone, "field 'mTageditPhone'", TagEditView.class);
    target.mTageditPassword = Utils.findRequiredViewAsType(source, R.id.aty_mobil_operators_tagedit_password, "field 'mTageditPassword'", TagEditView.class);
    target.mCheckAgreement = Utils.findRequiredViewAsType(source, R.id.aty_mobil_operators_check_agreement, "field 'mCheckAgreement'", CheckBox.class);
    // Found once untyped, then reused for both the mProtocol field and the click listener.
    View view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'mProtocol' and method 'onProtocolClick'");
    target.mProtocol = Utils.castView(view, R.id.tv_protocol, "field 'mProtocol'", TextView.class);
    view2131297040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is forwarded, so the handler receives the protocol view itself.
        target.onProtocolClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws if the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTageditPhone = null;
    target.mTageditPassword = null;
    target.mCheckAgreement = null;
    target.mProtocol = null;

    view2131297040.setOnClickListener(null);
    view2131297040 = null;

    this.target = null;
  }
}
