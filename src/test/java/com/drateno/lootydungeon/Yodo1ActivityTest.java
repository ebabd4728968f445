/*
 * Checks Yodo1Activity's own platform features after start: the Google Play switch bits and the id
 * maps read from game service data, and resume reaching Unity and KTPlay. It also covers
 * chooser-based sharing, toasts, version, online parameters and the rating intent. Local
 * notifications are scheduled with AlarmManager and posted by a broadcast receiver only when the
 * app is not in the foreground.
 */
package com.drateno.lootydungeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

public class Yodo1ActivityTest extends ActivityTestBase {

    @Test
    public void startTurnsOnGooglePlayFeaturesAndReadsGameService() {
        // switchCode must equal exactly the OR of these flags, so any extra or missing feature bit
        // fails.
        assertEquals(Yodo1Activity.PLATFORM_SWITCH_GOOGLEPLAY_SERVICE | Yodo1Activity.PLATFORM_SWITCH_LEADERBOARD
                | Yodo1Activity.PLATFORM_SWITCH_ACHIEVEMENT | Yodo1Activity.PLATFORM_SWITCH_CLOUDSAVE
                | Yodo1Activity.PLATFORM_SWITCH_RECORDING | Yodo1Activity.PLATFORM_SWITCH_KTPLAY, activity.switchCode);
        // Game ids map to Play ids, and two leaderboards are configured.
        assertEquals("LEADERBOARD_HIGH_SCORE", activity.gpLeaderboardMap.get("high_score"));
        assertEquals("ACHIEVEMENT_FIRST_CHEST", activity.gpAchievementMap.get("first_chest"));
        assertEquals(2, activity.gpLeaderboardMap.size());
        // Start runs resume, which is expected to reach both Unity and KTPlay.
        assertTrue(logs("Unity").contains("resume"));
        assertTrue(logs("KTPlay").contains("onResume"));
    }

    @Test
    public void shareOpensChooserWithTextAndImageOnlyWhenFileExists() throws Exception {
        activity.shareMessage("Share", "Loot", "I found a chest");
        Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", shared.getType());
        assertEquals("I found a chest", shared.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Loot", shared.getStringExtra(Intent.EXTRA_SUBJECT));

        // A real temp file is needed, because the image is attached as a file Uri in EXTRA_STREAM
        // only when its path exists.
        File image = File.createTempFile("loot", ".png");
        activity.shareMessageWithImage("Share", "Loot", "Look", image.getPath());
        shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(image), shared.getParcelableExtra(Intent.EXTRA_STREAM));

        // A missing file drops the stream, and the type stays text/plain.
        activity.shareMessageWithImage("Share", "Loot", "Look", image.getPath() + ".missing");
        shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertNull(shared.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("text/plain", shared.getType());
    }

    @Test
    public void toastVersionOnlineParamPlayServicesAndRating() {
        activity.showToast("Level up");
        idle();
        assertEquals("Level up", ShadowToast.getTextOfLatestToast());
        // getVersion gives "1.0", the same suffix the per-version online keys use.
        assertEquals("1.0", activity.getVersion());
        assertEquals("ALL", activity.getOnlineParam("ActivityCountry"));
        assertTrue(activity.isSupportGooglePlay());

        activity.rateGame();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.drateno.lootydungeon", rate.getDataString());
    }

    @Test
    public void notificationsAreScheduledCancelledAndPostedOnlyInBackground() throws Exception {
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // Each pushNotification schedules its own alarm, and cancelAllNotification removes both.
        activity.pushNotification("Chest ready", "Come back", 60);
        activity.pushNotification("Energy full", "Play now", 3725);
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
        activity.cancelAllNotification();
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());

        // These are the extras an alarm would carry, and id 3 becomes the notification id checked
        // below.
        Intent alarm = new Intent(activity, Yodo1LocalPushNotificationReceiver.class)
                .putExtra("title", "Chest ready").putExtra("msg", "Come back").putExtra("id", 3);
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        activity.sendBroadcast(alarm);
        // idle delivers the broadcast, and awaitAsyncTasks waits for any work the receiver hands
        // off. At this point the app counts as foreground, so nothing is posted.
        idle();
        awaitAsyncTasks();
        assertEquals(0, shadowOf(notifications).size());

        // Marking the package's process as cached puts the app in the background. The second
        // broadcast then posts notification 3 with the title and message extras.
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo();
        background.processName = activity.getPackageName();
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(background));
        activity.sendBroadcast(alarm);
        idle();
        awaitAsyncTasks();
        Notification posted = shadowOf(notifications).getNotification(3);
        assertEquals("Chest ready", shadowOf(posted).getContentTitle());
        assertEquals("Come back", shadowOf(posted).getContentText());
    }
}
