package org.welvelio.enjoyspendmoney.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.welvelio.enjoyspendmoney.R;

/**
 * iOS-style alert: a message and up to two buttons; either button runs its listener and then
 * dismisses the dialog. Built in the manner of IOSProgressDialog: builder() first, then the setters.
 */
public class IOSAlertDialog {
    private Dialog dialog;
    private Display display;
    private Context mContext;

    private LinearLayout lLayout_bg;
    private TextView msg;
    private Button btn_neg;
    private Button btn_pos;

    public IOSAlertDialog(Context context) {
        mContext = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public IOSAlertDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_ios_alert, null);
        lLayout_bg = (LinearLayout) view.findViewById(R.id.ios_alert_layout_bg);
        msg = (TextView) view.findViewById(R.id.ios_alert_msg);
        btn_neg = (Button) view.findViewById(R.id.ios_alert_btn_neg);
        btn_pos = (Button) view.findViewById(R.id.ios_alert_btn_pos);
        dialog = new Dialog(mContext, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public IOSAlertDialog setMsg(String msg) {
        this.msg.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        this.msg.setText(msg);
        return this;
    }

    public IOSAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        bindButton(btn_pos, text, listener);
        return this;
    }

    public IOSAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        bindButton(btn_neg, text, listener);
        return this;
    }

    private void bindButton(Button button, String text, final View.OnClickListener listener) {
        button.setVisibility(View.VISIBLE);
        button.setText(text == null ? "" : text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
    }

    public IOSAlertDialog show() {
        if (dialog != null) {
            dialog.show();
        }
        return this;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
