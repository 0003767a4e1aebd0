/*
 * Binds DepositBankActivity's five TagEditView fields from source and attaches three debounced
 * click handlers. The province view calls toProvince(), the region view calls toRegion(), and the
 * next view calls submit(). unbind() nulls the fields, removes every listener through its saved
 * view reference and releases the target. It must not be called twice.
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

public class DepositBankActivity_ViewBinding<T extends DepositBankActivity> implements Unbinder {
  protected T target;

  /**
   * The three private view fields pair one-to-one with the listeners set in the constructor. They
   * exist so unbind() can remove those listeners.
   */
  private View currentProvinceView;

  private View currentRegionView;

  private View nextView;

  @UiThread
  public DepositBankActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mNameTagEdit = Utils.findRequiredViewAsType(source, R.id.aty_deposit_bank_name, "field 'mNameTagEdit'", TagEditView.class);
    target.mIdCodeTagEdit = Utils.findRequiredViewAsType(source, R.id.aty_deposit_bank_id_code, "field 'mIdCodeTagEdit'", TagEditView.class);
    target.mPhoneTagEdit = Utils.findRequiredViewAsType(source, R.id.aty_deposit_bank_phone, "field 'mPhoneTagEdit'", TagEditView.class);
    // The province and region views are bound both as fields on the target and as click sources. A
    // single lookup and cast covers both uses of each view.
    View view = Utils.findRequiredView(source, R.id.aty_deposit_bank_current_province, "field 'mCurrentProvinceTagEdit' and method 'toProvince'");
    target.mCurrentProvinceTagEdit = Utils.castView(view, R.id.aty_deposit_bank_current_province, "field 'mCurrentProvinceTagEdit'", TagEditView.class);
    currentProvinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toProvince();
      }
    });
    view = Utils.findRequiredView(source, R.id.aty_deposit_bank_current_region, "field 'mCurrentRegionTagEdit' and method 'toRegion'");
    target.mCurrentRegionTagEdit = Utils.castView(view, R.id.aty_deposit_bank_current_region, "field 'mCurrentRegionTagEdit'", TagEditView.class);
    currentRegionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRegion();
      }
    });
    // The next view has no field on the target; only its submit() handler is wired.
    view = Utils.findRequiredView(source, R.id.aty_deposit_bank_next, "method 'submit'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() throws here instead of dereferencing the view fields that the first call
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNameTagEdit = null;
    target.mIdCodeTagEdit = null;
    target.mPhoneTagEdit = null;
    target.mCurrentProvinceTagEdit = null;
    target.mCurrentRegionTagEdit = null;

    // Clears all three listeners, matching the three set in the constructor, so no handler can run
    // after the fields are gone.
    currentProvinceView.setOnClickListener(null);
    currentProvinceView = null;
    currentRegionView.setOnClickListener(null);
    currentRegionView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    this.target = null;
  }
}
