/*
 * Binds IndexFragment2 to its layout: twelve views go into the fragment's fields, and two
 * clickable views get listeners that call back into the fragment. The constructor fills the
 * fields, and unbind empties them and detaches the listeners. Only one unbind is allowed, and the
 * second throws. The two private View fields exist so unbind can reach the clickable views.
 */
package org.welvelio.enjoyspendmoney.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.widget.AutoVerticalScrollTextView;
import org.welvelio.enjoyspendmoney.widget.CircularProgressBar;
import org.welvelio.enjoyspendmoney.widget.MySeekBar;

public class IndexFragment2_ViewBinding<T extends IndexFragment2> implements Unbinder {
  protected T target;

  /**
   * Set right after the loan agreement listener is attached; read only by unbind to remove that
   * listener.
   */
  private View loanAgreementView;

  private View loadMoneyTextView;

  /**
   * Must run on the UI thread with source holding every id below, or a required lookup throws.
   */
  @UiThread
  public IndexFragment2_ViewBinding(final T target, View source) {
    this.target = target;

    // The required typed lookup fails if the view at this id is not a ConvenientBanner, so
    // changing the layout means changing this class too.
    target.mBannerTop = Utils.findRequiredViewAsType(source, R.id.fragment_home_carousel_pager, "field 'mBannerTop'", ConvenientBanner.class);
    target.mBorrowRecords = Utils.findRequiredViewAsType(source, R.id.fragment_home_BorrowRecords, "field 'mBorrowRecords'", AutoVerticalScrollTextView.class);
    target.mCircularProgressbar = Utils.findRequiredViewAsType(source, R.id.fragment_home_circular_progressbar, "field 'mCircularProgressbar'", CircularProgressBar.class);
    target.mProgressbarProgress = Utils.findRequiredViewAsType(source, R.id.fragment_home_progressbar_progress, "field 'mProgressbarProgress'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.fragment_home_seekBar, "field 'mSeekBar'", MySeekBar.class);
    target.mMinLoadMoneyText = Utils.findRequiredViewAsType(source, R.id.fragment_home_min_load_money_text, "field 'mMinLoadMoneyText'", TextView.class);
    target.mMaxLoadMoneyText = Utils.findRequiredViewAsType(source, R.id.fragment_home_max_load_money_text, "field 'mMaxLoadMoneyText'", TextView.class);
    target.mLoadDateText = Utils.findRequiredViewAsType(source, R.id.fragment_home_load_date_text, "field 'mLoadDateText'", TextView.class);
    target.mServerMoneyText = Utils.findRequiredViewAsType(source, R.id.fragment_home_server_money_text, "field 'mServerMoneyText'", TextView.class);
    // This single view serves as mImgLoanAgreement and as the trigger for showLoanAgreementDialog.
    View view = Utils.findRequiredView(source, R.id.fragment_home_img_loan_agreement, "field 'mImgLoanAgreement' and method 'showLoanAgreementDialog'");
    target.mImgLoanAgreement = Utils.castView(view, R.id.fragment_home_img_loan_agreement, "field 'mImgLoanAgreement'", ImageView.class);
    loanAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Unlike the other callbacks, this one receives the tapped view itself as an argument.
        target.showLoanAgreementDialog(clickedView);
      }
    });
    // fragment_home_tv_load_money is a different id from fragment_home_load_money_text, which is
    // bound further down only for its click.
    target.mLoadMoney = Utils.findRequiredViewAsType(source, R.id.fragment_home_tv_load_money, "field 'mLoadMoney'", TextView.class);
    target.mArrivalMoneyText = Utils.findRequiredViewAsType(source, R.id.fragment_home_arrival_money_text, "field 'mArrivalMoneyText'", TextView.class);
    // This view is bound only for its click, so no fragment field holds it and loadMoneyTextView
    // keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.fragment_home_load_money_text, "method 'onViewClicked'");
    loadMoneyTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, after which target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All twelve fields are nulled, so any fragment code reading them after unbind sees null.
    target.mBannerTop = null;
    target.mBorrowRecords = null;
    target.mCircularProgressbar = null;
    target.mProgressbarProgress = null;
    target.mSeekBar = null;
    target.mMinLoadMoneyText = null;
    target.mMaxLoadMoneyText = null;
    target.mLoadDateText = null;
    target.mServerMoneyText = null;
    target.mImgLoanAgreement = null;
    target.mLoadMoney = null;
    target.mArrivalMoneyText = null;

    // Both listeners hold target, so removing them stops the old views from keeping the fragment
    // reachable.
    loanAgreementView.setOnClickListener(null);
    loanAgreementView = null;
    loadMoneyTextView.setOnClickListener(null);
    loadMoneyTextView = null;

    // After this line the binding holds no references, and the only valid thing left to do with it
    // is discard it.
    this.target = null;
  }
}
