/*
 * Base of the SDK's screens. setContentView places each screen's layout in a shared frame with a
 * title bar and a back button. The title-bar button and the system Back key both go through
 * onBackPressed, which records isBackPressed. The loading dialog is created once, reused, and
 * dismissed on destroy. Both dialog helpers do nothing once the screen is finishing.
 */
package com.bravirel.app.crawler.operator;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import rong360.crawler.R;

/** Base of the SDK's screens: title bar, loading dialog, message dialog. */
public class CrawlerBaseActivity extends Activity implements View.OnClickListener {

    /**
     * The activity itself; it stays null until this onCreate runs.
     */
    protected Context context;
    /**
     * Set only by onBackPressed and never reset, so it tells whether the screen was left by Back.
     */
    protected boolean isBackPressed;
    private TextView titleView;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    /** The layout goes below the title bar. */
    @Override
    public void setContentView(int layoutResID) {
        // The screen's own layout becomes a child of aar_content. titleView is found only here, so
        // a setActionBarTitle call made before setContentView sets just the window title.
        super.setContentView(R.layout.aar_activity_base);
        titleView = (TextView) findViewById(R.id.aar_title_text);
        findViewById(R.id.aar_title_back).setOnClickListener(this);
        getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.aar_content), true);
    }

    public void setActionBarTitle(String title) {
        setTitle(title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void showLoading() {
        showLoading("加载中");
    }

    public void showLoading(String message) {
        // A dialog shown on a closing screen can fail to attach to its window, so the call is
        // skipped.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            // Touching outside the dialog doesn't close it, but Back still can.
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(message);
        // A second call only changes the message of the dialog already showing.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showDialog(String message, DialogInterface.OnClickListener listener) {
        if (isFinishing()) {
            return;
        }
        // Not cancelable, so only the button closes it; a null listener still closes it.
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", listener)
                .show();
    }

    @Override
    public void onBackPressed() {
        isBackPressed = true;
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.aar_title_back) {
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The loading dialog is dismissed before the window goes away, so it isn't left attached
        // to a destroyed screen.
        hideLoading();
        super.onDestroy();
    }
}
