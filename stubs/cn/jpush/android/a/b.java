// Stand-in for the push SDK's notification bookkeeping: cancels the message's notification.
package cn.jpush.android.a;

import android.app.NotificationManager;
import android.content.Context;

public final class b {
    public static void a(String messageId, int notificationId, Context context) {
        if (context != null) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
        }
    }
}
