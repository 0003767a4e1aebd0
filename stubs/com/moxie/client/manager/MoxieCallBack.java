// Stand-in for the Moxie SDK's result listener (com.moxie.client.manager.MoxieCallBack).
package com.moxie.client.manager;

/**
 * Hears the result of a Moxie task; returns true when it has handled (and closed) the task.
 */
public abstract class MoxieCallBack {
    public abstract boolean callback(MoxieContext context, MoxieCallBackData data);
}
