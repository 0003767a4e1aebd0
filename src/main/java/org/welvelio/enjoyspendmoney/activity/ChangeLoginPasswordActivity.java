/*
 * Checks the three password rows locally. If they pass, the old and new login passwords are sent
 * through IUserLogic.changeLoginPassword, and BorrowHelper.finishing handles the reply. The static
 * checked method holds the shared validation; the transaction-password screen also uses it, with a
 * different kind word in its toasts.
 */
package org.welvelio.enjoyspendmoney.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.network.api.IUserLogic;
import org.welvelio.enjoyspendmoney.util.BorrowHelper;
import org.welvelio.enjoyspendmoney.widget.customtagview.TagEditView;

/** Changes the signed-in user's login password: the old one, the new one typed twice. */
public class ChangeLoginPasswordActivity extends WidgetActivity {

    TagEditView mTeOldPassword;
    TagEditView mTeNewPassword;
    TagEditView mTeNewPasswordAgain;
    TextView mTvFinish;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_login_password;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        setTitleText("修改登录密码");
    }

    /** The new password when the three rows are filled right, else null after a toast. */
    static String checked(WidgetActivity activity, String kind, TagEditView old, TagEditView first, TagEditView again) {
        // Checks run in this order and only the first failure is toasted; for example, an empty
        // old row together with mismatched new rows reports only the old one. The old password is
        // only required to be non-empty, never compared. Since first is already non-empty here,
        // the equality test also rejects an empty repeat row.
        if (TextUtils.isEmpty(old.getText())) {
            activity.showToast("请输入原" + kind);
        } else if (TextUtils.isEmpty(first.getText())) {
            activity.showToast("请输入新的" + kind);
        } else if (!first.getText().equals(again.getText())) {
            activity.showToast("两次输入的新密码不一致");
        } else {
            return first.getText();
        }
        return null;
    }

    public void onFinishClicked(View view) {
        String newPassword = checked(this, "登录密码", mTeOldPassword, mTeNewPassword, mTeNewPasswordAgain);
        // Null means a toast was already shown, so nothing is sent.
        if (newPassword != null) {
            showProgessDialog();
            retrofit.create(IUserLogic.class).changeLoginPassword(mTeOldPassword.getText(), newPassword)
                    .enqueue(BorrowHelper.finishing(this));
        }
    }
}
