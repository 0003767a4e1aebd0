// Stand-in for the Moxie SDK's task result (com.moxie.client.manager.MoxieCallBackData).
package com.moxie.client.manager;

/** code: -4..-2 error, -1 not started (the user backed out), 0 failed, 1 success, 2 in progress. */
public class MoxieCallBackData {
    private final int code;
    private final boolean loginDone;
    private String businessUserId;

    public MoxieCallBackData(int code, boolean loginDone) {
        this.code = code;
        this.loginDone = loginDone;
    }

    public int getCode() {
        return code;
    }

    public boolean isLoginDone() {
        return loginDone;
    }

    public String getBusinessUserId() {
        return businessUserId;
    }

    /** This result as delivered for one started task. */
    MoxieCallBackData forTask(String userId) {
        MoxieCallBackData data = new MoxieCallBackData(code, loginDone);
        data.businessUserId = userId;
        return data;
    }

    @Override
    public String toString() {
        return "MoxieCallBackData{code=" + code + ", loginDone=" + loginDone + ", businessUserId=" + businessUserId + "}";
    }
}
