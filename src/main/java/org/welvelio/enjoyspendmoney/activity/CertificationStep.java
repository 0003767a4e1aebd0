package org.welvelio.enjoyspendmoney.activity;

import android.app.Activity;

import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.common.UserInfos;
import org.welvelio.enjoyspendmoney.network.api.ICertificationLogic;
import org.welvelio.enjoyspendmoney.util.CheckAuthenticationStatusHelper;
import org.welvelio.enjoyspendmoney.widget.customtagview.TagEditView;

/**
 * What the step screens share: the blank-field stop, and the end of a step the server has taken
 * (counted done once, RESULT_OK, then with extra "2000140" on to the next unfinished step).
 */
final class CertificationStep {

    private CertificationStep() {
    }

    /**
     * The first blank row shows its hint as a toast; true when one is blank.
     */
    static boolean anyBlank(WidgetActivity activity, TagEditView... rows) {
        for (TagEditView row : rows) {
            if (row.getText().isEmpty()) {
                activity.showToast(String.valueOf(row.getEditText().getHint()));
                return true;
            }
        }
        return false;
    }

    /**
     * Counts the step (a CheckAuthenticationStatusHelper constant) done unless it already was,
     * and either leads on through CheckAuthenticationStatusHelper or closes the screen.
     */
    static void complete(WidgetActivity activity, ICertificationLogic logic, int step) {
        activity.setResult(Activity.RESULT_OK, activity.getIntent());
        if (status(step) != 1) {
            UserInfos.infoComplete += 1;
            setStatus(step);
        }
        if (activity.getIntent().getBooleanExtra("2000140", false)) {
            new CheckAuthenticationStatusHelper(activity, logic).intentInfo(step);
        } else {
            activity.finish();
        }
    }

    private static int status(int step) {
        switch (step) {
            case CheckAuthenticationStatusHelper.PERSONAL_INFO_STATUS:
                return UserInfos.getPersonalInfoStatus();
            case CheckAuthenticationStatusHelper.CONTACT_STATUS:
                return UserInfos.getContactStatus();
            case CheckAuthenticationStatusHelper.BANK_CARD_STATUS:
                return UserInfos.getBankCardStatus();
            default:
                return UserInfos.getZhiMaStatus();
        }
    }

    private static void setStatus(int step) {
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
            default:
                UserInfos.setZhiMaStatus(1);
                break;
        }
    }
}
