/*
 * What an interstitial adapter reports while showing: numbered events and errors, each tagged with
 * the adapter's code.
 */
package com.drateno.advert.interstitial;

/**
 * Event codes: 0 closed, 2 clicked, 4 shown.
 */
public interface Yodo1InterstitialCallback {
    void onEvent(int event, String advertCode);

    void onAdError(int errorCode, String errorMsg, String advertCode);
}
