// Stand-in for Facebook Audience Network (an ad service): a load answers on the main looper, an
// empty placement id fails, a loaded ad plays through once, and a destroyed ad answers nothing.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd implements Ad {
    private final String placementId;
    private RewardedVideoAdListener listener;
    private boolean loaded = false;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (placementId == null || placementId.isEmpty()) {
                    listener.onError(RewardedVideoAd.this, new AdError("No placement id"));
                } else {
                    loaded = true;
                    listener.onAdLoaded(RewardedVideoAd.this);
                }
            }
        });
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        // Audience Network shows a full-screen ad and sends these callbacks later as the user
        // watches; this stub sends all three before show returns.
        listener.onLoggingImpression(this);
        listener.onRewardedVideoCompleted();
        listener.onRewardedVideoClosed();
        return true;
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
