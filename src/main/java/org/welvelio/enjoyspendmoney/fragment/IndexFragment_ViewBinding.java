/*
 * Wires the index screen's layout into an IndexFragment: the constructor looks up six views by id
 * and stores them in the fragment's fields, then finds five clickable views and attaches debounced
 * listeners that call the fragment's click handlers. The binding keeps the fragment and the
 * clickable views so that unbind can later clear the fragment's view fields, detach every listener
 * and mark itself as used. Build it once per inflated view on the UI thread, and call unbind at
 * most once.
 */
package org.welvelio.enjoyspendmoney.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.widget.AutoVerticalScrollTextView;
import org.welvelio.enjoyspendmoney.widget.ScaleView3;

public class IndexFragment_ViewBinding<T extends IndexFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind treats null as meaning the bindings were
   * already cleared.
   */
  protected T target;

  /**
   * The clickable views below are held only so unbind can remove their listeners, since the
   * fragment has no fields for them.
   */
  private View imageSwitchView;

  private View loanApplyView;

  private View imageHelpView;

  private View loanRecordView;

  private View bottomBannerView;

  @UiThread
  public IndexFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for each clickable view, which is copied into its own field before the
    // next lookup overwrites it.
    View view;
    // The quoted text only labels the binding in the error raised when the view is absent or has
    // another type.
    target.mScaleView = Utils.findRequiredViewAsType(source, R.id.fragment_index_scale, "field 'mScaleView'", ScaleView3.class);
    target.mTextLoadHint = Utils.findRequiredViewAsType(source, R.id.fragment_index_text_hint, "field 'mTextLoadHint'", TextView.class);
    target.mTextLoadMoney = Utils.findRequiredViewAsType(source, R.id.fragment_index_text_money, "field 'mTextLoadMoney'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.fragment_index_text_title, "field 'mTitle'", TextView.class);
    target.mBorrowRecords = Utils.findRequiredViewAsType(source, R.id.fragment_index_BorrowRecords, "field 'mBorrowRecords'", AutoVerticalScrollTextView.class);
    target.mTopViewParent = Utils.findRequiredViewAsType(source, R.id.fragment_index_pager, "field 'mTopViewParent'", ViewPager.class);
    // A plain lookup with no cast, because only a click listener is needed here.
    view = Utils.findRequiredView(source, R.id.fragment_index_image_switch, "method 'onClickSwitchPager'");
    imageSwitchView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled, so rapid taps call onClickSwitchPager once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSwitchPager();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_index_text_apply_load, "method 'onClickLoan'");
    loanApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLoan();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_index_image_help, "method 'onClickHelp'");
    imageHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHelp();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_index_text_loan_record, "method 'onClickLoanRecord'");
    loanRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLoanRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_index_bottom_banner, "method 'onClickBottomBanner'");
    bottomBannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBottomBanner();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // The field is read into a local so the null check and the clearing below work on one
    // reference.
    T target = this.target;
    // A second unbind, or one after the fragment's bindings were cleared, fails here instead of
    // dereferencing null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mScaleView = null;
    target.mTextLoadHint = null;
    target.mTextLoadMoney = null;
    target.mTitle = null;
    target.mBorrowRecords = null;
    target.mTopViewParent = null;

    // Removing the listener breaks the view's reference to the anonymous listener, which captures
    // target, so a surviving view cannot keep the fragment alive.
    imageSwitchView.setOnClickListener(null);
    imageSwitchView = null;
    loanApplyView.setOnClickListener(null);
    loanApplyView = null;
    imageHelpView.setOnClickListener(null);
    imageHelpView = null;
    loanRecordView.setOnClickListener(null);
    loanRecordView = null;
    bottomBannerView.setOnClickListener(null);
    bottomBannerView = null;

    // Cleared last, so the already-cleared check above fires on any later call.
    this.target = null;
  }
}
