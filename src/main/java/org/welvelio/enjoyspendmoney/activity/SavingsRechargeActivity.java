package org.welvelio.enjoyspendmoney.activity;

import android.os.Bundle;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;

public class SavingsRechargeActivity extends WidgetActivity {

    @BindView(R.id.aty_recharge_text_recharge_money)
    TextView mTextRechargeMoney;
    @BindView(R.id.aty_recharge_layout_recharge_money)
    LinearLayout mLayoutRechargeMoney;
    @BindView(R.id.aty_recharge_check_alipay)
    CheckedTextView mCheckAliPay;

    @Override
    public int getLayoutId() {
        return R.layout.activity_savings_recharge;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
    }

    @OnClick(R.id.aty_savings_recharge_submit)
    public void onSubject() {
    }
}
