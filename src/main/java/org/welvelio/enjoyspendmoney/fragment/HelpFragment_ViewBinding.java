/*
 * Binds HelpFragment's views and three click actions to its layout, and unbind clears them. Two
 * views are stored in fragment fields; the wechat service view gets only a listener. The private
 * View fields hold all three clickable views so unbind can detach their listeners. A second unbind
 * throws.
 */
package org.welvelio.enjoyspendmoney.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.welvelio.enjoyspendmoney.R;

public class HelpFragment_ViewBinding<T extends HelpFragment> implements Unbinder {
  protected T target;

  /**
   * Held only for unbind, which removes the listener and then drops the reference.
   */
  private View consumerHotlineView;

  private View feedbackView;

  private View wechatServiceView;

  @UiThread
  public HelpFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // The same view becomes the tvConsumerHotline field and the trigger for onTel, so a tap on the
    // hotline text calls onTel.
    View view = Utils.findRequiredView(source, R.id.tv_consumer_hotline, "field 'tvConsumerHotline' and method 'onTel'");
    target.tvConsumerHotline = Utils.castView(view, R.id.tv_consumer_hotline, "field 'tvConsumerHotline'", TextView.class);
    consumerHotlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "field 'mFeedback' and method 'onFeedbackClick'");
    target.mFeedback = Utils.castView(view, R.id.tv_feedback, "field 'mFeedback'", TextView.class);
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFeedbackClick();
      }
    });
    // No fragment field receives this view, so wechatServiceView is the only reference unbind can
    // use to remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_wechat_service, "method 'onClick'");
    wechatServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The handler takes no arguments, so the fragment's onClick cannot tell which view was
        // tapped.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only two fragment fields exist to clear, since the third clickable view was never stored in
    // the fragment.
    target.tvConsumerHotline = null;
    target.mFeedback = null;

    // Listeners go before the references are nulled, because after nulling there would be no way
    // to reach the views.
    consumerHotlineView.setOnClickListener(null);
    consumerHotlineView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    wechatServiceView.setOnClickListener(null);
    wechatServiceView = null;

    this.target = null;
  }
}
