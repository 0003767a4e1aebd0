// Stand-in for the Moxie SDK's task result (com.moxie.client.manager.MoxieCallBackData).
package com.moxie.client.manager;

/**
 * A task's result. code: -4..-2 error, -1 not started (the user backed out), 0 failed, 1 success,
 * 2 in progress; loginDone tells whether the login step was passed.
 */
public class MoxieCallBackData {
    private final int code;
    private final boolean loginDone;
    private String message;
    private String businessUserId;
    private String taskType;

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

    public String getMessage() {
        return message;
    }

    public String getBusinessUserId() {
        return businessUserId;
    }

    public String getTaskType() {
        return taskType;
    }

    /** This result as delivered for one started task. */
    MoxieCallBackData forTask(String userId, String function, String msg) {
        MoxieCallBackData data = new MoxieCallBackData(code, loginDone);
        data.businessUserId = userId;
        data.taskType = function;
        data.message = msg != null ? msg : message;
        return data;
    }

    @Override
    public String toString() {
        return "MoxieCallBackData{code=" + code + ", loginDone=" + loginDone + ", taskType='" + taskType
                + "', businessUserId='" + businessUserId + "', message='" + message + "'}";
    }
}
