/*
 * Binds CreditLoginActivity's layout, area text and submit text fields from source. It also wires
 * debounced taps on the area view to onAreaClick() and on the submit view to onSubmitClick().
 * unbind() nulls the three fields, detaches both listeners and drops the target; calling it a
 * second time throws.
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
import org.welvelio.enjoyspendmoney.widget.ValueTextView;

public class CreditLoginActivity_ViewBinding<T extends CreditLoginActivity> implements Unbinder {
  protected T target;

  private View areaView;

  private View submitView;

  @UiThread
  public CreditLoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mLayout = Utils.findRequiredViewAsType(source, R.id.aty_bind_credit_layout, "field 'mLayout'", LinearLayout.class);
    // One lookup serves both mAreaTextView and the onAreaClick handler. castView then requires the
    // found view to be a ValueTextView.
    View view = Utils.findRequiredView(source, R.id.aty_bind_credit_text_area, "field 'mAreaTextView' and method 'onAreaClick'");
    target.mAreaTextView = Utils.castView(view, R.id.aty_bind_credit_text_area, "field 'mAreaTextView'", ValueTextView.class);
    areaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAreaClick();
      }
    });
    // Reuses the local view for the submit button. areaView already holds the earlier view, so
    // overwriting the local loses nothing.
    view = Utils.findRequiredView(source, R.id.aty_bind_credit_text_submit, "field 'mSubmitTextView' and method 'onSubmitClick'");
    target.mSubmitTextView = Utils.castView(view, R.id.aty_bind_credit_text_submit, "field 'mSubmitTextView'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayout = null;
    target.mAreaTextView = null;
    target.mSubmitTextView = null;

    // Both listeners are cleared before the target is dropped, so neither handler can run against
    // the nulled fields.
    areaView.setOnClickListener(null);
    areaView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
