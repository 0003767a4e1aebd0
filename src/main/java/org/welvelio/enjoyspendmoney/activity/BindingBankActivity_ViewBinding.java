/*
 * Binds BindingBankActivity's ten views, nine TagEditView fields and one bind text view. Five of
 * them also get debouncing click listeners that send taps to selectBankName, showFlag, toProvince,
 * toRegion and onViewClicked, and none of these handlers receives the view. The constructor fills
 * the fields in lookup order. unbind clears all ten fields, detaches the five listeners from views
 * held privately here, and releases the target.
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

public class BindingBankActivity_ViewBinding<T extends BindingBankActivity> implements Unbinder {
  protected T target;

  /**
   * Each of the five private view fields keeps one clickable view, so unbind can still detach that
   * view's listener after the target's fields are nulled.
   */
  private View view2131296319;

  private View view2131296324;

  private View view2131296321;

  private View view2131296322;

  private View view2131296320;

  @UiThread
  public BindingBankActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mNameTagEdit = Utils.findRequiredViewAsType(source, R.id.aty_binding_bank_name, "field 'mNameTagEdit'", TagEditView.class);
    target.mIdCodeTagEdit = Utils.findRequiredViewAsType(source, R.id.aty_binding_bank_id_code, "field 'mIdCodeTagEdit'", TagEditView.class);
    // Views that are both a field and a click target use findRequiredView and then castView, so
    // one lookup serves both. castView throws if the view is not a TagEditView.
    view = Utils.findRequiredView(source, R.id.aty_binding_bank_bank_name, "field 'mBankNameTagEdit' and method 'selectBankName'");
    target.mBankNameTagEdit = Utils.castView(view, R.id.aty_binding_bank_bank_name, "field 'mBankNameTagEdit'", TagEditView.class);
    view2131296319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectBankName();
      }
    });
    view = Utils.findRequiredView(source, R.id.aty_binding_bank_load_tag, "field 'mLoadTagTagEdit' and method 'showFlag'");
    target.mLoadTagTagEdit = Utils.castView(view, R.id.aty_binding_bank_load_tag, "field 'mLoadTagTagEdit'", TagEditView.class);
    view2131296324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFlag();
      }
    });
    // Plain input fields with no listener are bound directly by id and type.
    target.mBankCodeTagEdit = Utils.findRequiredViewAsType(source, R.id.aty_binding_bank_bank_code, "field 'mBankCodeTagEdit'", TagEditView.class);
    view = Utils.findRequiredView(source, R.id.aty_binding_bank_handle_province, "field 'mHandleProvinceTagEdit' and method 'toProvince'");
    target.mHandleProvinceTagEdit = Utils.castView(view, R.id.aty_binding_bank_handle_province, "field 'mHandleProvinceTagEdit'", TagEditView.class);
    view2131296321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toProvince();
      }
    });
    // setOnClickListener replaces any listener the view already had, so only one handler per view
    // is active.
    view = Utils.findRequiredView(source, R.id.aty_binding_bank_handle_region, "field 'mHandleRegionTagEdit' and method 'toRegion'");
    target.mHandleRegionTagEdit = Utils.castView(view, R.id.aty_binding_bank_handle_region, "field 'mHandleRegionTagEdit'", TagEditView.class);
    view2131296322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRegion();
      }
    });
    target.mPhoneTagEdit = Utils.findRequiredViewAsType(source, R.id.aty_binding_bank_phone, "field 'mPhoneTagEdit'", TagEditView.class);
    target.mPhoneCodeTagEdit = Utils.findRequiredViewAsType(source, R.id.aty_binding_bank_phone_code, "field 'mPhoneCodeTagEdit'", TagEditView.class);
    view = Utils.findRequiredView(source, R.id.aty_binding_bank_button, "field 'mBindText' and method 'onViewClicked'");
    target.mBindText = Utils.castView(view, R.id.aty_binding_bank_button, "field 'mBindText'", TextView.class);
    view2131296320 = view;
    // onViewClicked takes no argument, so the tapped view is discarded.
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
    // Throws on reuse, because target is null after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNameTagEdit = null;
    target.mIdCodeTagEdit = null;
    target.mBankNameTagEdit = null;
    target.mLoadTagTagEdit = null;
    target.mBankCodeTagEdit = null;
    target.mHandleProvinceTagEdit = null;
    target.mHandleRegionTagEdit = null;
    target.mPhoneTagEdit = null;
    target.mPhoneCodeTagEdit = null;
    target.mBindText = null;

    // Each listener is removed before its private reference is dropped. The order among the five
    // does not matter, since each view is independent.
    view2131296319.setOnClickListener(null);
    view2131296319 = null;
    view2131296324.setOnClickListener(null);
    view2131296324 = null;
    view2131296321.setOnClickListener(null);
    view2131296321 = null;
    view2131296322.setOnClickListener(null);
    view2131296322 = null;
    view2131296320.setOnClickListener(null);
    view2131296320 = null;

    this.target = null;
  }
}
