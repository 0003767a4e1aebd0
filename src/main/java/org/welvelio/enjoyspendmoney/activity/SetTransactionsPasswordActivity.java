/*
 * Lets the user enter a transaction password and sends it to the server, rejecting an empty field
 * with a toast before any request is made.
 */
package org.welvelio.enjoyspendmoney.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.network.api.IUserLogic;
import org.welvelio.enjoyspendmoney.util.BorrowHelper;
import org.welvelio.enjoyspendmoney.widget.customtagview.TagEditView;

/** Sets the signed-in user's transaction password (the server refuses when one is set). */
public class SetTransactionsPasswordActivity extends WidgetActivity {

    TagEditView mTePassword;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_transactions_password;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        setTitleText("设置交易密码");
    }

    public void onFinishClick(View view) {
        if (TextUtils.isEmpty(mTePassword.getText())) {
            showToast("请输入交易密码");
            return;
        }
        showProgessDialog();
        // The field is read again for the request; the answer goes to the callback that
        // BorrowHelper.finishing builds for this screen.
        retrofit.create(IUserLogic.class).setTransactionPassword(mTePassword.getText()).enqueue(BorrowHelper.finishing(this));
    }
}
