// Stand-in for the Moxie SDK's result listener (com.moxie.client.manager.MoxieCallBack).
package com.moxie.client.manager;

public abstract class MoxieCallBack {
    public abstract boolean callback(MoxieContext context, MoxieCallBackData data);
}
