/*
 * Starts the SDK and forwards each activity lifecycle call to every adapter in
 * Yodo1Advert.adapters, in list order. The host activity calls onCreate first, which loads the
 * basic configuration and creates the adapters, then initSDK, which records the settings and
 * version name and begins preloading ads. The remaining methods are plain loops with no state of
 * their own.
 */
package com.drateno.android.sdk.open;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.drateno.advert.AdvertAdapterBase;
import com.drateno.android.sdk.entity.Yodo1SDKSetting;
import com.drateno.android.sdk.utils.YOnlineConfigUtils;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

/**
 * The SDK's start and the activity lifecycle, forwarded to the ad adapters.
 */
public class Yodo1Game {
    /**
     * Null until initSDK runs.
     */
    static Yodo1SDKSetting sdkSetting;

    /**
     * The basic configuration is loaded first: the adapters read their ids from it.
     */
    public static void onCreate(Activity activity) {
        Yodo1PropertiesUtils.getInstance().initBasicConfig(activity);
        // Each adapter gets its application hook and its activity hook together before the next
        // adapter starts.
        for (AdvertAdapterBase adapter : Yodo1Advert.adapters) {
            adapter.onCreateApplication(activity.getApplication());
            adapter.onCreate(activity);
        }
    }

    public static void initSDK(Activity activity, Yodo1SDKSetting setting) {
        sdkSetting = setting;
        try {
            // Read before preloadAds so online parameter keys carry the version; if the lookup
            // fails the name stays as it was, empty at first, and GameUtils.getOnlineParam("ads")
            // then queries "ads_" before "ads".
            YOnlineConfigUtils._versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            YLog.e("initSDK : " + e.getMessage());
        }
        Yodo1Advert.preloadAds(activity);
    }

    public static void onStart(Activity activity) {
        for (AdvertAdapterBase adapter : Yodo1Advert.adapters) {
            adapter.onStart(activity);
        }
    }

    public static void onRestart(Activity activity) {
        for (AdvertAdapterBase adapter : Yodo1Advert.adapters) {
            adapter.onRestart(activity);
        }
    }

    public static void onResume(Activity activity) {
        for (AdvertAdapterBase adapter : Yodo1Advert.adapters) {
            adapter.onResume(activity);
        }
    }

    public static void onPause(Activity activity) {
        for (AdvertAdapterBase adapter : Yodo1Advert.adapters) {
            adapter.onPause(activity);
        }
    }

    public static void onStop(Activity activity) {
        for (AdvertAdapterBase adapter : Yodo1Advert.adapters) {
            adapter.onStop(activity);
        }
    }

    public static void onDestroy(Activity activity) {
        for (AdvertAdapterBase adapter : Yodo1Advert.adapters) {
            adapter.onDestroy(activity);
        }
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (AdvertAdapterBase adapter : Yodo1Advert.adapters) {
            adapter.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        for (AdvertAdapterBase adapter : Yodo1Advert.adapters) {
            adapter.onNewIntent(activity, intent);
        }
    }

    /**
     * No adapter asks for permissions, so there is nothing to hand the result to.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}
