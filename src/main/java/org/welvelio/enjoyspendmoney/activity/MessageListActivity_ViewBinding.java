/*
 * Binds a MessageListActivity's refresh list view and refresh layout by id into its fields; unbind
 * nulls both fields and the target. No click listeners are attached.
 */
package org.welvelio.enjoyspendmoney.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.widget.RefreshLayout;
import org.welvelio.enjoyspendmoney.widget.RefreshListView;

public class MessageListActivity_ViewBinding<T extends MessageListActivity> implements Unbinder {
  protected T target;

  /**
   * UI-thread only; each lookup throws if the id is missing or the view is not the given widget
   * type. target need not be final because no listener captures it.
   */
  @UiThread
  public MessageListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRefreshListview = Utils.findRequiredViewAsType(source, R.id.layout_refresh_listview, "field 'mRefreshListview'", RefreshListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshListview = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
