package org.welvelio.enjoyspendmoney.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;

public class MyInviteActivity extends WidgetActivity {

    @BindView(R.id.iv_coupon)
    ImageView mIvCoupon;
    @BindView(R.id.rl_layout)
    RelativeLayout mRlLayout;
    @BindView(R.id.tv_invite_text)
    TextView mTvInviteText;
    @BindView(R.id.tv_invite_text2)
    TextView mTvInviteText2;
    @BindView(R.id.tv_wechat_circle)
    TextView mTvWechatCircle;
    @BindView(R.id.tv_wechat_friend)
    TextView mTvWechatFriend;
    @BindView(R.id.tv_qq_friend)
    TextView mTvQqFriend;
    @BindView(R.id.tv_invite_code)
    TextView mTvInviteCode;
    @BindView(R.id.tv_invite_code_paster)
    TextView mTvInviteCodePaster;
    @BindView(R.id.tv_amount)
    TextView mTvCouponAmount;
    @BindView(R.id.tv_invite_count)
    TextView mTvInviteCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_invite;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
    }

    @OnClick(R.id.tv_wechat_circle)
    public void onWechatCircleClick(View view) {
    }

    @OnClick(R.id.tv_wechat_friend)
    public void onWechatFirendClick(View view) {
    }

    @OnClick(R.id.tv_qq_friend)
    public void onShareQQ(View view) {
    }
}
