/*
 * Fills a BottomDialog's list, cancel text and main layout fields from views found under a source
 * view, and routes taps on the cancel text to the dialog's pnCancel method. The constructor does
 * every lookup and keeps the cancel view, so that unbind can detach its listener later. unbind
 * then nulls the dialog's fields and the held target, so it may run only once per binding.
 */
package org.welvelio.enjoyspendmoney.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.welvelio.enjoyspendmoney.R;

public class BottomDialog_ViewBinding<T extends BottomDialog> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can clear the click listener set on the cancel view.
     */
    private View view2131296594;

    @UiThread
    public BottomDialog_ViewBinding(final T target, View source) {
        this.target = target;

        target.mLayoutListView = Utils.findRequiredViewAsType(source, R.id.dialog_bottom_layout_listview, "field 'mLayoutListView'", ListView.class);
        // One lookup feeds both the mTextCancel field and the click handler.
        View view = Utils.findRequiredView(source, R.id.dialog_bottom_text_cancel, "field 'mTextCancel' and method 'pnCancel'");
        target.mTextCancel = Utils.castView(view, R.id.dialog_bottom_text_cancel, "field 'mTextCancel'", TextView.class);
        view2131296594 = view;
        // Debouncing drops rapid repeat taps before they reach pnCancel.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.pnCancel();
            }
        });
        target.mLayoutMain = Utils.findRequiredViewAsType(source, R.id.dialog_bottom_select_layout_main, "field 'mLayoutMain'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLayoutListView = null;
        target.mTextCancel = null;
        target.mLayoutMain = null;

        // Removing the listener drops its captured reference to the dialog.
        view2131296594.setOnClickListener(null);
        view2131296594 = null;

        this.target = null;
    }
}
