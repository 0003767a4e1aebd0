/*
 * Shows the help tab. A CustomerService, built with the host activity and the hotline view, loads
 * the contact data once in onCreateView. The three click handlers hand dialing, feedback and
 * copying the WeChat id to it.
 */
package org.welvelio.enjoyspendmoney.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.util.CustomerService;

/** 帮助 tab: 客服热线、意见反馈、微信客服 */
public class HelpFragment extends Fragment {

    TextView tvConsumerHotline;
    TextView mFeedback;

    private Unbinder mUnbinder;
    private CustomerService mService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_help, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // This is created after bind, so tvConsumerHotline is already bound. Each new view gets a
        // new instance, and the host must be a WidgetActivity or the cast throws.
        mService = new CustomerService((WidgetActivity) getActivity(), tvConsumerHotline);
        mService.load(null);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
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
