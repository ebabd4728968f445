// Stand-in for the KTPlay social service. The listeners are kept in public fields so that a run or
// a test can fire them as the service would.
package com.ktplay.open;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class KTPlay {
    static final String TAG = "KTPlay";

    public static OnDeepLinkListener onDeepLinkListener;
    public static OnAppearListener onAppearListener;
    public static OnDisappearListener onDisappearListener;
    public static OnDispatchRewardsListener onDispatchRewardsListener;
    public static OnActivityStatusChangedListener onActivityStatusChangedListener;

    private static boolean started = false;
    private static final Set<String> interstitialNotifications = new HashSet<>();

    public interface OnDeepLinkListener {
        void onDeepLink(String link);
    }

    public interface OnAppearListener {
        void onAppear();
    }

    public interface OnDisappearListener {
        void onDisappear();
    }

    public interface OnDispatchRewardsListener {
        void onDispatchRewards(Reward reward);
    }

    public interface OnActivityStatusChangedListener {
        void onActivityChanged(boolean hasNewActivity);
    }

    public interface OnInterstialNotificationEventListener {
        void onIntersitialNotificationEvent(String name, KTInterstialNotificationEvent event);
    }

    public enum KTInterstialNotificationEvent {
        KTInterstialNotificationWillAppear,
        KTInterstialNotificationDidFinish,
        KTInterstialNotificationDidCancel
    }

    public static class Reward {
        public ArrayList<KTRewardItem> items = new ArrayList<>();
    }

    public static void startWithAppKey(Context context, String appKey, String appSecret) {
        Log.i(TAG, "startWithAppKey " + appKey);
        started = true;
    }

    public static boolean isEnabled() {
        return started;
    }

    public static void setNotificationEnabled(boolean enabled) {
        Log.i(TAG, "setNotificationEnabled " + enabled);
    }

    public static void setLanguage(String language, String fallbackLanguage) {
        Log.i(TAG, "setLanguage " + language + " " + fallbackLanguage);
    }

    public static void show() {
        // Both listeners fire at once, back to back, with nothing shown, whereas the real show
        // opens the KTPlay window and onDisappear comes only when the player closes it.
        if (onAppearListener != null) onAppearListener.onAppear();
        if (onDisappearListener != null) onDisappearListener.onDisappear();
    }

    public static void setOnDeepLinkListener(OnDeepLinkListener listener) {
        onDeepLinkListener = listener;
    }

    public static void setOnAppearListener(OnAppearListener listener) {
        onAppearListener = listener;
    }

    public static void setOnDisappearListener(OnDisappearListener listener) {
        onDisappearListener = listener;
    }

    public static void setOnDispatchRewardsListener(OnDispatchRewardsListener listener) {
        onDispatchRewardsListener = listener;
    }

    public static void setOnActivityStatusChangedListener(OnActivityStatusChangedListener listener) {
        onActivityStatusChangedListener = listener;
    }

    public static boolean hasInterstialNotification(String name) {
        return interstitialNotifications.contains(name);
    }

    /**
     * The name counts as ready the moment it is requested, whereas the real service first fetches
     * the notification from its server, so hasInterstialNotification is true only after that
     * fetch.
     */
    public static void requestInterstialNotification(String name) {
        Log.i(TAG, "requestInterstialNotification " + name);
        interstitialNotifications.add(name);
    }

    /**
     * A requested notification appears and finishes once; any other name is cancelled.
     */
    public static void showInterstitialNotification(String name, OnInterstialNotificationEventListener listener) {
        if (interstitialNotifications.remove(name)) {
            listener.onIntersitialNotificationEvent(name, KTInterstialNotificationEvent.KTInterstialNotificationWillAppear);
            listener.onIntersitialNotificationEvent(name, KTInterstialNotificationEvent.KTInterstialNotificationDidFinish);
        } else {
            listener.onIntersitialNotificationEvent(name, KTInterstialNotificationEvent.KTInterstialNotificationDidCancel);
        }
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }
}
