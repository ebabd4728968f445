/*
 * Receives ad events and errors after Yodo1Advert has translated the adapters' integer codes into
 * AdEvent and AdError.
 */
package com.drateno.android.sdk.callback;

import com.drateno.android.sdk.entity.AdError;
import com.drateno.android.sdk.entity.AdEvent;

public interface Yodo1AdvertCallback {
    void onEvent(AdEvent adEvent, String advertCode);

    void onAdError(AdError adError, String advertCode);
}
