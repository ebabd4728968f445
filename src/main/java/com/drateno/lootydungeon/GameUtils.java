/*
 * Gives the Unity side static helpers that all act on the activity UnityYodo1SDK reports: startup
 * of logging, offerwall and notification icons, Play services checks, toasts, online parameters,
 * JSON parsing, sharing and the offerwall. init should run first, since it sets SDK logging and
 * starts the offerwall that isOfferwallReady and showOfferwall use. Online parameters depend on
 * Yodo1Game.initSDK having set the version name.
 */
package com.drateno.lootydungeon;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.drateno.android.sdk.open.Yodo1Analytics;
import com.drateno.android.sdk.unity.UnityYodo1Notification;
import com.drateno.android.sdk.unity.UnityYodo1SDK;
import com.drateno.android.sdk.utils.YOnlineConfigUtils;
import com.drateno.sdk.kit.YLog;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GameUtils {

    /**
     * Always logs under the tag "Looty", whether or not YLog is switched on.
     */
    public static void log(String log) {
        Log.i("Looty", log);
    }

    public static void init(boolean isLogOpen) {
        // Set before anything else so the SDK calls that follow log according to the flag.
        YLog.setOnLog(isLogOpen);

        OfferwallSupersonic.init(UnityYodo1SDK.getActivity());

        // getIdentifier returns 0 when no drawable of that name exists in the given package.
        int appIcon = UnityYodo1SDK.getActivity().getResources().getIdentifier("app_icon", "drawable",
                "com.drateno.lootydungeon");
        int smallIcon = appIcon;
        // Below Lollipop the small icon stays equal to the app icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            smallIcon = UnityYodo1SDK.getActivity().getResources().getIdentifier("small_icon", "drawable",
                    "com.drateno.lootydungeon");
        }
        // Icons are set only when both lookups found a resource; otherwise the notification keeps
        // its current icons.
        if (appIcon > 0 && smallIcon > 0) {
            UnityYodo1Notification.getInstance().setIcon(appIcon, smallIcon);
        }
    }

    public static boolean isSupportGooglePlay() {
        boolean isSupport = false;
        int nResult = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(UnityYodo1SDK.getActivity());
        // Any code other than SUCCESS counts as unsupported.
        if (nResult == ConnectionResult.SUCCESS) {
            isSupport = true;
        }
        return isSupport;
    }

    public static boolean isSupportGooglePlayRecording() {
        // Requires both Play services and API level 21 or higher.
        return isSupportGooglePlay() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static void showToast(String msg) {
        final String showMessage = msg;
        // Toasts are shown on the UI thread; any failure while showing is silently dropped.
        UnityYodo1SDK.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                try {
                    Toast.makeText(UnityYodo1SDK.getActivity(), showMessage, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
            }
        });
    }

    public static String getOnlineParam(String key) {
        // Version-specific key first: key "ads" with version "1.2" queries "ads_1.2", then falls
        // back to "ads". Null becomes "".
        String value = Yodo1Analytics.getOnlineConfigParams(key + "_" + YOnlineConfigUtils._versionName);
        // An empty version-specific value also falls through to the plain key, so an empty string
        // never hides the general setting.
        if (value == null || value.isEmpty()) {
            value = Yodo1Analytics.getOnlineConfigParams(key);
        }
        // Every lookup is logged with its final value, which is null when both lookups found
        // nothing.
        log(key + ", " + value);
        return value == null ? "" : value;
    }

    /**
     * Online switches are on when their value is "on"; a missing parameter is off.
     */
    public static boolean getOnlineParamBoolean(String key) {
        // Matching is exact and case-sensitive, so "ON" or "true" count as off.
        return "on".equals(getOnlineParam(key));
    }

    public static Map<String, Object> jsonToMap(String json) {
        // Values are stored as org.json returns them, so nested objects and arrays stay JSONObject
        // and JSONArray rather than maps and lists.
        Map<String, Object> map = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, jsonObject.get(key));
            }
        } catch (JSONException e) {
            // Malformed JSON gives an empty map rather than an exception; the error only reaches
            // the log.
            log("jsonToMap : " + e.getMessage());
        }
        return map;
    }

    public static void shareMessage(String chooseTitle, String title, String shareMsg) {
        // An empty path makes the share text only, with type text/plain.
        shareMessageWithImage(chooseTitle, title, shareMsg, "");
    }

    public static void shareMessageWithImage(String chooseTitle, String title, String shareMsg, String imagePath) {
        log("shareMessageWithImage : " + chooseTitle + ", " + title + ", " + shareMsg + ", " + imagePath);
        Intent intent = new Intent(Intent.ACTION_SEND);
        String type = "text/plain";
        // The image type and stream are used only when the path names an existing regular file.
        if (!(imagePath == null || imagePath.equals(""))) {
            File file = new File(imagePath);
            if (file != null && file.exists() && file.isFile()) {
                type = "image/*";
                Uri uri = Uri.fromFile(file);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
            }
        }
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_TITLE, title);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, shareMsg);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The flag set above travels on the wrapped share intent, not on the chooser intent
        // itself.
        UnityYodo1SDK.getActivity().startActivity(Intent.createChooser(intent, chooseTitle));
    }

    public static boolean isOfferwallReady() {
        // Both offerwall calls go straight to OfferwallSupersonic, which init sets up.
        return OfferwallSupersonic.isReady();
    }

    public static void showOfferwall() {
        OfferwallSupersonic.show();
    }
}
