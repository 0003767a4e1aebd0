// Stand-in for the push SDK's report and notification-flag helpers; clicks are kept where a run can read them.
package cn.jpush.android.api;

import android.app.Notification;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class c {
    public static final List<String> REPORTED = new ArrayList<>();

    /** Reports the message's action (0: clicked). */
    public static void a(Context context, cn.jpush.android.data.c message, int action) {
        REPORTED.add(message.c_3 + ":" + action);
    }

    /** The notification defaults for the page's permission number: 1 sound, 2 vibrate, 4 lights, others all. */
    public static int a(int permission) {
        switch (permission) {
            case 1:
                return Notification.DEFAULT_SOUND;
            case 2:
                return Notification.DEFAULT_VIBRATE;
            case 4:
                return Notification.DEFAULT_LIGHTS;
            default:
                return Notification.DEFAULT_ALL;
        }
    }
}
