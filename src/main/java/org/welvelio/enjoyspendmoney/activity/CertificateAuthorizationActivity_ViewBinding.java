/*
 * Binds CertificateAuthorizationActivity's six text views to fields and wires an agree view to
 * onClickAgree. The agree view is found only for its listener and is never stored on the target,
 * so this binding holds the only reference to it. unbind nulls the six fields, removes the
 * listener and releases the target, and it throws if called again.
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

public class CertificateAuthorizationActivity_ViewBinding<T extends CertificateAuthorizationActivity> implements Unbinder {
  protected T target;

  private View view2131296330;

  @UiThread
  public CertificateAuthorizationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mCenterTextView = Utils.findRequiredViewAsType(source, R.id.aty_certificate_authorization_center_text, "field 'mCenterTextView'", TextView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.aty_certificate_authorization_title, "field 'mTitleTextView'", TextView.class);
    target.mAppName = Utils.findRequiredViewAsType(source, R.id.aty_certificate_authorization_app_name, "field 'mAppName'", TextView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.aty_certificate_authorization_text_name, "field 'mTextName'", TextView.class);
    target.mIdNumber = Utils.findRequiredViewAsType(source, R.id.aty_certificate_authorization_text_id_card_number, "field 'mIdNumber'", TextView.class);
    target.mTextData = Utils.findRequiredViewAsType(source, R.id.aty_certificate_authorization_text_date, "field 'mTextData'", TextView.class);
    // The error description names only the method, because this view backs no field.
    view = Utils.findRequiredView(source, R.id.aty_certificate_authorization_text_agree, "method 'onClickAgree'");
    view2131296330 = view;
    // The listener captures the final target parameter, so it keeps calling that same activity
    // until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAgree();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCenterTextView = null;
    target.mTitleTextView = null;
    target.mAppName = null;
    target.mTextName = null;
    target.mIdNumber = null;
    target.mTextData = null;

    // Detaching here is the only way the agree listener is dropped, because no target field points
    // at its view.
    view2131296330.setOnClickListener(null);
    view2131296330 = null;

    this.target = null;
  }
}
