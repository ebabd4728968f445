/*
 * Checks that GameUtils' static entry points reach the running Yodo1Activity. init sets the
 * notification icons, offerwall credits become a reward message for Unity, and toasts and share
 * intents are raised on the activity. Online parameters are read under a per-version key first and
 * the plain key after it. Both tests use the activity, idle and the Unity-message helpers they
 * inherit from ActivityTestBase.
 */
package com.drateno.lootydungeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.drateno.android.sdk.open.Yodo1Analytics;
import com.drateno.android.sdk.unity.UnityYodo1Notification;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GameUtilsTest extends ActivityTestBase {

    @Test
    public void staticsReachTheUnityActivity() {
        GameUtils.init(true);
        assertEquals(R.drawable.app_icon, UnityYodo1Notification.getInstance().appIcon);
        assertEquals(R.drawable.small_icon, UnityYodo1Notification.getInstance().smallIcon);
        assertTrue(GameUtils.isSupportGooglePlay());
        assertTrue(GameUtils.isSupportGooglePlayRecording());

        assertTrue(GameUtils.isOfferwallReady());
        // Credits are earned before showOfferwall, so the show has 20 new credits to report as
        // gold.
        SupersonicFactory.getInstance().earnOfferwallCredits(20);
        GameUtils.showOfferwall();
        assertEquals("{\"type\":\"offerwall\",\"tag\":\"gold\",\"count\":20}", lastUnity("OnSocialReward"));

        GameUtils.showToast("Saved");
        // The toast is checked only after idle(), so showToast's work is expected to run from the
        // main looper queue.
        idle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        GameUtils.shareMessage("Share", "Loot", "I found a chest");
        // The started activity is a chooser, and the real share intent sits in its EXTRA_INTENT
        // extra.
        Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("I found a chest", shared.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("text/plain", shared.getType());
        // The image path does not exist, so the shared intent stays text/plain.
        GameUtils.shareMessageWithImage("Share", "Loot", "I found a chest", "/no/such/shot.png");
        shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", shared.getType());
    }

    @Test
    public void onlineParamPrefersTheVersionKeyAndReadsSwitches() {
        // A value under the key with the version suffix ("_1.0") wins over the plain key. Setting
        // it to null removes it, which lets the plain ActivityContent value through.
        Yodo1Analytics.setOnlineConfigParam("ActivityContent_1.0", "Version event");
        assertEquals("Version event", GameUtils.getOnlineParam("ActivityContent"));
        Yodo1Analytics.setOnlineConfigParam("ActivityContent_1.0", null);
        assertEquals("The treasure week has begun!", GameUtils.getOnlineParam("ActivityContent"));
        // A key held under neither name gives an empty string, not null.
        assertEquals("", GameUtils.getOnlineParam("Missing"));

        // KTPlay holds "on" and reads true. ActivityCountry holds "ALL" and reads false, and an
        // absent key also reads false.
        assertTrue(GameUtils.getOnlineParamBoolean("KTPlay"));
        assertFalse(GameUtils.getOnlineParamBoolean("ActivityCountry"));
        assertFalse(GameUtils.getOnlineParamBoolean("Missing"));
        // JSON numbers stay numbers, so 5 equals Integer 5. Text that cannot be parsed gives an
        // empty map instead of an exception.
        assertEquals(5, GameUtils.jsonToMap("{\"gold\":5,\"chest\":\"iron\"}").get("gold"));
        assertTrue(GameUtils.jsonToMap("not json").isEmpty());
    }
}
