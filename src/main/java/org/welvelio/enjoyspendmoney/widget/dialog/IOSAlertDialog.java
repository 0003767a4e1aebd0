/*
 * Centred alert built from the dialog_ios_alert layout, with a message and up to two buttons.
 * builder() creates the dialog and its views, the setters then adjust them and return this for
 * chaining, and show() displays the result. Each button that is set runs its listener, if any, and
 * then dismisses the dialog.
 */
package org.welvelio.enjoyspendmoney.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.welvelio.enjoyspendmoney.R;

/**
 * iOS-style alert: a message and up to two buttons, each running its listener and then dismissing
 * the dialog. builder() first, then the setters.
 */
public class IOSAlertDialog {
    private final Context mContext;
    private Dialog dialog;
    private TextView msg;

    public IOSAlertDialog(Context context) {
        mContext = context;
    }

    /**
     * Must run before any setter, show() or isShowing(), since they all use dialog or msg, which
     * stay null until here. The background is 85% of the screen width, e.g. 918 pixels on a
     * 1080-pixel-wide screen.
     */
    public IOSAlertDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_ios_alert, null);
        msg = (TextView) view.findViewById(R.id.ios_alert_msg);
        dialog = new Dialog(mContext, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        view.findViewById(R.id.ios_alert_layout_bg).setLayoutParams(new FrameLayout.LayoutParams(
                (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public IOSAlertDialog setMsg(String msg) {
        // An empty or null message hides the text view, so the alert shows its buttons only.
        this.msg.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        this.msg.setText(msg);
        return this;
    }

    public IOSAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        return bindButton(R.id.ios_alert_btn_pos, text, listener);
    }

    public IOSAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        return bindButton(R.id.ios_alert_btn_neg, text, listener);
    }

    private IOSAlertDialog bindButton(int id, String text, View.OnClickListener listener) {
        Button button = (Button) dialog.findViewById(id);
        // Setting a button makes it visible; with a null listener a click only dismisses the
        // dialog.
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
