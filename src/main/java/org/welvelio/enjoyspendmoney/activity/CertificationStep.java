package org.welvelio.enjoyspendmoney.activity;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.bean.BaseBean;
import org.welvelio.enjoyspendmoney.common.UserInfos;
import org.welvelio.enjoyspendmoney.network.BaseCallback;
import org.welvelio.enjoyspendmoney.network.api.ICertificationLogic;
import org.welvelio.enjoyspendmoney.util.CheckAuthenticationStatusHelper;
import org.welvelio.enjoyspendmoney.widget.customtagview.TagEditView;
import org.welvelio.enjoyspendmoney.widget.dialog.BottomSelectDialog;

import retrofit2.Call;

/**
 * What the step screens share: the blank-field stop, the network-error toast and the end of a step.
 */
final class CertificationStep {

    private CertificationStep() {
    }

    /** A callback whose failed call shows the network toast. */
    abstract static class Callback<T extends BaseBean> extends BaseCallback<T> {

        private final WidgetActivity mActivity;

        Callback(WidgetActivity activity) {
            super(activity);
            mActivity = activity;
        }

        @Override
        public void baseError(Call<T> call, Throwable t, int errorCode) {
            if (t != null) {
                mActivity.showToast("网络异常，请稍后再试");
            }
        }
    }

    /** The first blank row shows its hint as a toast; true when one is blank. */
    static boolean anyBlank(WidgetActivity activity, TagEditView... rows) {
        for (TagEditView row : rows) {
            if (row.getText().isEmpty()) {
                activity.showToast(String.valueOf(row.getEditText().getHint()));
                return true;
            }
        }
        return false;
    }

    /** A tap on row shows the items in dialog; the chosen one goes into row. */
    static void choice(final TagEditView row, final BottomSelectDialog dialog, String[] items) {
        dialog.setItems(items, new BottomSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(int position, String item) {
                row.setText(item);
            }
        });
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
            }
        });
    }

    /** The rows' texts under the keys, in order. */
    static Map<String, String> fields(String[] keys, TagEditView... rows) {
        Map<String, String> fields = new HashMap<>();
        for (int i = 0; i < keys.length; i++) {
            fields.put(keys[i], rows[i].getText());
        }
        return fields;
    }

    /**
     * Counts the step (a CheckAuthenticationStatusHelper constant) done once; with "2000140" goes
     * on to the next unfinished step, else closes the screen.
     */
    static void complete(WidgetActivity activity, ICertificationLogic logic, int step) {
        activity.setResult(Activity.RESULT_OK, activity.getIntent());
        int[] done = {UserInfos.getPersonalInfoStatus(), UserInfos.getContactStatus(), UserInfos.getBankCardStatus(),
                UserInfos.getZhiMaStatus(), UserInfos.getMobileSPStatus(), UserInfos.getTaobaoStatus()};
        if (done[step - 1] != 1) {
            UserInfos.infoComplete += 1;
            setDone(step);
        }
        if (activity.getIntent().getBooleanExtra("2000140", false)) {
            new CheckAuthenticationStatusHelper(activity, logic).intentInfo(step);
        } else {
            activity.finish();
        }
    }

    private static void setDone(int step) {
        switch (step) {
            case CheckAuthenticationStatusHelper.PERSONAL_INFO_STATUS:
                UserInfos.setPersonalInfoStatus(1);
                break;
            case CheckAuthenticationStatusHelper.CONTACT_STATUS:
                UserInfos.setContactStatus(1);
                break;
            case CheckAuthenticationStatusHelper.BANK_CARD_STATUS:
                UserInfos.setBankCardStatus(1);
                break;
            case CheckAuthenticationStatusHelper.ZHIMA_STATUS:
                UserInfos.setZhiMaStatus(1);
                break;
            case CheckAuthenticationStatusHelper.MOBILE_SP_STATUS:
                UserInfos.setMobileSPStatus(1);
                break;
            default:
                UserInfos.setTaobaoStatus(1);
                break;
        }
    }
}
