/*
 * Fronts the interstitial flow: each load builds a fresh Ad and ApiRequest, and show opens
 * FullScreenInterstitialActivity on the loaded ad's url. The Ad's state gates the calls, so a load
 * must succeed before show, and a loaded ad must be shown before another load starts. Device id,
 * bundle id and extra query parameters are static, shared by every instance and read by ApiRequest
 * when it is built and run. Closing the activity sends a local broadcast that adClosedReceiver
 * turns into the dismissed callback and the DISMISSED state.
 */
package com.solvebex.sdk.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.solvebex.sdk.model.Ad;
import com.solvebex.sdk.model.ApiRequest;
import com.solvebex.sdk.utils.Constants;
import com.solvebex.sdk.view.FullScreenInterstitialActivity;

import java.util.HashMap;

public final class Pretio {
    /**
     * Static, so constructing another instance or calling load on any instance replaces the ad
     * that isAdLoaded and show inspect for all instances.
     */
    private static Ad ad;
    private static String bundleId = "";
    private static String deviceId = "";
    /**
     * Extra query parameters appended to every request; setQueryParams swaps the map reference
     * rather than copying its entries.
     */
    private static HashMap<String, String> queryParams = new HashMap<>();

    private String TAG = Pretio.class.getName();

    private String apiKey;
    private PretioListener pretioListener;
    private Context userActivityContext;
    private ApiRequest apiRequest;

    public Pretio(Context userContext, String apiKey, PretioListener listener) {
        userActivityContext = userContext;
        if (listener != null) {
            pretioListener = listener;
        } else {
            // A no-op listener, so the later callback calls never need a null check.
            pretioListener = new PretioListener() {
                @Override
                public void onInterstitialLoaded() {

                }

                @Override
                public void onInterstitialFailed(String reason) {

                }

                @Override
                public void onInterstitialShown() {

                }

                @Override
                public void onInterstitialDismissed() {

                }
            };
        }

        // Only the first construction fills the bundle id, from the package name, unless
        // setBundleId ran before it; later instances keep the existing value.
        if (getBundleId().isEmpty()) {
            setBundleId(userContext.getPackageName());
        }

        this.apiKey = apiKey;

        // Each construction replaces the shared ad with a new one.
        ad = new Ad();
        apiRequest = new ApiRequest(userContext, apiKey, listener, ad);
    }

    /**
     * Starts a request only when the current ad is neither loading nor loaded, so NOTLOADED, SHOWN
     * and DISMISSED ads allow a new load; the result arrives through the listener callbacks.
     */
    public void load() {
        if (apiRequest == null) {
            Log.e(TAG, Constants.API_NULL_ERROR.value());
        } else if (ad.getAdState() == Ad.AdState.LOADING) {
            Log.e(TAG, Constants.AD_LOADING_ERROR.value());
        } else if (ad.getAdState() == Ad.AdState.LOADED) {
            Log.e(TAG, Constants.LAST_LOADED_AD_NOT_SHOWN_ERROR.value());
        } else {
            // A new Ad and ApiRequest on each load, because an AsyncTask can be executed only
            // once.
            ad = new Ad();
            apiRequest = new ApiRequest(userActivityContext, apiKey, pretioListener, ad);
            apiRequest.execute();
        }
    }

    /**
     * Unregisters itself on the first close broadcast, so one show yields one dismissed callback.
     */
    private BroadcastReceiver adClosedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            pretioListener.onInterstitialDismissed();
            ad.setAdState(Ad.AdState.DISMISSED);
            LocalBroadcastManager.getInstance(userActivityContext).unregisterReceiver(adClosedReceiver);
        }
    };



    /**
     * Passes only for a LOADED ad; the receiver is registered before the activity starts, so the
     * close broadcast cannot arrive unheard.
     */
    public void show() {
        if (apiRequest == null) {
            Log.e(TAG, Constants.API_NULL_ERROR.value());
        } else if (ad.getAdState() == Ad.AdState.NOTLOADED || ad.getAdState() == Ad.AdState.LOADING) {
            Log.e(TAG, Constants.AD_NOT_LOADED_ERROR.value());
        } else if (ad.getAdState() == Ad.AdState.DISMISSED || ad.getAdState() == Ad.AdState.SHOWN) {
            Log.e(TAG, Constants.AD_ALREADY_SHOWN_ERROR.value());
        } else {

            IntentFilter pretioInterstitialClosed = new IntentFilter(Constants.INTERSTITIAL_CLOSED_LISTENER_INTENT.value());
            LocalBroadcastManager.getInstance(userActivityContext).registerReceiver(adClosedReceiver, pretioInterstitialClosed);

            // Set before launching, so a second show call on the same ad logs the already-shown
            // error.
            ad.setAdState(Ad.AdState.SHOWN);

            pretioListener.onInterstitialShown();

            Intent intent = new Intent(userActivityContext, FullScreenInterstitialActivity.class);

            // The activity reads this url extra to load the ad page.
            intent.putExtra("url", ad.getUrl());
            userActivityContext.startActivity(intent);

        }
    }

    /**
     * True only between a successful load and the next show.
     */
    public boolean isAdLoaded() {
        return ad.getAdState() == Ad.AdState.LOADED;
    }


    /**
     * While this is empty, each new ApiRequest fetches an id itself during its run and stores it
     * here.
     */
    public static void setDeviceId(String deviceId) {
        Pretio.deviceId = deviceId;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static void setBundleId(String bundleId) {
        Pretio.bundleId = bundleId;
    }

    public static String getBundleId() {
        return bundleId;
    }

    public static void setQueryParams(HashMap<String, String> queryParams) {
        Pretio.queryParams = queryParams;
    }

    public static HashMap<String, String> getQueryParams() {
        return queryParams;
    }

    public String getSdkVersion() {return Constants.SDK_VERSION.value();}

    /**
     * For load, the loaded and failed callbacks are invoked from handleResponse on the main thread.
     */
    public interface PretioListener {
        void onInterstitialLoaded();
        /**
         * The reason is a Constants message, a JSON parse message, or the generic text with the
         * raw response body.
         */
        void onInterstitialFailed(String message);
        void onInterstitialShown();
        void onInterstitialDismissed();
    }
}
