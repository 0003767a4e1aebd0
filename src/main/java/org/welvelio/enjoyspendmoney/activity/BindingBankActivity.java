/*
 * Loads the user's deposit account first. Without one, the user is sent to DepositBankActivity and
 * this screen closes; with one, name, ID and phone are prefilled from it. Bank name and card type
 * come from bottom dialogs, and province and region from ProvinceRegionPicker, whose picked
 * entries give the codes sent on bind. The SMS code goes to the phone field. A successful bind
 * shows the server's message, sets RESULT_OK for the caller and closes.
 */
package org.welvelio.enjoyspendmoney.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.bean.BaseBean;
import org.welvelio.enjoyspendmoney.bean.hftx.DepositBean;
import org.welvelio.enjoyspendmoney.network.api.IBankLogic;
import org.welvelio.enjoyspendmoney.network.api.IUserLogic;
import org.welvelio.enjoyspendmoney.widget.customtagview.TagEditView;
import org.welvelio.enjoyspendmoney.widget.dialog.BottomDialog;
import org.welvelio.enjoyspendmoney.widget.dialog.BottomSelectDialog;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Binds (or changes) the receiving card; without a deposit account the user opens one first.
 */
public class BindingBankActivity extends WidgetActivity {

    /**
     * The chosen card type is sent as this text.
     */
    private static final String[] CARD_TYPES = {"借记卡", "信用卡"};

    TagEditView mNameTagEdit;
    TagEditView mIdCodeTagEdit;
    TagEditView mBankNameTagEdit;
    TagEditView mLoadTagTagEdit;
    TagEditView mBankCodeTagEdit;
    TagEditView mHandleProvinceTagEdit;
    TagEditView mHandleRegionTagEdit;
    TagEditView mPhoneTagEdit;
    TagEditView mPhoneCodeTagEdit;
    TextView mBindText;

    private IBankLogic mLogic;
    /**
     * Holds the picked province and region, which are read directly on submit for their codes.
     */
    private ProvinceRegionPicker mPicker;

    @Override
    public int getLayoutId() {
        return R.layout.activity_binding_bank;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        setTitleText("绑定银行卡");
        mLogic = retrofit.create(IBankLogic.class);
        mPicker = new ProvinceRegionPicker(this);
        mPhoneCodeTagEdit.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        showProgessDialog();
        mLogic.getDeposit().enqueue(new CertificationStep.Callback<DepositBean>(getThis()) {
            @Override
            public void baseSuccess(Call<DepositBean> call, Response<DepositBean> response) {
                DepositBean.DataBean deposit = response.body().getData();
                // Null data means the user has no deposit account.
                if (deposit == null) {
                    showToast("请先开通存管账户");
                    startActivity(new Intent(getThis(), DepositBankActivity.class));
                    finish();
                } else if (mNameTagEdit != null) {
                    mNameTagEdit.setText(deposit.getName());
                    mIdCodeTagEdit.setText(deposit.getIdCard());
                    mPhoneTagEdit.setText(deposit.getPhone());
                }
            }
        });
    }

    public void selectBankName() {
        // The same bank list as the certification step, shown in a BottomDialog; card type uses a
        // BottomSelectDialog. Both report the picked item's text.
        new BottomDialog(this).setItems(BankCardAuthenticationActivity.BANKS, new BottomSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(int position, String item) {
                mBankNameTagEdit.setText(item);
            }
        }).show();
    }

    public void showFlag() {
        new BottomSelectDialog(this).setItems(CARD_TYPES, new BottomSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(int position, String item) {
                mLoadTagTagEdit.setText(item);
            }
        }).show();
    }

    public void toProvince() {
        mPicker.pickProvince(mHandleProvinceTagEdit, mHandleRegionTagEdit);
    }

    public void toRegion() {
        // The message is what the picker shows when no province has been picked yet.
        mPicker.pickRegion("请先选择开户省份", mHandleRegionTagEdit);
    }

    private void sendCode() {
        if (CertificationStep.anyBlank(getThis(), mPhoneTagEdit)) {
            return;
        }
        showProgessDialog();
        // Sends through the user API's SMS call with the bind-card type, rather than a
        // bank-specific send.
        retrofit.create(IUserLogic.class).sendSmsCode(mPhoneTagEdit.getText(), IBankLogic.SMS_BIND_CARD)
                .enqueue(new CertificationStep.Callback<BaseBean>(getThis()) {
                    @Override
                    public void baseSuccess(Call<BaseBean> call, Response<BaseBean> response) {
                        showToast("验证码已发送");
                        // The countdown starts only after the server accepts the send.
                        mPhoneCodeTagEdit.startCountdown(60);
                    }
                });
    }

    public void onViewClicked() {
        // All nine fields must be filled before anything is sent.
        if (CertificationStep.anyBlank(getThis(), mNameTagEdit, mIdCodeTagEdit, mBankNameTagEdit, mLoadTagTagEdit,
                mBankCodeTagEdit, mHandleProvinceTagEdit, mHandleRegionTagEdit, mPhoneTagEdit, mPhoneCodeTagEdit)) {
            return;
        }
        showProgessDialog();
        // Province and region go out as the picker's codes, not as the field texts.
        mLogic.bindCard(mNameTagEdit.getText(), mIdCodeTagEdit.getText(), mBankNameTagEdit.getText(),
                mLoadTagTagEdit.getText(), mBankCodeTagEdit.getText(), mPicker.mProvince.getCode(), mPicker.mRegion.getCode(),
                mPhoneTagEdit.getText(), mPhoneCodeTagEdit.getText()).enqueue(new CertificationStep.Callback<BaseBean>(getThis()) {
            @Override
            public void baseSuccess(Call<BaseBean> call, Response<BaseBean> response) {
                showToast(response.body().getMsg());
                // RESULT_OK tells the caller that a card was bound.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
