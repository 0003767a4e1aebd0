/*
 * Fills a BottomSelectDialog's list and main layout fields from views under a source view, and
 * sends taps on the cancel text to pnCancel. The cancel view is not stored on the dialog. Only
 * this binding holds it, so that unbind can detach the listener before it clears the fields and
 * the target.
 */
package org.welvelio.enjoyspendmoney.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.welvelio.enjoyspendmoney.R;

public class BottomSelectDialog_ViewBinding<T extends BottomSelectDialog> implements Unbinder {
    protected T target;

    /**
     * The only reference to the cancel view. It is needed to clear its listener in unbind.
     */
    private View view2131296593;

    @UiThread
    public BottomSelectDialog_ViewBinding(final T target, View source) {
        this.target = target;

        target.mLayoutParent = Utils.findRequiredViewAsType(source, R.id.dialog_bottom_select_layout_listview, "field 'mLayoutParent'", ListView.class);
        target.mLayoutMain = Utils.findRequiredViewAsType(source, R.id.dialog_bottom_select_layout_main, "field 'mLayoutMain'", LinearLayout.class);
        // Looked up only for its click handler, so no dialog field receives this view.
        View view = Utils.findRequiredView(source, R.id.dialog_bottom_select_text_cancel, "method 'pnCancel'");
        view2131296593 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.pnCancel();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLayoutParent = null;
        target.mLayoutMain = null;

        // Clearing the listener releases the dialog it captured.
        view2131296593.setOnClickListener(null);
        view2131296593 = null;

        this.target = null;
    }
}
