// Stand-in for the Supersonic ad service's advertiser agent: it logs the app's start.
package com.supersonicads.sdk.agent;

import android.app.Activity;
import android.util.Log;

public class SupersonicAdsAdvertiserAgent {
    private static final SupersonicAdsAdvertiserAgent instance = new SupersonicAdsAdvertiserAgent();

    public static SupersonicAdsAdvertiserAgent getInstance() {
        return instance;
    }

    public void reportAppStarted(Activity activity) {
        Log.i("Supersonic", "reportAppStarted " + activity.getPackageName());
    }
}
