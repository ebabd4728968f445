/*
 * Serves Facebook rewarded video through the video adapter base. onCreateApplication reads the
 * placement id from config. reloadVideoAdvert builds and loads a fresh RewardedVideoAd on the UI
 * thread, and the listener keeps isLoaded and reports each load result to the reload callback.
 * showVideoAdvert shows the ad only when isLoaded is true, and playback events go to the callback
 * from the latest show. Both callbacks are single stored fields, so each new call replaces the
 * previous target.
 */
package com.drateno.advert.video.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.drateno.advert.plugin.facebook.AdConfigFaceBook;
import com.drateno.advert.video.AdVideoAdapterBase;
import com.drateno.advert.video.Yodo1VideoCallback;
import com.drateno.advert.video.Yodo1VideoReloadCallback;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

public class AdvertAdapterFaceBook extends AdVideoAdapterBase {

    // Instance variables
    private RewardedVideoAd ads = null;
    /**
     * Receives 0 when a load succeeds and 1 when it fails. Replaced on every reloadVideoAdvert
     * call.
     */
    private Yodo1VideoReloadCallback reloadCallback;
    private Yodo1VideoCallback videoCallback;
    /**
     * True only from onAdLoaded until the next show attempt, error or completed video. It is what
     * showVideoAdvert checks.
     */
    private boolean isLoaded = false;

    private RewardedVideoAdListener adListener = new RewardedVideoAdListener() {
        /**
         * Called when ad is dismissed
         */
        @Override
        public void onRewardedVideoClosed() {
            YLog.i("FaceBook onRewardedVideoClosed ");
            // videoCallback is null until the first show, so a close before that is not reported.
            if (videoCallback != null) videoCallback.onEvent(0, getAdvertCode());

        }

        /**
         * Called when there was an error with the ad
         */
        @Override
        public void onError(Ad ad, AdError error) {
            YLog.e("FaceBook Error = " +error.getErrorMessage());
            // Clearing the flag makes a later show report onAdError instead of calling show on an
            // ad that failed.
            isLoaded =false;
            if (reloadCallback != null) reloadCallback.onReload(1, getAdvertCode());
        }

        /**
         * Called when the ad is actually loaded and ready to be displayed
         */
        @Override
        public void onAdLoaded(Ad ad) {
            isLoaded = true;
            if (reloadCallback != null) reloadCallback.onReload(0, getAdvertCode());
        }

        /**
         * Called when the ad is clicked
         */
        @Override
        public void onAdClicked(Ad ad) {
            if (videoCallback != null) videoCallback.onEvent(2, getAdvertCode());

        }

        /**
         * Called when an impression is logged for an ad
         */
        @Override
        public void onLoggingImpression(Ad ad) {
            if (videoCallback != null) videoCallback.onEvent(4, getAdvertCode());

        }

        /**
         * Called when rewarded video is completed
         */
        @Override
        public void onRewardedVideoCompleted() {
            if (videoCallback != null) videoCallback.onEvent(5, getAdvertCode());

            // The flag is also cleared when the show runs, so this matters only if completion
            // arrives without a show attempt since the last load.
            isLoaded = false;
        }
    };

    public AdvertAdapterFaceBook() {
    }

    @Override
    public void showVideoAdvert(final Activity activity, Yodo1VideoCallback callback) {
        videoCallback = callback;
        YLog.d("FaceBook, showRewardVideo ...");

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The check happens inside the posted runnable, so it sees the flag as it is when
                // the runnable runs on the UI thread, not when show was called.
                if (videoAdvertIsLoaded(activity)) {
                    ads.show();
                } else if (videoCallback != null){
                    videoCallback.onAdError(2, "未成功预加载", getAdvertCode());
                }
                // Cleared whether or not the ad was shown. For example, load then show then show
                // again gives one show() and one onAdError code 2, unless a reload and onAdLoaded
                // come in between.
                isLoaded = false;
            }
        });
    }

    @Override
    public void reloadVideoAdvert(final Activity activity, final Yodo1VideoReloadCallback reloadCallback) {
        this.reloadCallback = reloadCallback;
        YLog.d("FaceBook, reloadVideoAdvert ...");

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new ad object per reload replaces the previous one, which is destroyed. VIDEO_ID
                // must already be set by onCreateApplication.
                if (ads != null) ads.destroy();
                // Each reload replaces the listener's source, and the loaded state comes only from
                // this new object's callbacks.
                ads = new RewardedVideoAd(activity, AdConfigFaceBook.VIDEO_ID);
                ads.setAdListener(adListener);
                // The result comes back through adListener: onAdLoaded sets isLoaded and reports
                // 0, and onError clears it and reports 1.
                ads.loadAd();
            }
        });
    }

    @Override
    public boolean videoAdvertIsLoaded(Activity activity) {
        YLog.d("FaceBook, videoAdvertIsLoaded = " + isLoaded);
        // Only reads the flag. It does not query the RewardedVideoAd object itself.
        return isLoaded;
    }


    @Override
    public String getAdvertCode() {
        return "FaceBook";
    }

    @Override
    public void onCreateApplication(Application application) {
        // The id is stored in the shared config class, where each reloadVideoAdvert reads it when
        // it builds the ad.
        AdConfigFaceBook.VIDEO_ID = Yodo1PropertiesUtils.getInstance().getBasicConfigValue("ad_facebook_video_key");
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

}
