/*
 * Serves both social-security and housing-fund login: the EXTRA_TYPE value picks the wording and
 * is also sent as the type field. The input rows are created in code, each tagged with the field
 * name it is sent under. Submit walks the layout's children to build the request map, then adds
 * the type and the area code chosen through a two-stage ProvinceRegionPicker. mArea holds the
 * picked region and must be set before submit goes further. A success shows the server message,
 * returns RESULT_OK and closes.
 */
package org.welvelio.enjoyspendmoney.activity;

import android.os.Bundle;
import android.text.InputType;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.bean.BaseBean;
import org.welvelio.enjoyspendmoney.bean.hftx.ProvinceRegionBean;
import org.welvelio.enjoyspendmoney.network.api.ICertificationLogic;
import org.welvelio.enjoyspendmoney.widget.ValueTextView;
import org.welvelio.enjoyspendmoney.widget.customtagview.TagEditView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Social security or housing fund login (extra EXTRA_TYPE): the area and the login inputs.
 */
public class CreditLoginActivity extends WidgetActivity {

    public static final String EXTRA_TYPE = "type";
    public static final String TYPE_SOCIAL_SECURITY = "socialSecurity";
    public static final String TYPE_HOUSE_FUND = "houseFund";

    LinearLayout mLayout;
    ValueTextView mAreaTextView;
    TextView mSubmitTextView;

    private ICertificationLogic mLogic;
    private ProvinceRegionPicker mPicker;
    private String mType;
    private ProvinceRegionBean.DataBean mArea;

    @Override
    public int getLayoutId() {
        return R.layout.activity_credit_login;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        mType = getIntent().getStringExtra(EXTRA_TYPE);
        // Any type other than TYPE_HOUSE_FUND, including a missing extra, gets the social-security
        // wording, while mType is still sent as given.
        String item = TYPE_HOUSE_FUND.equals(mType) ? "公积金" : "社保";
        setTitleText(item + "认证");
        mLogic = retrofit.create(ICertificationLogic.class);
        mPicker = new ProvinceRegionPicker(this);
        // Rows are added in this order, which is also the order submit checks them for blanks.
        addInput("account", item + "账号", "请输入" + item + "账号", InputType.TYPE_CLASS_TEXT);
        addInput("password", "密码", "请输入" + item + "查询密码",
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    /** One login input; its tag is the field name it is sent under. */
    private void addInput(String field, String label, String hint, int inputType) {
        TagEditView input = new TagEditView(this);
        // onSubmitClick reads the tag back as the map key and casts it to String.
        input.setTag(field);
        input.setLabel(label);
        input.setHint(hint);
        input.setInputType(inputType);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins in LayoutParams are pixels, so this leaves a one-pixel gap above each row.
        params.topMargin = 1;
        mLayout.addView(input, params);
    }

    public void onAreaClick() {
        mPicker.pickProvince(new ProvinceRegionPicker.OnPickListener() {
            @Override
            public void onPick(final ProvinceRegionBean.DataBean province) {
                // Regions are requested for the chosen province's code; province is final so that
                // the inner listener can use its name.
                mPicker.pickRegion(province.getCode(), new ProvinceRegionPicker.OnPickListener() {
                    @Override
                    public void onPick(ProvinceRegionBean.DataBean region) {
                        // Only the region is kept: its code alone becomes areaCode, and the
                        // province name appears only in the label.
                        mArea = region;
                        mAreaTextView.setValue(province.getName() + " " + region.getName());
                    }
                });
            }
        });
    }

    public void onSubmitClick() {
        if (mArea == null) {
            showToast("请选择所在地区");
            return;
        }
        Map<String, String> fields = new HashMap<>();
        // Every child of mLayout is cast to TagEditView, so only the added inputs may live in this
        // layout.
        for (int i = 0; i < mLayout.getChildCount(); i++) {
            TagEditView input = (TagEditView) mLayout.getChildAt(i);
            // Rows are checked one at a time as the map is built; the first blank one stops the
            // submit with its hint toasted.
            if (CertificationStep.anyBlank(getThis(), input)) {
                return;
            }
            fields.put((String) input.getTag(), input.getText());
        }
        // type and areaCode are put after the inputs, so an input tagged with either name would be
        // overwritten.
        fields.put("type", mType);
        fields.put("areaCode", mArea.getCode());
        showProgessDialog();
        mLogic.quotaLogin(fields).enqueue(new CertificationStep.Callback<BaseBean>(getThis()) {
            @Override
            public void baseSuccess(Call<BaseBean> call, Response<BaseBean> response) {
                showToast(response.body().getMsg());
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
