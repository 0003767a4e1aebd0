// Stand-in for the push SDK's logger: writes to Android's log.
package cn.jpush.android.c;

import android.util.Log;

public final class f {
    public static void c(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void j(String tag, String msg) {
        Log.w(tag, msg);
    }
}
