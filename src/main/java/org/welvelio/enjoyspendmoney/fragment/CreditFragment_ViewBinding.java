/*
 * Connects CreditFragment to its layout. The constructor looks up views by id under source, casts
 * them into the fragment's fields, and hooks six tag views to click callbacks on the fragment;
 * unbind reverses this. The fragment's view fields are usable only between construction and
 * unbind. unbind may run once, and a second call throws. The six private View fields each hold a
 * clickable view, so unbind can detach its listener.
 */
package org.welvelio.enjoyspendmoney.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.widget.ScaleView2;
import org.welvelio.enjoyspendmoney.widget.customtagview.CreditTagView;

/**
 * T lets a subclass of CreditFragment be bound while its fields and callbacks stay typed as that
 * subclass.
 */
public class CreditFragment_ViewBinding<T extends CreditFragment> implements Unbinder {
  protected T target;

  /**
   * Each of these private fields is set in the constructor right after its listener is attached
   * and is read only in unbind.
   */
  private View personalInfoView;

  private View contactView;

  private View bankCardView;

  private View sesameCreditView;

  private View mobileCarrierView;

  private View taobaoView;

  /**
   * To be called on the UI thread, once per inflated layout, before the fragment reads any bound
   * field.
   */
  @UiThread
  public CreditFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView throws if ct_personal_info is missing, and castView throws if that view is
    // not a CreditTagView. The quoted text names the field and method in the error.
    View view = Utils.findRequiredView(source, R.id.ct_personal_info, "field 'mPersonalInfo' and method 'onPersonalInfoClicked'");
    target.mPersonalInfo = Utils.castView(view, R.id.ct_personal_info, "field 'mPersonalInfo'", CreditTagView.class);
    personalInfoView = view;
    // The debouncing listener ignores rapid repeat taps, so onPersonalInfoClicked fires once per
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPersonalInfoClicked();
      }
    });
    // These three text views carry no click handler, so only their fragment fields are set and
    // nothing else needs cleaning up for them.
    target.mTextAmount = Utils.findRequiredViewAsType(source, R.id.tv_credit_amount, "field 'mTextAmount'", TextView.class);
    target.mTextLimit = Utils.findRequiredViewAsType(source, R.id.tv_credit_limit, "field 'mTextLimit'", TextView.class);
    target.mTextHint = Utils.findRequiredViewAsType(source, R.id.tv_authentication_hint, "field 'mTextHint'", TextView.class);
    // Reuses the local view variable; its earlier value is already saved in personalInfoView, so
    // overwriting it loses nothing.
    view = Utils.findRequiredView(source, R.id.ct_contact, "field 'mContact' and method 'onContactClicked'");
    target.mContact = Utils.castView(view, R.id.ct_contact, "field 'mContact'", CreditTagView.class);
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onContactClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ct_bankcard, "field 'mBankCard' and method 'onBankCardClicked'");
    target.mBankCard = Utils.castView(view, R.id.ct_bankcard, "field 'mBankCard'", CreditTagView.class);
    bankCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBankCardClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ct_sesame_credit, "field 'mSesameCredit' and method 'onSesameCreditClicked'");
    target.mSesameCredit = Utils.castView(view, R.id.ct_sesame_credit, "field 'mSesameCredit'", CreditTagView.class);
    sesameCreditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSesameCreditClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ct_mobile_carrier, "field 'mMobileCarrier' and method 'onMobileCarrierClicked'");
    target.mMobileCarrier = Utils.castView(view, R.id.ct_mobile_carrier, "field 'mMobileCarrier'", CreditTagView.class);
    mobileCarrierView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMobileCarrierClicked();
      }
    });
    // The callback name onTaoBaoCLick must match the fragment's method exactly, letter case
    // included, or this line does not compile.
    view = Utils.findRequiredView(source, R.id.ct_taobao_carrier, "field 'mTaobao' and method 'onTaoBaoCLick'");
    target.mTaobao = Utils.castView(view, R.id.ct_taobao_carrier, "field 'mTaobao'", CreditTagView.class);
    taobaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTaoBaoCLick();
      }
    });
    // Typed as ScaleView2, so the lookup fails if the layout puts a different view class at
    // cl_circle.
    target.mCompletionRate = Utils.findRequiredViewAsType(source, R.id.cl_circle, "field 'mCompletionRate'", ScaleView2.class);
    target.mTvFinishRate = Utils.findRequiredViewAsType(source, R.id.tv_finish_rate, "field 'mTvFinishRate'", TextView.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.rl_top_bar, "field 'mTopBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws here, before any view reference is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears all twelve fragment fields bound above, so the fragment holds no views from this
    // layout after unbind.
    target.mPersonalInfo = null;
    target.mTextAmount = null;
    target.mTextLimit = null;
    target.mTextHint = null;
    target.mContact = null;
    target.mBankCard = null;
    target.mSesameCredit = null;
    target.mMobileCarrier = null;
    target.mTaobao = null;
    target.mCompletionRate = null;
    target.mTvFinishRate = null;
    target.mTopBar = null;

    // Each listener is detached before its reference is dropped, so no view keeps target reachable
    // through a listener.
    personalInfoView.setOnClickListener(null);
    personalInfoView = null;
    contactView.setOnClickListener(null);
    contactView = null;
    bankCardView.setOnClickListener(null);
    bankCardView = null;
    sesameCreditView.setOnClickListener(null);
    sesameCreditView = null;
    mobileCarrierView.setOnClickListener(null);
    mobileCarrierView = null;
    taobaoView.setOnClickListener(null);
    taobaoView = null;

    // Nulled last, so the checks above still see a live target during the cleanup.
    this.target = null;
  }
}
