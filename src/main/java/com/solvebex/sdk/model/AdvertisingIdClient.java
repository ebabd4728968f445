/*
 * Wraps Google Play services' advertising id lookup and copies the id and the limit-tracking flag
 * into its own immutable AdInfo, so callers need not touch the Play services type. Play services
 * exceptions pass through unchanged.
 */
package com.solvebex.sdk.model;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

/**
 * The advertising id lookup, handed on to Google Play services. Not to be called on the main
 * thread.
 */
public class AdvertisingIdClient {

    public static AdInfo getAdvertisingIdInfo(Context context)
            throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        com.google.android.gms.ads.identifier.AdvertisingIdClient.Info info =
                com.google.android.gms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(context);
        // The values are copied once; a later reset of the id on the device is not reflected in
        // this AdInfo.
        return new AdInfo(info.getId(), info.isLimitAdTrackingEnabled());
    }

    public static final class AdInfo {
        private final String advertisingId;
        private final boolean limitAdTrackingEnabled;

        /**
         * Package-private, so only code in this package creates an AdInfo.
         */
        AdInfo(String advertisingId, boolean limitAdTrackingEnabled) {
            this.advertisingId = advertisingId;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return advertisingId;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }
}
