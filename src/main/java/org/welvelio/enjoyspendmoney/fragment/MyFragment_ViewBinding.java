/*
 * Wires the profile screen's layout into a MyFragment: the constructor finds every view it needs
 * by id, fills the fragment's fields and attaches debounced click listeners that call the
 * fragment's handler methods. Some views are only fields, some only click targets, and several are
 * both, found once and used for both roles. The binding keeps each clicked view so that unbind can
 * detach the listeners, null the fragment's view fields and then refuse to run again. Build it
 * once per inflated view on the UI thread, before the fragment reads those fields.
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

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.widget.BubbleFrameLayout;
import org.welvelio.enjoyspendmoney.widget.CheckGroup;
import org.welvelio.enjoyspendmoney.widget.ValueTextView;
import org.welvelio.enjoyspendmoney.widget.circleimageview.CircleImageView;

public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
  /**
   * Holds the fragment between construction and unbind; null afterwards marks the binding as
   * spent.
   */
  protected T target;

  /**
   * Each of these eleven views gets a listener in the constructor and is kept only so unbind can
   * remove it.
   */
  private View avatarView;

  private View editBankView;

  private View messageView;

  private View returnView;

  private View recordView;

  private View couponView;

  private View inviteView;

  private View settingView;

  private View promotionQuotaView;

  private View cooperationView;

  private View mallView;

  @UiThread
  public MyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Field-only lookups find the view and check its class in one call, and the quoted text
    // appears only in the error message.
    target.mBubbleLevelBackground = Utils.findRequiredViewAsType(source, R.id.fragment_my_bubble_level_background, "field 'mBubbleLevelBackground'", ImageView.class);
    target.mBubbleLevelTitle = Utils.findRequiredViewAsType(source, R.id.fragment_my_bubble_level_title, "field 'mBubbleLevelTitle'", TextView.class);
    target.mBubbleCreditLines = Utils.findRequiredViewAsType(source, R.id.fragment_my_bubble_creditLines, "field 'mBubbleCreditLines'", TextView.class);
    target.mBubbleServiceChargePercentage = Utils.findRequiredViewAsType(source, R.id.fragment_my_bubble_serviceChargePercentage, "field 'mBubbleServiceChargePercentage'", TextView.class);
    target.mBubbleRepaymentTimesForUpgradeLevel = Utils.findRequiredViewAsType(source, R.id.fragment_my_bubble_repaymentTimesForUpgradeLevel, "field 'mBubbleRepaymentTimesForUpgradeLevel'", TextView.class);
    target.mBubbleLevelLayout = Utils.findRequiredViewAsType(source, R.id.fragment_my_bubble_level_layout, "field 'mBubbleLevelLayout'", BubbleFrameLayout.class);
    target.mGradeRadioGroup = Utils.findRequiredViewAsType(source, R.id.fragment_my_grade_radio_group, "field 'mGradeRadioGroup'", CheckGroup.class);
    // A view that is both a field and a click target is looked up once, and the description names
    // both roles so an error points at either.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mAvatar' and method 'onAvatarClick'");
    // castView checks that the found view is a CircleImageView before storing it; the same view
    // object then gets the listener.
    target.mAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mAvatar'", CircleImageView.class);
    avatarView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one is
    // handled, so a double tap calls onAvatarClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClick();
      }
    });
    // The bank icon and the two bank text views are fields only, with no click handling.
    target.mBankIcon = Utils.findRequiredViewAsType(source, R.id.fragment_my_bank_icon_image, "field 'mBankIcon'", ImageView.class);
    target.mBankNameText = Utils.findRequiredViewAsType(source, R.id.fragment_my_bank_name_text, "field 'mBankNameText'", TextView.class);
    target.mBankCodeText = Utils.findRequiredViewAsType(source, R.id.fragment_my_bank_code_text, "field 'mBankCodeText'", TextView.class);
    // The id is used as written here and must match the layout exactly, or this lookup throws.
    view = Utils.findRequiredView(source, R.id.fragmnet_my_edit_bankcard_text, "field 'mBankEditText' and method 'onEditBank'");
    target.mBankEditText = Utils.castView(view, R.id.fragmnet_my_edit_bankcard_text, "field 'mBankEditText'", TextView.class);
    editBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditBank();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'mMessage' and method 'onMessageClick'");
    target.mMessage = Utils.castView(view, R.id.iv_message, "field 'mMessage'", ImageView.class);
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMessageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.te_return, "field 'mReturn' and method 'onReturnClick'");
    target.mReturn = Utils.castView(view, R.id.te_return, "field 'mReturn'", TextView.class);
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReturnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.te_record, "field 'mRecord' and method 'onRecordClick'");
    target.mRecord = Utils.castView(view, R.id.te_record, "field 'mRecord'", TextView.class);
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.te_coupon, "field 'mCoupon' and method 'onCouponClick'");
    // The coupon, invite and setting views are bound as ValueTextView, so the layout must declare
    // that class for these ids or the cast fails.
    target.mCoupon = Utils.castView(view, R.id.te_coupon, "field 'mCoupon'", ValueTextView.class);
    couponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCouponClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.te_invite, "field 'mInvite' and method 'onInviteClick'");
    target.mInvite = Utils.castView(view, R.id.te_invite, "field 'mInvite'", ValueTextView.class);
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInviteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.te_setting, "field 'mSetting' and method 'onSettingClick'");
    target.mSetting = Utils.castView(view, R.id.te_setting, "field 'mSetting'", ValueTextView.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClick();
      }
    });
    // The nickname and customer level image are display fields only.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvName'", TextView.class);
    target.mImgCustomerLevel = Utils.findRequiredViewAsType(source, R.id.img_customer_level, "field 'mImgCustomerLevel'", ImageView.class);
    // The promotion quota, cooperation and mall views get click handlers but no fragment field, so
    // they are found without a cast.
    view = Utils.findRequiredView(source, R.id.te_promotion_quota, "method 'onPromotionQuotaClick'");
    promotionQuotaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPromotionQuotaClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.te_cooperation, "method 'onCooperationClick'");
    cooperationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCooperationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.te_mall, "method 'onMallClick'");
    mallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMallClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, since the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls all twenty view fields of the fragment, including the ones also used for clicks, so it
    // stops referencing views of a destroyed layout.
    target.mBubbleLevelBackground = null;
    target.mBubbleLevelTitle = null;
    target.mBubbleCreditLines = null;
    target.mBubbleServiceChargePercentage = null;
    target.mBubbleRepaymentTimesForUpgradeLevel = null;
    target.mBubbleLevelLayout = null;
    target.mGradeRadioGroup = null;
    target.mAvatar = null;
    target.mBankIcon = null;
    target.mBankNameText = null;
    target.mBankCodeText = null;
    target.mBankEditText = null;
    target.mMessage = null;
    target.mReturn = null;
    target.mRecord = null;
    target.mCoupon = null;
    target.mInvite = null;
    target.mSetting = null;
    target.mTvName = null;
    target.mImgCustomerLevel = null;

    // Each listener captures target, so removing it before dropping the view keeps a surviving
    // view from holding the fragment.
    avatarView.setOnClickListener(null);
    avatarView = null;
    editBankView.setOnClickListener(null);
    editBankView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    returnView.setOnClickListener(null);
    returnView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    couponView.setOnClickListener(null);
    couponView = null;
    inviteView.setOnClickListener(null);
    inviteView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    promotionQuotaView.setOnClickListener(null);
    promotionQuotaView = null;
    cooperationView.setOnClickListener(null);
    cooperationView = null;
    mallView.setOnClickListener(null);
    mallView = null;

    // Set last, so only a run that reaches the end marks the binding as cleared.
    this.target = null;
  }
}
