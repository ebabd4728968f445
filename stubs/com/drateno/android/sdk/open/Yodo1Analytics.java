// Stand-in for the publisher's analytics and online-configuration service: each analytics call
// logs its values, and the online parameters come from the map below, which a run or a test can
// change with setOnlineConfigParam.
package com.drateno.android.sdk.open;

import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Yodo1Analytics {
    static final String TAG = "Yodo1Analytics";

    private static final Map<String, String> onlineConfigParams = Collections.synchronizedMap(new HashMap<String, String>());

    static {
        onlineConfigParams.put("InterstitialTicket", "on");
        onlineConfigParams.put("Offerwall_All", "on");
        onlineConfigParams.put("KTPlay", "on");
        onlineConfigParams.put("ActivityCountry", "ALL");
        onlineConfigParams.put("ActivityContent", "The treasure week has begun!");
    }

    /**
     * Null for a parameter the service does not hold.
     */
    public static String getOnlineConfigParams(String key) {
        return onlineConfigParams.get(key);
    }

    public static void setOnlineConfigParam(String key, String value) {
        if (value == null) {
            onlineConfigParams.remove(key);
        } else {
            onlineConfigParams.put(key, value);
        }
    }

    public static void eventAnalytics(String eventId, Map<String, Object> params) {
        Log.i(TAG, "eventAnalytics " + eventId + " " + params);
    }

    public static void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType, double virtualCurrencyAmount, int paymentType) {
        Log.i(TAG, "onChargeRequest " + orderId + " " + iapId + " " + currencyAmount + " " + currencyType + " " + virtualCurrencyAmount + " " + paymentType);
    }

    public static void onChargeSuccess(String orderId) {
        Log.i(TAG, "onChargeSuccess " + orderId);
    }

    public static void onReward(double virtualCurrencyAmount, int reason, String description) {
        Log.i(TAG, "onReward " + virtualCurrencyAmount + " " + reason + " " + description);
    }

    public static void onPurchanse(String item, int number, double priceInVirtualCurrency) {
        Log.i(TAG, "onPurchase " + item + " " + number + " " + priceInVirtualCurrency);
    }

    public static void onUse(String item, int number, double priceInVirtualCurrency) {
        Log.i(TAG, "onUse " + item + " " + number + " " + priceInVirtualCurrency);
    }

    public static void missionBegin(String levelId) {
        Log.i(TAG, "missionBegin " + levelId);
    }

    public static void missionCompleted(String levelId) {
        Log.i(TAG, "missionCompleted " + levelId);
    }

    public static void missionFailed(String levelId, String cause) {
        Log.i(TAG, "missionFailed " + levelId + " " + cause);
    }
}
