package org.welvelio.enjoyspendmoney.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import org.welvelio.enjoyspendmoney.R;

public class HelpFragment extends Fragment {

    @BindView(R.id.tv_consumer_hotline)
    TextView tvConsumerHotline;
    @BindView(R.id.tv_feedback)
    TextView mFeedback;

    private Unbinder mUnbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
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
