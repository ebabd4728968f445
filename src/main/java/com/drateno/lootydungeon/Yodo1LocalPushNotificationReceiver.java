/*
 * Posts a local notification when a broadcast arrives, but only while the app is not in the
 * foreground. onReceive passes the intent to doNotification, which calls goAsync and builds the
 * notification on an AsyncTask thread from the intent's "title", "msg" and "id" extras. Tapping
 * the notification reopens the package's launch activity, named by getMainActivityName.
 */
package com.drateno.lootydungeon;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.drateno.sdk.kit.SysUtils;

public class Yodo1LocalPushNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        GameUtils.log("Yodo1LocalPushNotificationReceiver onReceive");

        // A null intent is only logged here. Its later use throws inside the background try block,
        // so nothing is posted, but the broadcast is still finished.
        if (intent == null) {
            GameUtils.log("Drateno Notification intent is null");
        }

        doNotification(context, intent);
    }

    private void doNotification(Context context, Intent intent) {
        GameUtils.log("Yodo1LocalPushNotificationReceiver doNotification");
        // Keeps the broadcast, and so the process, alive until the notification is posted.
        final PendingResult pendingResult = goAsync();

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                if (!SysUtils.isAppOnForeground(context)) {
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    try {

                        // If no launch activity is found, the name is empty, Class.forName throws,
                        // and the catch below skips the notification.
                        Class<?> cls = Class.forName(getMainActivityName(context));
                        Intent notiIntent = new Intent(context.getApplicationContext(), cls);
                        // CLEAR_TOP with SINGLE_TOP brings an existing activity instance to the
                        // front instead of stacking a new one.
                        notiIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        PendingIntent pendingNotificationIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, notiIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                        int resId = context.getResources().getIdentifier("app_icon", "drawable", context.getPackageName());
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

                        // From Lollipop on, small icons are drawn as a silhouette from their alpha
                        // channel, so a separate small_icon drawable is used there.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            builder.setSmallIcon(R.drawable.small_icon);
                        } else {
                            builder.setSmallIcon(R.drawable.app_icon);
                        }

                        builder.setContentTitle(intent.getStringExtra("title"));
                        builder.setContentText(intent.getStringExtra("msg"));
                        builder.setTicker(intent.getStringExtra("title"));
                        builder.setAutoCancel(true);
                        builder.setContentIntent(pendingNotificationIntent);
                        builder.setDefaults(Notification.DEFAULT_SOUND);//声音
                        builder.setWhen(System.currentTimeMillis());

                        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), resId));

                        // Notifications with the same "id" extra replace one another, and a
                        // missing id falls back to 0.
                        notificationManager.notify(intent.getIntExtra("id", 0), builder.build());

                        GameUtils.log("Yodo1LocalPushNotificationReceiver send success");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Called outside the try so every path, including skipped or failed ones, ends the
                // asynchronous broadcast.
                pendingResult.finish();
                return null;
            }
        }.execute();
    }

    /**
     * Returns the launch activity's class name, or an empty string when the package has no launch
     * intent or any lookup fails.
     */
    private String getMainActivityName(Context context) {
        String mainActivityName = "";
        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
            mainActivityName = intent.getComponent().getClassName();
        } catch (Exception e) {
        }

        return mainActivityName;
    }
}
