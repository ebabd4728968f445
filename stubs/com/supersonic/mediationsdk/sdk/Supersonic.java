// Stand-in for the Supersonic ad service: interstitials that load once initialised and show once
// each, and an offerwall that grants the credits earned since the last grant. A run or a test earns
// credits with earnOfferwallCredits, as a user completing offers would.
package com.supersonic.mediationsdk.sdk;

import android.app.Activity;
import android.util.Log;

import com.supersonic.mediationsdk.logger.SupersonicError;

/**
 * Each callback fires inside the call that causes it, on the caller's thread, whereas the real SDK
 * calls back later, after network loads and after the user closes an ad or the offerwall.
 */
public class Supersonic {
    private static final String TAG = "Supersonic";

    private InterstitialListener interstitialListener;
    private OfferwallListener offerwallListener;
    private boolean interstitialInited = false;
    private boolean interstitialReady = false;
    private boolean offerwallInited = false;
    private int earnedCredits = 0;
    private int grantedCredits = 0;

    Supersonic() {
    }

    public void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public void initInterstitial(Activity activity, String appKey, String userId) {
        if (appKey == null || appKey.isEmpty()) {
            interstitialListener.onInterstitialInitFailed(new SupersonicError(501, "Missing app key"));
        } else {
            interstitialInited = true;
            interstitialListener.onInterstitialInitSuccess();
        }
    }

    public void initRewardedVideo(Activity activity, String appKey, String userId) {
        // This only logs, unlike the real SDK, which starts loading rewarded videos and reports
        // their availability.
        Log.i(TAG, "initRewardedVideo " + appKey + " " + userId);
    }

    public void loadInterstitial() {
        if (!interstitialInited) {
            interstitialListener.onInterstitialLoadFailed(new SupersonicError(510, "Interstitial not initialised"));
        } else {
            interstitialReady = true;
            interstitialListener.onInterstitialReady();
        }
    }

    public boolean isInterstitialReady() {
        return interstitialReady;
    }

    public void showInterstitial() {
        if (!interstitialReady) {
            interstitialListener.onInterstitialShowFailed(new SupersonicError(520, "No interstitial loaded"));
            return;
        }
        interstitialReady = false;
        interstitialListener.onInterstitialOpen();
        interstitialListener.onInterstitialShowSuccess();
        interstitialListener.onInterstitialClose();
    }

    public void setOfferwallListener(OfferwallListener listener) {
        offerwallListener = listener;
    }

    public void initOfferwall(Activity activity, String appKey, String userId) {
        if (appKey == null || appKey.isEmpty()) {
            offerwallListener.onOfferwallInitFail(new SupersonicError(501, "Missing app key"));
        } else {
            offerwallInited = true;
            offerwallListener.onOfferwallInitSuccess();
        }
    }

    public boolean isOfferwallAvailable() {
        return offerwallInited;
    }

    public void showOfferwall() {
        if (!offerwallInited) {
            offerwallListener.onOfferwallShowFail(new SupersonicError(520, "Offerwall not initialised"));
            return;
        }
        offerwallListener.onOfferwallOpened();
        offerwallListener.onOfferwallClosed();
    }

    public synchronized void earnOfferwallCredits(int credits) {
        earnedCredits += credits;
    }

    public synchronized void getOfferwallCredits() {
        int credits = earnedCredits - grantedCredits;
        if (credits > 0 && offerwallListener.onOfferwallAdCredited(credits, earnedCredits, false)) {
            grantedCredits = earnedCredits;
        }
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }
}
