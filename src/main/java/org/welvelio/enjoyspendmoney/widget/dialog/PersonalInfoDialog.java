/*
 * Dialog showing a person's name and masked ID number, filled by setInfo from the personal-details
 * bean.
 */
package org.welvelio.enjoyspendmoney.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Window;

import butterknife.ButterKnife;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.bean.certifications.PersonInfoBean;
import org.welvelio.enjoyspendmoney.widget.ValueTextView;

/** Shows the user's name and ID number (its middle digits hidden). */
public class PersonalInfoDialog extends Dialog {

    ValueTextView mName;
    ValueTextView mIdNo;

    public PersonalInfoDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_personal_info);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
    }

    /** Fills the dialog from the personal details; null (not entered yet) shows them as missing. */
    public PersonalInfoDialog setInfo(PersonInfoBean.DataBean info) {
        // Shown for an empty or missing name or ID number, and for both when info is null.
        String missing = "未填写";
        String name = info == null ? null : info.getName();
        String idCard = info == null ? null : info.getIdCard();
        mName.setValue(TextUtils.isEmpty(name) ? missing : name);
        // An ID of up to 8 characters is shown whole. A longer one keeps its first and last four
        // characters and turns every middle character into a star, e.g. 123456789012345678 becomes
        // 1234**********5678.
        mIdNo.setValue(TextUtils.isEmpty(idCard) ? missing
                : idCard.length() <= 8 ? idCard
                : idCard.substring(0, 4) + idCard.substring(4, idCard.length() - 4).replaceAll(".", "*")
                + idCard.substring(idCard.length() - 4));
        return this;
    }
}
