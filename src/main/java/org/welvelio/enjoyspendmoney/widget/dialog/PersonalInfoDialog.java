package org.welvelio.enjoyspendmoney.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.widget.ValueTextView;

public class PersonalInfoDialog extends Dialog {

    @BindView(R.id.dialog_info_name)
    ValueTextView mName;
    @BindView(R.id.dialog_info_id_no)
    ValueTextView mIdNo;

    public PersonalInfoDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_personal_info);
        ButterKnife.bind(this);
    }
}
