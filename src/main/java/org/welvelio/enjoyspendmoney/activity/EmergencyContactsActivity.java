/*
 * Runs the emergency-contacts step. The two relation rows get fixed choice lists through
 * CertificationStep.choice, and the toolbar's save action checks and sends all sixteen rows. The
 * first fourteen rows are required; the spouse pair is optional, but once either spouse row is
 * filled both are required. KEYS and the rows array in save are matched by position when the
 * request map is built. A successful save marks CONTACT_STATUS done via
 * CertificationStep.complete, and a returning next-step screen closes this one.
 */
package org.welvelio.enjoyspendmoney.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.Arrays;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.bean.BaseBean;
import org.welvelio.enjoyspendmoney.network.api.ICertificationLogic;
import org.welvelio.enjoyspendmoney.util.CheckAuthenticationStatusHelper;
import org.welvelio.enjoyspendmoney.widget.customtagview.TagEditView;
import org.welvelio.enjoyspendmoney.widget.dialog.BottomDialog;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The emergency-contacts step; the spouse is given in full or not at all.
 */
public class EmergencyContactsActivity extends WidgetActivity {

    /**
     * Family and other relations have separate lists, and each relation row offers only its own
     * list.
     */
    private static final String[] FAMILY_RELATIONSHIPS = {"父母", "配偶", "子女", "兄弟姐妹"};
    private static final String[] OTHER_RELATIONSHIPS = {"朋友", "同事", "同学", "亲戚"};
    /**
     * This order must match the rows array in save: the spouse keys come last, after the two
     * regular contacts, unlike the field declarations below.
     */
    private static final String[] KEYS = {"familyName", "familyRelation", "familyPhone", "otherName", "otherRelation",
            "otherPhone", "fatherName", "fatherPhone", "motherName", "motherPhone", "contactOneName",
            "contactOnePhone", "contactTwoName", "contactTwoPhone", "spouseName", "spousePhone"};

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
        CertificationStep.choice(mImmediateFamilyRelationship, new BottomDialog(this), FAMILY_RELATIONSHIPS);
        CertificationStep.choice(mSomeoneElseRelationship, new BottomDialog(this), OTHER_RELATIONSHIPS);
    }

    private void save() {
        // The spouse rows are placed last so that the first fourteen entries are exactly the
        // required rows.
        TagEditView[] rows = {mImmediateFamilyFullName, mImmediateFamilyRelationship, mImmediateFamilyPhoneNumber,
                mSomeoneElseFullName, mSomeoneElseRelationship, mSomeoneElsePhoneNumber, mFatherFullName,
                mFatherPhoneNumber, mMotherFullName, mMotherPhoneNumber, mRegularContactOneFullName,
                mRegularContactOnePhoneNumber, mRegularContactTwoFullName, mRegularContactTwoPhoneNumber,
                mSpouseFullName, mSpousePhoneNumber};
        // copyOf with 14 drops the two spouse rows from the required check; for example, a blank
        // spouse name alone doesn't stop the save.
        if (CertificationStep.anyBlank(getThis(), Arrays.copyOf(rows, 14))) {
            return;
        }
        // For example, a spouse name with no phone makes spouse true, and anyBlank then toasts the
        // phone row's hint.
        boolean spouse = !mSpouseFullName.getText().isEmpty() || !mSpousePhoneNumber.getText().isEmpty();
        if (spouse && CertificationStep.anyBlank(getThis(), mSpouseFullName, mSpousePhoneNumber)) {
            return;
        }
        showProgessDialog();
        // Blank spouse rows are still sent, as empty strings under spouseName and spousePhone.
        mLogic.saveContacts(CertificationStep.fields(KEYS, rows)).enqueue(new CertificationStep.Callback<BaseBean>(getThis()) {
            @Override
            public void baseSuccess(Call<BaseBean> call, Response<BaseBean> response) {
                showToast("保存成功");
                CertificationStep.complete(getThis(), mLogic, CheckAuthenticationStatusHelper.CONTACT_STATUS);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes when the next-step screen returns, since this step has already been recorded.
        if (requestCode == CheckAuthenticationStatusHelper.REQUEST_NEXT_STEP) {
            finish();
        }
    }
}
