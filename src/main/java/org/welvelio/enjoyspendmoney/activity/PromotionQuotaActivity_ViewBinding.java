/*
 * Binds the three value rows of the promotion-quota screen to the activity's fields and routes a
 * debounced tap on each to its own handler. The constructor looks up and casts each view, storing
 * it both on target and in a private field; unbind, callable once, nulls target's three fields,
 * detaches the three listeners and clears target.
 */
package org.welvelio.enjoyspendmoney.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.widget.ValueTextView;

public class PromotionQuotaActivity_ViewBinding<T extends PromotionQuotaActivity> implements Unbinder {
  protected T target;

  private View viewSocial;

  private View viewHouseFund;

  private View viewBankCredit;

  /**
   * Each handler takes no view argument, so the activity needs no id check to know which row was
   * tapped; source must contain all three ids as ValueTextView views or construction throws.
   */
  @UiThread
  public PromotionQuotaActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.aty_promotion_quota_text_social, "field 'mSocial' and method 'onSocialClicked'");
    target.mSocial = Utils.castView(view, R.id.aty_promotion_quota_text_social, "field 'mSocial'", ValueTextView.class);
    viewSocial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSocialClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.aty_promotion_quota_text_house_fund, "field 'mHouseFund' and method 'onHouseFundClicked'");
    target.mHouseFund = Utils.castView(view, R.id.aty_promotion_quota_text_house_fund, "field 'mHouseFund'", ValueTextView.class);
    viewHouseFund = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHouseFundClicked();
      }
    });
    // The field name and handler name appear in the description strings only for error messages;
    // the assignment and the call below are what must match the activity.
    view = Utils.findRequiredView(source, R.id.aty_promotion_quota_text_bank_credit, "field 'mBankHredit' and method 'onBankCredit'");
    target.mBankHredit = Utils.castView(view, R.id.aty_promotion_quota_text_bank_credit, "field 'mBankHredit'", ValueTextView.class);
    viewBankCredit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBankCredit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSocial = null;
    target.mHouseFund = null;
    target.mBankHredit = null;

    // Listeners come off before the view references are dropped, so no view keeps a callback into
    // target.
    viewSocial.setOnClickListener(null);
    viewSocial = null;
    viewHouseFund.setOnClickListener(null);
    viewHouseFund = null;
    viewBankCredit.setOnClickListener(null);
    viewBankCredit = null;

    this.target = null;
  }
}
