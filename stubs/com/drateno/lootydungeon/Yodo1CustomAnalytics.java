// Stand-in for the game's own analytics service: events and session lengths, logged while logging
// is on.
package com.drateno.lootydungeon;

import android.os.SystemClock;
import android.util.Log;

public class Yodo1CustomAnalytics {
    static final String TAG = "CustomAnalytics";

    private static boolean logEnabled = false;
    private static long sessionStart;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void sendEvent(String eventId) {
        log("sendEvent " + eventId);
    }

    public static void onResume() {
        sessionStart = SystemClock.elapsedRealtime();
        log("session start");
    }

    public static void onPause() {
        log("session " + (SystemClock.elapsedRealtime() - sessionStart) + " ms");
    }

    private static void log(String msg) {
        if (logEnabled) {
            Log.i(TAG, msg);
        }
    }
}
