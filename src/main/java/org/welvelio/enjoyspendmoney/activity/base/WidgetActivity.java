/*
 * Gives every screen a shared frame. onCreate sets the frame layout, takes the Retrofit client,
 * wires the back button to finish, inflates the subclass layout into the content area, binds views
 * with ButterKnife, and only then calls initBaseView. Because binding follows inflation and comes
 * before initBaseView, subclasses can use their bound fields there. The title bar becomes visible
 * only once setTitleText or setRightText is called, and onDestroy closes the progress dialog and
 * unbinds the views.
 */
package org.welvelio.enjoyspendmoney.activity.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import com.solteto.iosdialog.IOSProgressDialog;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.network.RetrofitClient;

import retrofit2.Retrofit;

/**
 * Base of every app screen: a title bar (shown once a title or action is set), the subclass
 * layout bound with its _ViewBinding, the Retrofit client and the progress dialog.
 */
public abstract class WidgetActivity extends FragmentActivity {

    /**
     * Set in onCreate before initBaseView, so subclasses can create API interfaces from it there
     * but not earlier.
     */
    protected Retrofit retrofit;

    private Unbinder mUnbinder;
    private IOSProgressDialog mProgressDialog;
    private View mTitleBar;
    private TextView mTitleText;
    private TextView mRightText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget);
        retrofit = RetrofitClient.getInstance();
        mTitleBar = findViewById(R.id.widget_title_bar);
        mTitleText = (TextView) findViewById(R.id.widget_title_text);
        mRightText = (TextView) findViewById(R.id.widget_title_right);
        findViewById(R.id.widget_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A layout id of 0 skips inflation and leaves the content area empty.
        if (getLayoutId() != 0) {
            ViewGroup content = (ViewGroup) findViewById(R.id.widget_content);
            LayoutInflater.from(this).inflate(getLayoutId(), content, true);
        }
        // Must follow the inflation, so the subclass's views exist when they are bound.
        mUnbinder = ButterKnife.bind(this);
        initBaseView(savedInstanceState);
    }

    /** The subclass content layout; 0 for none. */
    public int getLayoutId() {
        return 0;
    }

    public abstract void initBaseView(Bundle savedInstanceState);

    public WidgetActivity getThis() {
        return this;
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showProgessDialog() {
        // Built once on first use and reused for every later call.
        if (mProgressDialog == null) {
            mProgressDialog = new IOSProgressDialog(this).builder()
                    .setMsg("加载中...").isShowProgress(false).setCancelable(false);
        }
        mProgressDialog.show();
    }

    public void closeProgessDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    public void setTitleText(String title) {
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleText.setText(title);
    }

    public void setRightText(String text, View.OnClickListener listener) {
        mTitleBar.setVisibility(View.VISIBLE);
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText(text);
        mRightText.setOnClickListener(listener);
    }

    @Override
    protected void onDestroy() {
        // Closed first, so a dialog still showing is dismissed before the activity goes away.
        closeProgessDialog();
        mUnbinder.unbind();
        super.onDestroy();
    }
}
