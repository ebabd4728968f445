/*
 * Keeps fixed lists of video and interstitial adapters and routes show requests to them. A show
 * wraps the caller's Yodo1AdvertCallback in an AdapterCallback, which translates the adapter's
 * integer events into AdEvents and, after a close or an error, reloads the very adapter that
 * showed. preloadAds, called from Yodo1Game.initSDK, starts the first loads; the combined adapters
 * list is what Yodo1Game walks for lifecycle calls.
 */
package com.drateno.android.sdk.open;

import android.app.Activity;

import com.drateno.advert.AdvertAdapterBase;
import com.drateno.advert.interstitial.AdInterstitialAdapterBase;
import com.drateno.advert.interstitial.Yodo1InterstitialCallback;
import com.drateno.advert.interstitial.channel.AdvertAdapterSupersonic;
import com.drateno.advert.video.AdVideoAdapterBase;
import com.drateno.advert.video.Yodo1VideoCallback;
import com.drateno.advert.video.Yodo1VideoReloadCallback;
import com.drateno.advert.video.channel.AdvertAdapterFaceBook;
import com.drateno.android.sdk.callback.Yodo1AdvertCallback;
import com.drateno.android.sdk.entity.AdError;
import com.drateno.android.sdk.entity.AdEvent;
import com.drateno.sdk.kit.YLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The ad mediation: holds the ad adapters, shows through them, and reloads an ad once it is used
 * up or failed, so the next show can succeed.
 */
public class Yodo1Advert {
    /**
     * Arrays.asList gives fixed-size lists, so adapters are added only in these constructor calls;
     * showVideoAd tries them in list order.
     */
    static final List<AdVideoAdapterBase> videoAdapters = Arrays.<AdVideoAdapterBase>asList(new AdvertAdapterFaceBook());
    static final List<AdInterstitialAdapterBase> interstitialAdapters = Arrays.<AdInterstitialAdapterBase>asList(new AdvertAdapterSupersonic());
    /**
     * Filled in the static block, videos first and then interstitials, so lifecycle calls reach
     * adapters in that order.
     */
    static final List<AdvertAdapterBase> adapters = new ArrayList<>();

    static {
        adapters.addAll(videoAdapters);
        adapters.addAll(interstitialAdapters);
    }

    /**
     * Shared by every video reload; it only logs the result, and nothing here retries a failed
     * reload.
     */
    private static final Yodo1VideoReloadCallback reloadCallback = new Yodo1VideoReloadCallback() {
        @Override
        public void onReload(int code, String advertCode) {
            YLog.i("Yodo1Advert reload " + advertCode + " : " + code);
        }
    };

    /**
     * Starts a load on every adapter; video results arrive through reloadCallback, while
     * interstitial loads report nothing back here.
     */
    static void preloadAds(Activity activity) {
        for (AdVideoAdapterBase adapter : videoAdapters) {
            adapter.reloadVideoAdvert(activity, reloadCallback);
        }
        for (AdInterstitialAdapterBase adapter : interstitialAdapters) {
            adapter.reloadInterstitialAdvert(activity);
        }
    }

    /**
     * Uses the same test as showVideoAd, so true here means a show made right after it would
     * start.
     */
    public static boolean videoAdIsLoaded(Activity activity) {
        for (AdVideoAdapterBase adapter : videoAdapters) {
            if (adapter.videoAdvertIsLoaded(activity)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows through the first video adapter with an ad loaded; false when none has one.
     */
    public static boolean showVideoAd(final Activity activity, Yodo1AdvertCallback callback) {
        for (final AdVideoAdapterBase adapter : videoAdapters) {
            if (adapter.videoAdvertIsLoaded(activity)) {
                // The adapter and activity captured here are the ones reloaded later, so only the
                // adapter that showed is refreshed.
                adapter.showVideoAdvert(activity, new AdapterCallback(callback) {
                    @Override
                    void reload() {
                        adapter.reloadVideoAdvert(activity, reloadCallback);
                    }
                });
                // True means a show was started, not that it finished; the outcome arrives through
                // the callback.
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the interstitial adapter to show; an ad it has not loaded comes back as an error.
     */
    public static boolean showInterstitialAd(final Activity activity, Yodo1AdvertCallback callback) {
        if (interstitialAdapters.isEmpty()) {
            return false;
        }
        // Only the first interstitial adapter is ever used, and with no loaded check the result is
        // true whenever one exists.
        final AdInterstitialAdapterBase adapter = interstitialAdapters.get(0);
        adapter.showIntersititalAdvert(activity, new AdapterCallback(callback) {
            @Override
            void reload() {
                adapter.reloadInterstitialAdvert(activity);
            }
        });
        return true;
    }

    /**
     * Turns an adapter's event codes (0 closed, 2 clicked, 4 shown, 5 completed) and errors into
     * the caller's AdEvents and AdErrors, and reloads after a close or an error.
     */
    private abstract static class AdapterCallback implements Yodo1VideoCallback, Yodo1InterstitialCallback {
        private final Yodo1AdvertCallback callback;

        AdapterCallback(Yodo1AdvertCallback callback) {
            this.callback = callback;
        }

        /**
         * Each show supplies this to reload its own adapter on close or error.
         */
        abstract void reload();

        @Override
        public void onEvent(int event, String advertCode) {
            // Codes 1, 3 or any other are only logged; a full view reported as 4, 5, 0 reaches the
            // caller as DISPLAY, FINISH, CLOSE, with a single reload after CLOSE.
            switch (event) {
                case 0:
                    callback.onEvent(AdEvent.CLOSE, advertCode);
                    reload();
                    break;
                case 2:
                    callback.onEvent(AdEvent.CLICK, advertCode);
                    break;
                case 4:
                    callback.onEvent(AdEvent.DISPLAY, advertCode);
                    break;
                case 5:
                    callback.onEvent(AdEvent.FINISH, advertCode);
                    break;
                default:
                    YLog.d("Yodo1Advert unknown event " + event + " from " + advertCode);
            }
        }

        @Override
        public void onAdError(int errorCode, String errorMsg, String advertCode) {
            // The caller hears of the error before the reload starts; a failed show, such as an
            // interstitial not yet loaded, therefore also triggers a reload.
            callback.onAdError(new AdError(errorCode, errorMsg), advertCode);
            reload();
        }
    }
}
