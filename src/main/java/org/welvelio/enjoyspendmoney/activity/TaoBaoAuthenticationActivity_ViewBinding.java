/*
 * Binds the accounts TagEditView by id to the activity's mTageditAccounts field;
 * findRequiredViewAsType fails the constructor if the view is missing or is of another type.
 * unbind nulls the field and the target, and only once.
 */
package org.welvelio.enjoyspendmoney.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.widget.customtagview.TagEditView;

public class TaoBaoAuthenticationActivity_ViewBinding<T extends TaoBaoAuthenticationActivity> implements Unbinder {
    protected T target;

    @UiThread
    public TaoBaoAuthenticationActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTageditAccounts = Utils.findRequiredViewAsType(source, R.id.aty_taobao_authentication_tagedit_accounts, "field 'mTageditAccounts'", TagEditView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A cleared target marks a finished unbind, so calling it again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTageditAccounts = null;

        this.target = null;
    }
}
