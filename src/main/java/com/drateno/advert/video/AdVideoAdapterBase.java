/*
 * Adds the video calls Yodo1Advert makes: a loaded check that picks which adapter shows, the show
 * itself, and a reload whose outcome comes back through its own callback.
 */
package com.drateno.advert.video;

import android.app.Activity;

import com.drateno.advert.AdvertAdapterBase;

public abstract class AdVideoAdapterBase extends AdvertAdapterBase {
    public abstract void showVideoAdvert(Activity activity, Yodo1VideoCallback callback);

    public abstract void reloadVideoAdvert(Activity activity, Yodo1VideoReloadCallback reloadCallback);

    public abstract boolean videoAdvertIsLoaded(Activity activity);
}
