/*
 * Holds the process-wide Supersonic agent and performs its one-time setup. init reads the app id
 * from the basic config, reports app start, takes the agent from SupersonicFactory, then looks up
 * the Google advertising id on a background thread. When that lookup succeeds, interstitial and
 * rewarded video are initialised on the UI thread with the app id and advertising id. onResume and
 * onPause pass lifecycle calls to the agent once it exists.
 */
package com.drateno.advert.plugin.supersonic;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;
import com.supersonicads.sdk.agent.SupersonicAdsAdvertiserAgent;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

import java.io.IOException;

public class AdvertCoreSupersonic {
    /**
     * Created lazily by the first getInstance call and reused after that.
     */
    private static AdvertCoreSupersonic instance;

    public Supersonic mMediationAgent;

    /**
     * Set at the end of the first init, so later calls do nothing. It does not wait for the
     * background id lookup to finish.
     */
    private boolean isInit = false;

    private AdvertCoreSupersonic() {
    }

    public static AdvertCoreSupersonic getInstance() {
        if (instance == null) {
            instance = new AdvertCoreSupersonic();
        }
        return instance;
    }

    public Supersonic getSupersonic() {
        return mMediationAgent;
    }

    public void init(Activity activity) {
        if (!isInit) {
            // The app id must be stored before initADs, because finished later reads it on the UI
            // thread.
            AdConfigSupersonic.SUPERSONIC_ID = Yodo1PropertiesUtils.getInstance().getBasicConfigValue("ad_supersonic_app_id");
            SupersonicAdsAdvertiserAgent.getInstance().reportAppStarted(activity);
            // Assigned before initADs starts the thread, so the agent exists by the time finished
            // uses it.
            mMediationAgent = SupersonicFactory.getInstance();
            initADs(activity);
            isInit = true;
        }
    }

    private void initADs(final Activity activity) {
        // The advertising id lookup must not run on the main thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                Context ctx = activity.getApplicationContext();
                AdvertisingIdClient.Info adInfo = null;
                // Any of the three caught failures leaves adInfo null. IOException is dropped
                // without logging.
                try {
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(ctx);
                } catch (IOException e) {
                } catch (GooglePlayServicesNotAvailableException e) {
                    YLog.e("supersonic,  GooglePlayServicesNotAvailableException " + e.getMessage());
                } catch (GooglePlayServicesRepairableException e) {
                    YLog.e("supersonic,  GooglePlayServicesRepairableException " + e.getMessage());
                }
                finished(activity, adInfo);
            }
        }).start();
    }

    private void finished(final Activity activity, final AdvertisingIdClient.Info adInfo) {
        // With no advertising id, neither init call is made, and init will not retry because
        // isInit is already true.
        if (adInfo != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    // Both ad types are initialised with the same app id and advertising id.
                    mMediationAgent.initInterstitial(activity, AdConfigSupersonic.SUPERSONIC_ID, adInfo.getId());
                    mMediationAgent.initRewardedVideo(activity, AdConfigSupersonic.SUPERSONIC_ID, adInfo.getId());
                    YLog.i("supersonic, 初始化成功 " + adInfo.getId());
                }
            });
        }
    }


    public void onResume(Activity activity) {
        if (mMediationAgent != null) {
            mMediationAgent.onResume(activity);
        }
    }

    public void onPause(Activity activity) {
        if (mMediationAgent != null) {
            mMediationAgent.onPause(activity);
        }
    }
}
