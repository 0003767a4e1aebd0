package org.welvelio.enjoyspendmoney.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.widget.BubbleFrameLayout;
import org.welvelio.enjoyspendmoney.widget.CheckGroup;
import org.welvelio.enjoyspendmoney.widget.ValueTextView;
import org.welvelio.enjoyspendmoney.widget.circleimageview.CircleImageView;

public class MyFragment extends Fragment {

    @BindView(R.id.fragment_my_bubble_level_background)
    ImageView mBubbleLevelBackground;
    @BindView(R.id.fragment_my_bubble_level_title)
    TextView mBubbleLevelTitle;
    @BindView(R.id.fragment_my_bubble_creditLines)
    TextView mBubbleCreditLines;
    @BindView(R.id.fragment_my_bubble_serviceChargePercentage)
    TextView mBubbleServiceChargePercentage;
    @BindView(R.id.fragment_my_bubble_repaymentTimesForUpgradeLevel)
    TextView mBubbleRepaymentTimesForUpgradeLevel;
    @BindView(R.id.fragment_my_bubble_level_layout)
    BubbleFrameLayout mBubbleLevelLayout;
    @BindView(R.id.fragment_my_grade_radio_group)
    CheckGroup mGradeRadioGroup;
    @BindView(R.id.iv_avatar)
    CircleImageView mAvatar;
    @BindView(R.id.fragment_my_bank_icon_image)
    ImageView mBankIcon;
    @BindView(R.id.fragment_my_bank_name_text)
    TextView mBankNameText;
    @BindView(R.id.fragment_my_bank_code_text)
    TextView mBankCodeText;
    @BindView(R.id.fragmnet_my_edit_bankcard_text)
    TextView mBankEditText;
    @BindView(R.id.iv_message)
    ImageView mMessage;
    @BindView(R.id.te_return)
    TextView mReturn;
    @BindView(R.id.te_record)
    TextView mRecord;
    @BindView(R.id.te_coupon)
    ValueTextView mCoupon;
    @BindView(R.id.te_invite)
    ValueTextView mInvite;
    @BindView(R.id.te_setting)
    ValueTextView mSetting;
    @BindView(R.id.tv_nickname)
    TextView mTvName;
    @BindView(R.id.img_customer_level)
    ImageView mImgCustomerLevel;

    private Unbinder mUnbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    @OnClick(R.id.iv_avatar)
    public void onAvatarClick() {
    }

    @OnClick(R.id.fragmnet_my_edit_bankcard_text)
    public void onEditBank() {
    }

    @OnClick(R.id.iv_message)
    public void onMessageClick() {
    }

    @OnClick(R.id.te_return)
    public void onReturnClick() {
    }

    @OnClick(R.id.te_record)
    public void onRecordClick() {
    }

    @OnClick(R.id.te_coupon)
    public void onCouponClick() {
    }

    @OnClick(R.id.te_invite)
    public void onInviteClick() {
    }

    @OnClick(R.id.te_setting)
    public void onSettingClick() {
    }

    @OnClick(R.id.te_promotion_quota)
    public void onPromotionQuotaClick() {
    }

    @OnClick(R.id.te_cooperation)
    public void onCooperationClick() {
    }

    @OnClick(R.id.te_mall)
    public void onMallClick() {
    }
}
