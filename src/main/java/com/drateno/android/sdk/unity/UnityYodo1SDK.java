/*
 * Gives SDK code the activity Unity's player runs in, read anew on each call so it follows
 * whichever activity Unity reports.
 */
package com.drateno.android.sdk.unity;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

public class UnityYodo1SDK {

    /**
     * The activity Unity's player currently runs in.
     */
    public static Activity getActivity() {
        return UnityPlayer.currentActivity;
    }
}
