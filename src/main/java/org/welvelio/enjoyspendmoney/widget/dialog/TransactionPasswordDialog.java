/*
 * Static helper that shows an AlertDialog with a masked password field. It hands a non-empty entry
 * to the listener when the positive button is pressed, and the negative button just closes it.
 */
package org.welvelio.enjoyspendmoney.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

/** Asks for the transaction password before money moves; 确定 hands a non-empty password on. */
public class TransactionPasswordDialog {

    public interface OnPasswordListener {
        void onPassword(String password);
    }

    /**
     * Returns the dialog already shown. AlertDialog closes itself on either button, so an empty
     * entry only raises a toast, and nothing more happens until the dialog is shown again.
     */
    public static AlertDialog show(final Context context, String message, final OnPasswordListener listener) {
        final EditText input = new EditText(context);
        // The password variation masks the typed characters.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        input.setHint("请输入交易密码");
        return new AlertDialog.Builder(context)
                .setTitle("交易密码")
                .setMessage(message)
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String password = input.getText().toString();
                        if (TextUtils.isEmpty(password)) {
                            Toast.makeText(context, "请输入交易密码", Toast.LENGTH_SHORT).show();
                        } else {
                            listener.onPassword(password);
                        }
                    }
                }).show();
    }
}
