/*
 * Adds the interstitial calls Yodo1Advert makes: show with an event callback, and reload once an
 * ad is used or has failed.
 */
package com.drateno.advert.interstitial;

import android.app.Activity;

import com.drateno.advert.AdvertAdapterBase;

public abstract class AdInterstitialAdapterBase extends AdvertAdapterBase {
    public abstract void showIntersititalAdvert(Activity activity, Yodo1InterstitialCallback callback);

    public abstract void reloadInterstitialAdvert(Activity activity);
}
