/*
 * Follows the login-password flow for the transaction password.
 * ChangeLoginPasswordActivity.checked validates the rows with the 交易密码 wording, and a passing
 * result goes to IUserLogic.changeTransactionPassword, with BorrowHelper.finishing handling the
 * reply.
 */
package org.welvelio.enjoyspendmoney.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.network.api.IUserLogic;
import org.welvelio.enjoyspendmoney.util.BorrowHelper;
import org.welvelio.enjoyspendmoney.widget.customtagview.TagEditView;

/** Changes the signed-in user's transaction password: the old one, the new one typed twice. */
public class ChangeTransactionPasswordActivity extends WidgetActivity {

    TagEditView mTeOldPassword;
    TagEditView mTeNewPassword;
    TagEditView mTeNewPasswordAgain;
    TextView mTvFinish;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_transaction_password;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        setTitleText("修改交易密码");
    }

    public void onFinishClicked(View view) {
        // Reusing checked keeps both password screens' validation and toasts identical; only the
        // kind word in the messages differs.
        String newPassword = ChangeLoginPasswordActivity.checked(this, "交易密码", mTeOldPassword, mTeNewPassword, mTeNewPasswordAgain);
        if (newPassword != null) {
            showProgessDialog();
            // The old password is read again from its row, because checked returns only the new
            // one.
            retrofit.create(IUserLogic.class).changeTransactionPassword(mTeOldPassword.getText(), newPassword)
                    .enqueue(BorrowHelper.finishing(this));
        }
    }
}
