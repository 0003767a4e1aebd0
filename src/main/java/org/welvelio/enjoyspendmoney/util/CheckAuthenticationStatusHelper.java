/*
 * intentInfo fetches the certification status, stores it with UserInfos.update, and calls
 * nextUnfinishedStep, which reads each step's state back through stepStatus. The step found is
 * opened from STEP_SCREENS for a result with REQUEST_NEXT_STEP. Finding none, or a failed request,
 * closes the current screen. The step numbers 1 to 6 are both the cases of stepStatus and
 * one-based positions in STEP_SCREENS, so the two must stay in the same order.
 */
package org.welvelio.enjoyspendmoney.util;

import android.content.Intent;

import org.welvelio.enjoyspendmoney.activity.BankCardAuthenticationActivity;
import org.welvelio.enjoyspendmoney.activity.CertificateAuthorizationActivity;
import org.welvelio.enjoyspendmoney.activity.EmergencyContactsActivity;
import org.welvelio.enjoyspendmoney.activity.MainActivity;
import org.welvelio.enjoyspendmoney.activity.MobileOperatorsActivity;
import org.welvelio.enjoyspendmoney.activity.PersonalInfoActivity;
import org.welvelio.enjoyspendmoney.activity.Rong360TaoBaoActivity;
import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.bean.certifications.StatusBean;
import org.welvelio.enjoyspendmoney.common.UserInfos;
import org.welvelio.enjoyspendmoney.network.BaseCallback;
import org.welvelio.enjoyspendmoney.network.api.ICertificationLogic;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Asks the server which certification steps are done and opens the next unfinished one after
 * afterStep (extra "2000140" = true); with all six done hands the user's level to MainActivity
 * and closes the screen.
 */
public class CheckAuthenticationStatusHelper {

    /**
     * Step numbers, 1 to 6; step n opens STEP_SCREENS[n - 1].
     */
    public static final int PERSONAL_INFO_STATUS = 1;
    public static final int CONTACT_STATUS = 2;
    public static final int BANK_CARD_STATUS = 3;
    public static final int ZHIMA_STATUS = 4;
    public static final int MOBILE_SP_STATUS = 5;
    public static final int TAPBAO_STATUS = 6;

    /**
     * Request code under which each step screen is started for a result.
     */
    public static final int REQUEST_NEXT_STEP = 10009;

    /**
     * Indexed by step number minus one; its length (6) also sets the range that nextUnfinishedStep
     * walks.
     */
    private static final Class<?>[] STEP_SCREENS = {
            PersonalInfoActivity.class,
            EmergencyContactsActivity.class,
            BankCardAuthenticationActivity.class,
            CertificateAuthorizationActivity.class,
            MobileOperatorsActivity.class,
            Rong360TaoBaoActivity.class,
    };

    private final WidgetActivity mActivity;
    private final ICertificationLogic mLogic;

    public CheckAuthenticationStatusHelper(WidgetActivity activity, ICertificationLogic logic) {
        mActivity = activity;
        mLogic = logic;
    }

    public void intentInfo(final int afterStep) {
        mActivity.showProgessDialog();
        mLogic.getCertificationStatus().enqueue(new BaseCallback<StatusBean>(mActivity) {
            @Override
            public void baseSuccess(Call<StatusBean> call, Response<StatusBean> response) {
                StatusBean.DataBean data = response.body().getData();
                UserInfos.update(data);
                int next = nextUnfinishedStep(afterStep);
                if (next == 0) {
                    // A missing level id falls back to 1 before being handed to MainActivity
                    // through its static field.
                    MainActivity.newCustomerLevelId = data.getLevelId() == null ? 1 : data.getLevelId();
                    mActivity.finish();
                } else {
                    // next is one-based, hence the minus one.
                    Intent intent = new Intent(mActivity, STEP_SCREENS[next - 1]);
                    intent.putExtra("2000140", true);
                    mActivity.startActivityForResult(intent, REQUEST_NEXT_STEP);
                }
            }

            @Override
            public void baseError(Call<StatusBean> call, Throwable t, int errorCode) {
                if (t != null) {
                    mActivity.showToast("网络异常，请稍后再试");
                }
                // Every failure closes the screen, whether or not t is set; only a thrown failure
                // also gets the toast.
                mActivity.finish();
            }
        });
    }

    /** The first step not done after afterStep, going round and leaving afterStep out; 0 when none is left. */
    static int nextUnfinishedStep(int afterStep) {
        for (int i = 1; i <= STEP_SCREENS.length; i++) {
            // Walks the steps in a ring starting just after afterStep. With afterStep 4 it checks
            // 5, 6, 1, 2, 3, then 4, which the test below skips. With afterStep 6 it checks 1 to
            // 5, then skips 6. With afterStep 0 it checks 1 to 6.
            int step = (afterStep + i - 1) % STEP_SCREENS.length + 1;
            // Only a status of 1 counts as done; any other value makes the step unfinished.
            if (step != afterStep && stepStatus(step) != 1) {
                return step;
            }
        }
        return 0;
    }

    private static int stepStatus(int step) {
        switch (step) {
            case PERSONAL_INFO_STATUS:
                return UserInfos.getPersonalInfoStatus();
            case CONTACT_STATUS:
                return UserInfos.getContactStatus();
            case BANK_CARD_STATUS:
                return UserInfos.getBankCardStatus();
            case ZHIMA_STATUS:
                return UserInfos.getZhiMaStatus();
            case MOBILE_SP_STATUS:
                return UserInfos.getMobileSPStatus();
            // Step 6 and any number outside 1 to 5 land here.
            default:
                return UserInfos.getTaobaoStatus();
        }
    }
}
