/*
 * Wires HelpActivity's hotline, feedback and WeChat service views to debounced click handlers:
 * onTel(), onFeedbackClick() and onClick() respectively. Only the first two views are also stored
 * as fields on the target. unbind() nulls those two fields, clears all three listeners and drops
 * the target. It throws if it is called a second time.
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

public class HelpActivity_ViewBinding<T extends HelpActivity> implements Unbinder {
  protected T target;

  private View consumerHotlineView;

  private View feedbackView;

  private View wechatServiceView;

  @UiThread
  public HelpActivity_ViewBinding(T target, View source) {
    this.target = target;

    // One lookup supplies both tvConsumerHotline and the onTel handler, and castView requires the
    // view to be a TextView.
    View view = Utils.findRequiredView(source, R.id.tv_consumer_hotline, "field 'tvConsumerHotline' and method 'onTel'");
    target.tvConsumerHotline = Utils.castView(view, R.id.tv_consumer_hotline, "field 'tvConsumerHotline'", TextView.class);
    consumerHotlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "field 'mFeedback' and method 'onFeedbackClick'");
    target.mFeedback = Utils.castView(view, R.id.tv_feedback, "field 'mFeedback'", TextView.class);
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedbackClick();
      }
    });
    // The WeChat service view gets a handler, onClick(), but no field. unbind() therefore clears
    // its listener but has no target field to null for it.
    view = Utils.findRequiredView(source, R.id.tv_wechat_service, "method 'onClick'");
    wechatServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvConsumerHotline = null;
    target.mFeedback = null;

    // Each listener is cleared through the view reference saved when it was attached, so no extra
    // lookups are needed after the layout may be gone.
    consumerHotlineView.setOnClickListener(null);
    consumerHotlineView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    wechatServiceView.setOnClickListener(null);
    wechatServiceView = null;

    this.target = null;
  }
}
