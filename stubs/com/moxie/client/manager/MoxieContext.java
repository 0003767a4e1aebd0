// Stand-in for the Moxie SDK's running-task handle (com.moxie.client.manager.MoxieContext).
package com.moxie.client.manager;

public class MoxieContext {
    private boolean finished;

    public void finish() {
        finished = true;
    }

    public boolean isFinished() {
        return finished;
    }
}
