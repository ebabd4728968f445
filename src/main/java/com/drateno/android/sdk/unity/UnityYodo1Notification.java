/*
 * Holds one process-wide pair of notification icon ids, which GameUtils.init fills in from the
 * app's drawables.
 */
package com.drateno.android.sdk.unity;

public class UnityYodo1Notification {
    private static UnityYodo1Notification instance;

    /**
     * Drawable ids for the notifications' large and small icons; 0 until set.
     */
    public int appIcon;
    public int smallIcon;

    /**
     * Created on first use; synchronized so concurrent first calls share one instance.
     */
    public static synchronized UnityYodo1Notification getInstance() {
        if (instance == null) {
            instance = new UnityYodo1Notification();
        }
        return instance;
    }

    public void setIcon(int appIcon, int smallIcon) {
        this.appIcon = appIcon;
        this.smallIcon = smallIcon;
    }
}
