/*
 * Holds the app's version name as a static shared between Yodo1Game and GameUtils.
 */
package com.drateno.android.sdk.utils;

public class YOnlineConfigUtils {
    /**
     * The app's version name, set by Yodo1Game.initSDK; version-specific online parameters end in it.
     */
    public static String _versionName = "";
}
