package org.welvelio.enjoyspendmoney.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.bean.BaseBean;
import org.welvelio.enjoyspendmoney.network.BaseCallback;
import org.welvelio.enjoyspendmoney.network.api.ICertificationLogic;
import org.welvelio.enjoyspendmoney.util.CheckAuthenticationStatusHelper;
import org.welvelio.enjoyspendmoney.widget.customtagview.TagEditView;
import org.welvelio.enjoyspendmoney.widget.dialog.BottomDialog;
import org.welvelio.enjoyspendmoney.widget.dialog.BottomSelectDialog;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The emergency-contacts step: an immediate family member and another contact (each with the
 * relationship chosen from a list), father, mother, the spouse (in full or not at all) and two
 * regular contacts; the title bar's action saves them.
 */
public class EmergencyContactsActivity extends WidgetActivity {

    private static final String[] FAMILY_RELATIONSHIPS = {"父母", "配偶", "子女", "兄弟姐妹"};
    private static final String[] OTHER_RELATIONSHIPS = {"朋友", "同事", "同学", "亲戚"};

    TagEditView mImmediateFamilyFullName;
    TagEditView mImmediateFamilyRelationship;
    TagEditView mImmediateFamilyPhoneNumber;
    TagEditView mSomeoneElseFullName;
    TagEditView mSomeoneElseRelationship;
    TagEditView mSomeoneElsePhoneNumber;
    TagEditView mFatherFullName;
    TagEditView mFatherPhoneNumber;
    TagEditView mMotherFullName;
    TagEditView mMotherPhoneNumber;
    TagEditView mSpouseFullName;
    TagEditView mSpousePhoneNumber;
    TagEditView mRegularContactOneFullName;
    TagEditView mRegularContactOnePhoneNumber;
    TagEditView mRegularContactTwoFullName;
    TagEditView mRegularContactTwoPhoneNumber;

    @Override
    public int getLayoutId() {
        return R.layout.activity_emergency_contacts;
    }

    private ICertificationLogic mLogic;

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        setTitleText("紧急联系人");
        setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        mLogic = retrofit.create(ICertificationLogic.class);
        mImmediateFamilyRelationship.setOnClickListener(relationship(mImmediateFamilyRelationship, FAMILY_RELATIONSHIPS));
        mSomeoneElseRelationship.setOnClickListener(relationship(mSomeoneElseRelationship, OTHER_RELATIONSHIPS));
    }

    private View.OnClickListener relationship(final TagEditView row, final String[] items) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BottomDialog(getThis()).setItems(items, new BottomSelectDialog.OnSelectListener() {
                    @Override
                    public void onSelect(int position, String item) {
                        row.setText(item);
                    }
                }).show();
            }
        };
    }

    private void save() {
        if (CertificationStep.anyBlank(getThis(), mImmediateFamilyFullName, mImmediateFamilyRelationship,
                mImmediateFamilyPhoneNumber, mSomeoneElseFullName, mSomeoneElseRelationship, mSomeoneElsePhoneNumber,
                mFatherFullName, mFatherPhoneNumber, mMotherFullName, mMotherPhoneNumber,
                mRegularContactOneFullName, mRegularContactOnePhoneNumber,
                mRegularContactTwoFullName, mRegularContactTwoPhoneNumber)) {
            return;
        }
        boolean spouse = !mSpouseFullName.getText().isEmpty() || !mSpousePhoneNumber.getText().isEmpty();
        if (spouse && CertificationStep.anyBlank(getThis(), mSpouseFullName, mSpousePhoneNumber)) {
            return;
        }
        Map<String, String> fields = new HashMap<>();
        fields.put("familyName", mImmediateFamilyFullName.getText());
        fields.put("familyRelation", mImmediateFamilyRelationship.getText());
        fields.put("familyPhone", mImmediateFamilyPhoneNumber.getText());
        fields.put("otherName", mSomeoneElseFullName.getText());
        fields.put("otherRelation", mSomeoneElseRelationship.getText());
        fields.put("otherPhone", mSomeoneElsePhoneNumber.getText());
        fields.put("fatherName", mFatherFullName.getText());
        fields.put("fatherPhone", mFatherPhoneNumber.getText());
        fields.put("motherName", mMotherFullName.getText());
        fields.put("motherPhone", mMotherPhoneNumber.getText());
        fields.put("spouseName", mSpouseFullName.getText());
        fields.put("spousePhone", mSpousePhoneNumber.getText());
        fields.put("contactOneName", mRegularContactOneFullName.getText());
        fields.put("contactOnePhone", mRegularContactOnePhoneNumber.getText());
        fields.put("contactTwoName", mRegularContactTwoFullName.getText());
        fields.put("contactTwoPhone", mRegularContactTwoPhoneNumber.getText());
        showProgessDialog();
        mLogic.saveContacts(fields).enqueue(new BaseCallback<BaseBean>(getThis()) {
            @Override
            public void baseSuccess(Call<BaseBean> call, Response<BaseBean> response) {
                showToast("保存成功");
                CertificationStep.complete(getThis(), mLogic, CheckAuthenticationStatusHelper.CONTACT_STATUS);
            }

            @Override
            public void baseError(Call<BaseBean> call, Throwable t, int errorCode) {
                if (t != null) {
                    showToast("网络异常，请稍后再试");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CheckAuthenticationStatusHelper.REQUEST_NEXT_STEP) {
            finish();
        }
    }
}
