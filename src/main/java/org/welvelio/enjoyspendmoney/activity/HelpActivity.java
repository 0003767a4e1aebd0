/*
 * Shows the help screen and hands every action to one CustomerService built on the hotline text
 * view. The service is loaded once at start. After that, the hotline tap dials, the feedback tap
 * opens feedback, and the remaining click copies the WeChat contact.
 */
package org.welvelio.enjoyspendmoney.activity;

import android.os.Bundle;
import android.widget.TextView;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.util.CustomerService;

/** 帮助: 客服热线、意见反馈、微信客服 */
public class HelpActivity extends WidgetActivity {

    TextView tvConsumerHotline;
    TextView mFeedback;

    private CustomerService mService;

    @Override
    public int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        setTitleText(getString(R.string.core_tab_help));
        mService = new CustomerService(this, tvConsumerHotline);
        mService.load(null);
    }

    public void onTel() {
        mService.dial();
    }

    public void onFeedbackClick() {
        mService.feedback();
    }

    public void onClick() {
        mService.copyWechat();
    }
}
