// Stand-in for the push SDK's Android helpers: opening a URL and showing a notification.
package cn.jpush.android.c;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class a_2 {
    private static final String CHANNEL = "push";

    /** Shows a notification with the title and message; defaults are the notification's sound/vibrate flags. */
    public static void a(Context context, String title, String message, int defaults) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
        Notification notification = new Notification.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(message)
                .setDefaults(defaults)
                .build();
        manager.notify((title + message).hashCode(), notification);
    }

    /** Opens the URL, with the page's label as the chooser's title. */
    public static void a(Context context, String label, String url) {
        Intent intent = Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), label);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opens the URL in a browser. */
    public static void d(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
