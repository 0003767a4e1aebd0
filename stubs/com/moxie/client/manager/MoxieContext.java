// Stand-in for the Moxie SDK's running-task handle (com.moxie.client.manager.MoxieContext).
package com.moxie.client.manager;

import android.app.Activity;

/**
 * The task the SDK runs for the activity that started it; finish() closes it.
 */
public class MoxieContext {
    private final Activity activity;
    private boolean finished;

    MoxieContext(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void finish() {
        finished = true;
    }

    public boolean isFinished() {
        return finished;
    }
}
