package org.welvelio.enjoyspendmoney.activity;

import android.content.Intent;
import android.os.Bundle;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.bean.BaseBean;
import org.welvelio.enjoyspendmoney.bean.hftx.ProvinceRegionBean;
import org.welvelio.enjoyspendmoney.network.BaseCallback;
import org.welvelio.enjoyspendmoney.network.api.IBankLogic;
import org.welvelio.enjoyspendmoney.util.UserStatusUtil;
import org.welvelio.enjoyspendmoney.widget.customtagview.TagEditView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Opens the deposit account: name, ID number, phone, province and region (codes from the back
 * end's lists); then on to binding the card.
 */
public class DepositBankActivity extends WidgetActivity {

    TagEditView mNameTagEdit;
    TagEditView mIdCodeTagEdit;
    TagEditView mPhoneTagEdit;
    TagEditView mCurrentProvinceTagEdit;
    TagEditView mCurrentRegionTagEdit;

    private IBankLogic mLogic;
    private ProvinceRegionPicker mPicker;
    private ProvinceRegionBean.DataBean mProvince;
    private ProvinceRegionBean.DataBean mRegion;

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
        mPicker.pickProvince(new ProvinceRegionPicker.OnPickListener() {
            @Override
            public void onPick(ProvinceRegionBean.DataBean item) {
                mProvince = item;
                mRegion = null;
                mCurrentProvinceTagEdit.setText(item.getName());
                mCurrentRegionTagEdit.setText("");
            }
        });
    }

    public void toRegion() {
        if (mProvince == null) {
            showToast("请先选择省份");
            return;
        }
        mPicker.pickRegion(mProvince.getCode(), new ProvinceRegionPicker.OnPickListener() {
            @Override
            public void onPick(ProvinceRegionBean.DataBean item) {
                mRegion = item;
                mCurrentRegionTagEdit.setText(item.getName());
            }
        });
    }

    public void submit() {
        if (CertificationStep.anyBlank(getThis(), mNameTagEdit, mIdCodeTagEdit, mPhoneTagEdit,
                mCurrentProvinceTagEdit, mCurrentRegionTagEdit)) {
            return;
        }
        showProgessDialog();
        mLogic.openDeposit(mNameTagEdit.getText(), mIdCodeTagEdit.getText(), mPhoneTagEdit.getText(),
                mProvince.getCode(), mRegion.getCode()).enqueue(new BaseCallback<BaseBean>(getThis()) {
            @Override
            public void baseSuccess(Call<BaseBean> call, Response<BaseBean> response) {
                showToast(response.body().getMsg());
                startActivity(new Intent(getThis(), BindingBankActivity.class));
                finish();
            }

            @Override
            public void baseError(Call<BaseBean> call, Throwable t, int errorCode) {
                if (t != null) {
                    showToast("网络异常，请稍后再试");
                }
            }
        });
    }
}
