/*
 * Wraps one Pretio interstitial behind static init, isReady and show calls. init creates the ad
 * with a listener and starts the first load, and the listener clears isLoading when a load
 * succeeds or fails. Before init, isReady returns false and show does nothing.
 */
package com.drateno.lootydungeon;

import android.content.Context;

import com.solvebex.sdk.controller.Pretio;

public class PretioSdk {

    static Pretio pretio;
    static Pretio.PretioListener pretioListener;
    /**
     * Keeps a second load from starting while one is still in flight.
     */
    static boolean isLoading = false;
    static boolean inited = false;

    public static void init(Context context) {

        pretioListener = new Pretio.PretioListener() {

            public void onInterstitialLoaded() {
                GameUtils.log("Pretio.PretioListener onInterstitialLoaded");
                isLoading = false;
            }

            public void onInterstitialFailed(String warning) {
                GameUtils.log("Pretio.PretioListener onInterstitialFailed : " + warning);
                isLoading = false;
            }

            public void onInterstitialShown() {
                GameUtils.log("Pretio.PretioListener onInterstitialShown");
            }

            public void onInterstitialDismissed() {
                GameUtils.log("Pretio.PretioListener onInterstitialDismissed");
            }
        };

        pretio = new Pretio(context, "YOUR_PRETIO_APP_KEY", pretioListener);

        isLoading = true;
        pretio.load();

        inited = true;
    }

    public static boolean isReady() {
        boolean ready = false;
        if (inited) {
            ready = pretio.isAdLoaded();
            // Polling doubles as a retry: when no ad is loaded and no load is pending, a new load
            // starts, but this call still returns false.
            if (!ready && !isLoading) {
                isLoading = true;
                pretio.load();
            }
        }
        return ready;
    }

    public static void show() {
        if (inited && isReady()) {
            pretio.show();
        }
    }
}
