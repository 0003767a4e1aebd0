/*
 * Fills a LevelUpDialog's name text and image fields from views under a source view, and clears
 * both fields on unbind. No listeners are attached, so unbinding only nulls references.
 */
package org.welvelio.enjoyspendmoney.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.welvelio.enjoyspendmoney.R;

public class LevelUpDialog_ViewBinding<T extends LevelUpDialog> implements Unbinder {
    protected T target;

    @UiThread
    public LevelUpDialog_ViewBinding(T target, View source) {
        this.target = target;

        // A lookup throws, instead of leaving the field null, when the id is missing from the
        // source view.
        target.mName = Utils.findRequiredViewAsType(source, R.id.view_level_up_name, "field 'mName'", TextView.class);
        target.mImage = Utils.findRequiredViewAsType(source, R.id.view_level_up_image, "field 'mImage'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mName = null;
        target.mImage = null;

        this.target = null;
    }
}
