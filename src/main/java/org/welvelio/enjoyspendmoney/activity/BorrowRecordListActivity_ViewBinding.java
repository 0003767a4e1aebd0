/*
 * Binds BorrowRecordListActivity's refreshable list view and refresh layout to its fields and
 * clears them on unbind. No click listeners are attached, so unbind only nulls the two fields and
 * the target.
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

public class BorrowRecordListActivity_ViewBinding<T extends BorrowRecordListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BorrowRecordListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup throws an exception naming the field if the id is missing or the view is of
    // another type.
    target.mRefreshListview = Utils.findRequiredViewAsType(source, R.id.layout_refresh_listview, "field 'mRefreshListview'", RefreshListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Repeat calls throw, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshListview = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
