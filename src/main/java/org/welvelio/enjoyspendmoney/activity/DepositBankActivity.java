/*
 * Collects the name, ID number, phone, province and region needed to open the deposit account; the
 * phone row starts filled with UserStatusUtil.PHONE. The province and region rows are filled
 * through a shared ProvinceRegionPicker, whose mProvince and mRegion fields supply the codes sent
 * to IBankLogic.openDeposit. On success the server message is shown, BindingBankActivity is
 * started and this screen closes, so going back skips it.
 */
package org.welvelio.enjoyspendmoney.activity;

import android.content.Intent;
import android.os.Bundle;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.bean.BaseBean;
import org.welvelio.enjoyspendmoney.network.api.IBankLogic;
import org.welvelio.enjoyspendmoney.util.UserStatusUtil;
import org.welvelio.enjoyspendmoney.widget.customtagview.TagEditView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Opens the deposit account, then goes on to binding the card.
 */
public class DepositBankActivity extends WidgetActivity {

    TagEditView mNameTagEdit;
    TagEditView mIdCodeTagEdit;
    TagEditView mPhoneTagEdit;
    TagEditView mCurrentProvinceTagEdit;
    TagEditView mCurrentRegionTagEdit;

    private IBankLogic mLogic;
    private ProvinceRegionPicker mPicker;

    @Override
    public int getLayoutId() {
        return R.layout.activity_deposit_bank;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        setTitleText("开通存管账户");
        mLogic = retrofit.create(IBankLogic.class);
        mPicker = new ProvinceRegionPicker(this);
        mPhoneTagEdit.setText(UserStatusUtil.PHONE());
    }

    public void toProvince() {
        // The picker is given the region row along with the province row.
        mPicker.pickProvince(mCurrentProvinceTagEdit, mCurrentRegionTagEdit);
    }

    public void toRegion() {
        // This message is handed to the picker for a region tap that comes before any province has
        // been picked.
        mPicker.pickRegion("请先选择省份", mCurrentRegionTagEdit);
    }

    public void submit() {
        // All five rows must be non-empty before anything is sent.
        if (CertificationStep.anyBlank(getThis(), mNameTagEdit, mIdCodeTagEdit, mPhoneTagEdit,
                mCurrentProvinceTagEdit, mCurrentRegionTagEdit)) {
            return;
        }
        showProgessDialog();
        // The codes come from the picker's last choices, not from the row texts.
        mLogic.openDeposit(mNameTagEdit.getText(), mIdCodeTagEdit.getText(), mPhoneTagEdit.getText(),
                mPicker.mProvince.getCode(), mPicker.mRegion.getCode()).enqueue(new CertificationStep.Callback<BaseBean>(getThis()) {
            @Override
            public void baseSuccess(Call<BaseBean> call, Response<BaseBean> response) {
                showToast(response.body().getMsg());
                // The binding screen is started before finish, so the flow goes straight on to
                // binding the card.
                startActivity(new Intent(getThis(), BindingBankActivity.class));
                finish();
            }
        });
    }
}
