/*
 * Binds a recharge screen's money text, money layout and Alipay check view to the activity's
 * fields, and sends debounced clicks on the submit view to onSubject. The constructor finds each
 * view by id in the source view and keeps the submit view. unbind clears the fields, the listener
 * and the target in one pass.
 */
package org.welvelio.enjoyspendmoney.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.welvelio.enjoyspendmoney.R;

public class SavingsRechargeActivity_ViewBinding<T extends SavingsRechargeActivity> implements Unbinder {
    protected T target;
    /**
     * Kept only so unbind can remove the click listener it attaches.
     */
    private View viewRechargeSubmit;

    @UiThread
    public SavingsRechargeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTextRechargeMoney = Utils.findRequiredViewAsType(source, R.id.aty_recharge_text_recharge_money, "field 'mTextRechargeMoney'", TextView.class);
        target.mLayoutRechargeMoney = Utils.findRequiredViewAsType(source, R.id.aty_recharge_layout_recharge_money, "field 'mLayoutRechargeMoney'", LinearLayout.class);
        target.mCheckAliPay = Utils.findRequiredViewAsType(source, R.id.aty_recharge_check_alipay, "field 'mCheckAliPay'", CheckedTextView.class);
        View view = Utils.findRequiredView(source, R.id.aty_savings_recharge_submit, "method 'onSubject'");
        viewRechargeSubmit = view;
        // The debouncing listener drops taps that arrive before it re-enables, so a fast double
        // tap does not submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSubject();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call fails here instead of touching
        // cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTextRechargeMoney = null;
        target.mLayoutRechargeMoney = null;
        target.mCheckAliPay = null;

        viewRechargeSubmit.setOnClickListener(null);
        viewRechargeSubmit = null;

        this.target = null;
    }
}
