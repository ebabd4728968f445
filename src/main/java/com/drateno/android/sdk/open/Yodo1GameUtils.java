/*
 * Gives the game an id stored per install and read access to the basic configuration.
 */
package com.drateno.android.sdk.open;

import android.content.Context;
import android.content.SharedPreferences;

import com.drateno.sdk.kit.Yodo1PropertiesUtils;

import java.util.UUID;

public class Yodo1GameUtils {
    private static final String PREFERENCES = "drateno_sdk";
    private static final String KEY_DEVICE_ID = "device_id";

    /**
     * One id for this install: made on first use and kept in the app's preferences.
     */
    public static synchronized String getDeviceId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String deviceId = preferences.getString(KEY_DEVICE_ID, null);
        // Synchronized, so two first calls cannot each make and store a different id; apply writes
        // in the background, but later reads in this process see the new value at once.
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }

    public static String getConfigParameter(String key) {
        // Returns "" before Yodo1Game.onCreate has loaded the configuration, the same as for a
        // missing key.
        return Yodo1PropertiesUtils.getInstance().getBasicConfigValue(key);
    }
}
