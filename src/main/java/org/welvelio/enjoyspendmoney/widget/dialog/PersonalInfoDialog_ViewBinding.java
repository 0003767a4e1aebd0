/*
 * Fills a PersonalInfoDialog's name and ID-number ValueTextView fields from a source view, and
 * nulls them on unbind. The binding holds the dialog only from construction until the first unbind
 * call.
 */
package org.welvelio.enjoyspendmoney.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.widget.ValueTextView;

public class PersonalInfoDialog_ViewBinding<T extends PersonalInfoDialog> implements Unbinder {
    protected T target;

    @UiThread
    public PersonalInfoDialog_ViewBinding(T target, View source) {
        this.target = target;

        // Each required lookup throws if its id is absent, so the layout must contain both views.
        target.mName = Utils.findRequiredViewAsType(source, R.id.dialog_info_name, "field 'mName'", ValueTextView.class);
        target.mIdNo = Utils.findRequiredViewAsType(source, R.id.dialog_info_id_no, "field 'mIdNo'", ValueTextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here, because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mName = null;
        target.mIdNo = null;

        this.target = null;
    }
}
