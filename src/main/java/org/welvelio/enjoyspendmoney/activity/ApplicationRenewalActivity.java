package org.welvelio.enjoyspendmoney.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.widget.customtagview.TagRadioGroup;
import org.welvelio.enjoyspendmoney.widget.customtagview.TagRatioButton;

public class ApplicationRenewalActivity extends WidgetActivity {

    @BindView(R.id.aty_want_loan_text_renewal)
    TextView mTextRenewal;
    @BindView(R.id.aty_want_loan_layout_renewal)
    LinearLayout mLayoutRenewal;
    @BindView(R.id.aty_want_loan_layout_preferential)
    LinearLayout mLayoutServiceChargen;
    @BindView(R.id.aty_application_renewal_tagradiogroup_pay_mode)
    TagRadioGroup mTagRadioGroupPayMode;
    @BindView(R.id.aty_application_renewal_ratio_llpay)
    TagRatioButton mTagRadioButtonLLPay;
    @BindView(R.id.aty_application_renewal_quick_payment)
    TagRatioButton mTagRadioButtonQuickPayment;
    @BindView(R.id.aty_application_renewal_ratio_alipay)
    TagRatioButton mTagRadioButtonAliPay;
    @BindView(R.id.aty_application_renewal_ratio_wechat)
    TagRatioButton mTagRadioButtoWeChat;
    @BindView(R.id.aty_application_renewal_ratio_unionpay)
    TagRatioButton mTagRadioButtonUnionPay;
    @BindView(R.id.aty_want_loan_text_service_charge)
    TextView mTextServiceCharge;
    @BindView(R.id.aty_want_loan_include_service_charge)
    View mIncludeServiceCharge;
    @BindView(R.id.aty_want_loan_text_counter_fee)
    TextView mTextCounterFee;
    @BindView(R.id.aty_want_loan_text_late_fee)
    TextView mTextLateFee;
    @BindView(R.id.aty_want_loan_text_overdue_interest)
    TextView mTextOverdueInterest;
    @BindView(R.id.aty_want_loan_text_totaled)
    TextView mTextTotaled;
    @BindView(R.id.aty_application_renewal_text_confirm)
    TextView mConfirm;

    @Override
    public int getLayoutId() {
        return R.layout.activity_application_renewal;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
    }

    @OnClick(R.id.aty_application_renewal_text_confirm)
    public void confirmClick(View view) {
    }
}
