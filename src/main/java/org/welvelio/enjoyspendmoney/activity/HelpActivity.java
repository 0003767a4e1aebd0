package org.welvelio.enjoyspendmoney.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;

public class HelpActivity extends WidgetActivity {

    @BindView(R.id.tv_consumer_hotline)
    TextView tvConsumerHotline;
    @BindView(R.id.tv_feedback)
    TextView mFeedback;

    @Override
    public int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
    }

    @OnClick(R.id.tv_consumer_hotline)
    public void onTel() {
    }

    @OnClick(R.id.tv_feedback)
    public void onFeedbackClick() {
    }

    @OnClick(R.id.tv_wechat_service)
    public void onClick() {
    }
}
