/*
 * Keeps the signed-in user's six certification statuses in static fields shared by the whole
 * process. update copies all six from a status answer and recounts infoComplete. The setters
 * change one status without touching the count, so infoComplete keeps the value update gave it
 * until update runs again.
 */
package org.welvelio.enjoyspendmoney.common;

import org.welvelio.enjoyspendmoney.bean.certifications.StatusBean;

/** The signed-in user's certification steps (status 1 = done); infoComplete counts the done ones. */
public class UserInfos {

    /**
     * Holds the number of statuses equal to 1 after the last update, from 0 to 6. It is public and
     * not final, so any caller can overwrite it.
     */
    public static int infoComplete;

    private static int personalInfoStatus;
    private static int contactStatus;
    private static int bankCardStatus;
    private static int zhiMaStatus;
    private static int mobileSPStatus;
    private static int taobaoStatus;

    /**
     * data must not be null, or the first getter call throws a NullPointerException before any
     * field changes.
     */
    public static void update(StatusBean.DataBean data) {
        personalInfoStatus = data.getPersonalInfoStatus();
        contactStatus = data.getUpgentCotactorStatus();
        bankCardStatus = data.getBankCarStatus();
        zhiMaStatus = data.getZhiMaStatus();
        mobileSPStatus = data.getMobileSPStatus();
        taobaoStatus = data.getTaobao();
        // Only an exact 1 counts as done, and any other value such as 0 or 2 does not. Example:
        // statuses 1, 1, 0, 2, 1, 0 give done = 3.
        int done = 0;
        for (int status : new int[]{personalInfoStatus, contactStatus, bankCardStatus, zhiMaStatus, mobileSPStatus, taobaoStatus}) {
            if (status == 1) {
                done++;
            }
        }
        infoComplete = done;
    }

    public static int getPersonalInfoStatus() {
        return personalInfoStatus;
    }

    public static void setPersonalInfoStatus(int status) {
        personalInfoStatus = status;
    }

    public static int getContactStatus() {
        return contactStatus;
    }

    public static void setContactStatus(int status) {
        contactStatus = status;
    }

    public static int getBankCardStatus() {
        return bankCardStatus;
    }

    public static void setBankCardStatus(int status) {
        bankCardStatus = status;
    }

    public static int getZhiMaStatus() {
        return zhiMaStatus;
    }

    public static void setZhiMaStatus(int status) {
        zhiMaStatus = status;
    }

    public static int getMobileSPStatus() {
        return mobileSPStatus;
    }

    public static void setMobileSPStatus(int status) {
        mobileSPStatus = status;
    }

    public static int getTaobaoStatus() {
        return taobaoStatus;
    }

    public static void setTaobaoStatus(int status) {
        taobaoStatus = status;
    }
}
