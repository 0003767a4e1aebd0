/*
 * Binds a MyInviteActivity to its coupon image, layout and invite and coupon text views. Three
 * share views are wired so that debounced taps call onWechatCircleClick, onWechatFirendClick and
 * onShareQQ, passing the tapped view. Each share view fills a target field and is also held here
 * so unbind can detach its listener. unbind nulls all eleven injected fields, drops the listeners
 * and clears the target; a second call throws.
 */
package org.welvelio.enjoyspendmoney.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.welvelio.enjoyspendmoney.R;

public class MyInviteActivity_ViewBinding<T extends MyInviteActivity> implements Unbinder {
  protected T target;

  /**
   * These three fields hold the share views only so unbind can remove their listeners.
   */
  private View view2131297055;

  private View view2131297056;

  private View view2131297041;

  /**
   * UI-thread only; any missing id or wrong view type throws. target is final because each
   * listener captures it.
   */
  @UiThread
  public MyInviteActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mIvCoupon = Utils.findRequiredViewAsType(source, R.id.iv_coupon, "field 'mIvCoupon'", ImageView.class);
    target.mRlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'mRlLayout'", RelativeLayout.class);
    target.mTvInviteText = Utils.findRequiredViewAsType(source, R.id.tv_invite_text, "field 'mTvInviteText'", TextView.class);
    target.mTvInviteText2 = Utils.findRequiredViewAsType(source, R.id.tv_invite_text2, "field 'mTvInviteText2'", TextView.class);
    // Found once untyped, cast for the field, then reused for its listener; the other two share
    // views repeat this pattern.
    View view = Utils.findRequiredView(source, R.id.tv_wechat_circle, "field 'mTvWechatCircle' and method 'onWechatCircleClick'");
    target.mTvWechatCircle = Utils.castView(view, R.id.tv_wechat_circle, "field 'mTvWechatCircle'", TextView.class);
    view2131297055 = view;
    // Debounced: further taps are ignored until the main thread runs the queued re-enable, so a
    // double tap shares once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWechatCircleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wechat_friend, "field 'mTvWechatFriend' and method 'onWechatFirendClick'");
    target.mTvWechatFriend = Utils.castView(view, R.id.tv_wechat_friend, "field 'mTvWechatFriend'", TextView.class);
    view2131297056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWechatFirendClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qq_friend, "field 'mTvQqFriend' and method 'onShareQQ'");
    target.mTvQqFriend = Utils.castView(view, R.id.tv_qq_friend, "field 'mTvQqFriend'", TextView.class);
    view2131297041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareQQ(p0);
      }
    });
    target.mTvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'mTvInviteCode'", TextView.class);
    target.mTvInviteCodePaster = Utils.findRequiredViewAsType(source, R.id.tv_invite_code_paster, "field 'mTvInviteCodePaster'", TextView.class);
    // mTvCouponAmount is read from the view with id tv_amount.
    target.mTvCouponAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvCouponAmount'", TextView.class);
    target.mTvInviteCount = Utils.findRequiredViewAsType(source, R.id.tv_invite_count, "field 'mTvInviteCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvCoupon = null;
    target.mRlLayout = null;
    target.mTvInviteText = null;
    target.mTvInviteText2 = null;
    target.mTvWechatCircle = null;
    target.mTvWechatFriend = null;
    target.mTvQqFriend = null;
    target.mTvInviteCode = null;
    target.mTvInviteCodePaster = null;
    target.mTvCouponAmount = null;
    target.mTvInviteCount = null;

    // Listeners capture target, so they are removed before the references go, which lets the
    // activity be released.
    view2131297055.setOnClickListener(null);
    view2131297055 = null;
    view2131297056.setOnClickListener(null);
    view2131297056 = null;
    view2131297041.setOnClickListener(null);
    view2131297041 = null;

    // Cleared last to arm the null check for later calls.
    this.target = null;
  }
}
