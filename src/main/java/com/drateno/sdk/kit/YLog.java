/*
 * Writes SDK messages to Android's log under one tag, with a single static switch gating all three
 * levels.
 */
package com.drateno.sdk.kit;

import android.util.Log;

/**
 * The SDK's log. Nothing is written until setOnLog(true).
 */
public class YLog {
    private static final String TAG = "Drateno";
    /**
     * Static and starting false, so messages logged before GameUtils.init turns it on are dropped,
     * not buffered.
     */
    private static boolean onLog = false;

    public static void setOnLog(boolean on) {
        onLog = on;
    }

    public static void i(String msg) {
        if (onLog) Log.i(TAG, msg);
    }

    public static void d(String msg) {
        if (onLog) Log.d(TAG, msg);
    }

    public static void e(String msg) {
        if (onLog) Log.e(TAG, msg);
    }
}
