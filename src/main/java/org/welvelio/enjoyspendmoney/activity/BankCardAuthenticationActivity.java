/*
 * One certification step. The bank field is chosen from BANKS in a bottom dialog. The code field's
 * right button sends an SMS code to the reserved phone and starts a 60-second countdown. Submit
 * checks that every field is filled, binds the card, and then calls CertificationStep.complete
 * with the bank-card status. When the REQUEST_NEXT_STEP activity returns, this screen finishes.
 */
package org.welvelio.enjoyspendmoney.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.bean.BankType;
import org.welvelio.enjoyspendmoney.bean.BaseBean;
import org.welvelio.enjoyspendmoney.network.api.ICertificationLogic;
import org.welvelio.enjoyspendmoney.util.CheckAuthenticationStatusHelper;
import org.welvelio.enjoyspendmoney.widget.customtagview.TagEditView;
import org.welvelio.enjoyspendmoney.widget.dialog.BottomDialog;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The bank-card step: holder, ID and card number, bank, reserved phone and the SMS code sent to it.
 */
public class BankCardAuthenticationActivity extends WidgetActivity {

    /**
     * Shared with BindingBankActivity; the array order is the order shown in the dialogs.
     */
    static final String[] BANKS = {BankType.ICBC, BankType.ABC, BankType.BOC, BankType.CCB,
            BankType.COMM, BankType.CMB, BankType.PSBC, BankType.CITIC, BankType.CEBB, BankType.CIB,
            BankType.CMBC, BankType.SPDB, BankType.SPA, BankType.GDB, BankType.HXB, BankType.CZB,
            BankType.HFB, BankType.BJB, BankType.NJCB};

    TagEditView mCardholder;
    TagEditView mIdcardNumber;
    TagEditView mBankNumber;
    TagEditView mBankDeposit;
    TagEditView mBankReserveMobileNumber;
    TagEditView mSendVerify;
    TextView mSubmit;

    private ICertificationLogic mLogic;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bank_card_authentication;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        setTitleText("银行卡认证");
        mLogic = retrofit.create(ICertificationLogic.class);
        CertificationStep.choice(mBankDeposit, new BottomDialog(this), BANKS);
        mSendVerify.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
    }

    private void sendCode() {
        // Only the phone is needed to send the code.
        if (CertificationStep.anyBlank(getThis(), mBankReserveMobileNumber)) {
            return;
        }
        showProgessDialog();
        mLogic.sendBankCardCode(mBankReserveMobileNumber.getText()).enqueue(new CertificationStep.Callback<BaseBean>(getThis()) {
            @Override
            public void baseSuccess(Call<BaseBean> call, Response<BaseBean> response) {
                showToast("验证码已发送");
                // The countdown starts only after the server accepts the send, so a failed send
                // can be retried at once.
                mSendVerify.startCountdown(60);
            }
        });
    }

    public void onClicks(View view) {
        // Any blank field, the code included, stops the submission.
        if (CertificationStep.anyBlank(getThis(), mCardholder, mIdcardNumber, mBankNumber, mBankDeposit,
                mBankReserveMobileNumber, mSendVerify)) {
            return;
        }
        showProgessDialog();
        // The bank is sent as its displayed name.
        mLogic.bindBankCard(mCardholder.getText(), mIdcardNumber.getText(), mBankNumber.getText(),
                mBankDeposit.getText(), mBankReserveMobileNumber.getText(), mSendVerify.getText())
                .enqueue(new CertificationStep.Callback<BaseBean>(getThis()) {
                    @Override
                    public void baseSuccess(Call<BaseBean> call, Response<BaseBean> response) {
                        showToast("绑定成功");
                        CertificationStep.complete(getThis(), mLogic, CheckAuthenticationStatusHelper.BANK_CARD_STATUS);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever the result code, returning from the next step closes this one, so Back does not
        // land on a finished step.
        if (requestCode == CheckAuthenticationStatusHelper.REQUEST_NEXT_STEP) {
            finish();
        }
    }
}
