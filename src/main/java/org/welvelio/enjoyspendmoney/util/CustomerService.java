/*
 * The hotline and the WeChat id come from one server call in load and are cached in mService. dial
 * and copyWechat need that cache. When it is empty, they call load with a Runnable that calls them
 * again once the data has arrived. feedback builds a dialog whose submit button passes the trimmed
 * text to send, which posts it and shows the server's message.
 */
package org.welvelio.enjoyspendmoney.util;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.bean.BaseBean;
import org.welvelio.enjoyspendmoney.bean.mine.ServiceBean;
import org.welvelio.enjoyspendmoney.network.BaseCallback;
import org.welvelio.enjoyspendmoney.network.RetrofitClient;
import org.welvelio.enjoyspendmoney.network.api.IMineLogic;

import retrofit2.Call;
import retrofit2.Response;

/** The help screens' jobs: shows and dials the server's hotline, sends feedback, copies the WeChat id. */
public class CustomerService {

    private final WidgetActivity mActivity;
    private final TextView mHotlineView;
    /**
     * Null until load succeeds. dial and copyWechat check it before use.
     */
    private ServiceBean.DataBean mService;

    public CustomerService(WidgetActivity activity, TextView hotlineView) {
        mActivity = activity;
        mHotlineView = hotlineView;
    }

    /** Asks the server for the hotline and WeChat id, shows the hotline, then runs next (may be null). */
    public void load(final Runnable next) {
        RetrofitClient.getInstance().create(IMineLogic.class).getService().enqueue(new BaseCallback<ServiceBean>(mActivity) {
            @Override
            public void baseSuccess(Call<ServiceBean> call, Response<ServiceBean> response) {
                mService = response.body().getData();
                // The hotline view is filled on every successful load, including the loads that
                // dial and copyWechat trigger.
                mHotlineView.setText(mActivity.getString(R.string.mine_hotline, mService.getHotline()));
                if (next != null) {
                    next.run();
                }
            }

            @Override
            public void baseError(Call<ServiceBean> call, Throwable t, int errorCode) {
                // Only a thrown failure gets a toast here; next is not run on any failure.
                if (t != null) {
                    mActivity.showToast(mActivity.getString(R.string.mine_network_error));
                }
            }
        });
    }

    public void dial() {
        if (mService == null) {
            // If this load fails, the Runnable never runs and the dial is dropped. After a
            // successful load mService is set, so the repeated dial() goes on to the dialer
            // instead of loading again.
            load(new Runnable() {
                @Override
                public void run() {
                    dial();
                }
            });
            return;
        }
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to press
        // call, so no call permission is needed.
        mActivity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mService.getHotline())));
    }

    public void feedback() {
        final EditText input = new EditText(mActivity);
        input.setHint(R.string.mine_feedback_hint);
        input.setMinLines(3);
        new AlertDialog.Builder(mActivity)
                .setTitle(R.string.mine_feedback)
                .setView(input)
                .setNegativeButton(R.string.mine_cancel, null)
                .setPositiveButton(R.string.mine_submit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // input is final so the click listener can read the typed text when the
                        // button is pressed.
                        send(input.getText().toString().trim());
                    }
                })
                .show();
    }

    private void send(String content) {
        mActivity.showProgessDialog();
        // On success the user sees the server's own message text, not a fixed one.
        RetrofitClient.getInstance().create(IMineLogic.class).sendFeedback(content).enqueue(new BaseCallback<BaseBean>(mActivity) {
            @Override
            public void baseSuccess(Call<BaseBean> call, Response<BaseBean> response) {
                mActivity.showToast(response.body().getMsg());
            }

            @Override
            public void baseError(Call<BaseBean> call, Throwable t, int errorCode) {
                if (t != null) {
                    mActivity.showToast(mActivity.getString(R.string.mine_network_error));
                }
            }
        });
    }

    public void copyWechat() {
        if (mService == null) {
            // Same pattern as dial: load once, then retry; a failed load drops the copy.
            load(new Runnable() {
                @Override
                public void run() {
                    copyWechat();
                }
            });
            return;
        }
        copy(mActivity, mService.getWechat());
        mActivity.showToast(mActivity.getString(R.string.mine_wechat_copied, mService.getWechat()));
    }

    public static void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The same string serves as the clip's label and as its text.
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
    }
}
