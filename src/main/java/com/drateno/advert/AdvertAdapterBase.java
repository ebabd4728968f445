/*
 * Declares the contract every ad adapter meets: a code that names it in callbacks, and one hook
 * per activity lifecycle step, which Yodo1Game calls on each adapter in turn. Video and
 * interstitial adapters extend it with their own show and reload calls.
 */
package com.drateno.advert;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

/**
 * What every ad adapter shares: its code and the lifecycle calls Yodo1Game forwards to it.
 */
public abstract class AdvertAdapterBase {
    public abstract String getAdvertCode();

    public abstract void onCreateApplication(Application application);

    public abstract void onCreate(Activity activity);

    public abstract void onStart(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onRestart(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onNewIntent(Activity activity, Intent intent);
}
