/*
 * Checks the ad flows end to end through the activity, judged by the messages Unity receives.
 */
package com.drateno.lootydungeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Collections;

public class AdvertTest extends ActivityTestBase {

    @Test
    public void videoAdRewardsOnFinishAndReloadsAfterClose() throws Exception {
        activity.initSDK();
        idle();
        assertTrue(activity.isVideoAdReady());
        assertTrue(activity.showVideoAd());
        // One show yields two messages, true then false, in that order.
        assertEquals("[{\"result\":true}, {\"result\":false}]", unity("ShowVideoAdCallBack").toString());

        // Until the main looper is idled, the used ad is not ready and a second show is refused.
        assertFalse(activity.isVideoAdReady());
        assertFalse(activity.showVideoAd());
        idle();
        assertTrue(activity.isVideoAdReady());

        // Shows from a background thread; after idle the third message must still be a success.
        Thread unityThread = new Thread(() -> activity.showVideoAd());
        unityThread.start();
        unityThread.join();
        idle();
        assertEquals("{\"result\":true}", unity("ShowVideoAdCallBack").get(2));
    }

    @Test
    public void interstitialReportsDisplayOnceLoadedAndReloadsAfterClose() throws Exception {
        // Interstitials load asynchronously, so shows are retried until one succeeds.
        await(() -> {
            activity.showInterstitialAd();
            return unity("ShowInterstitialAdCallBack").contains("{\"result\":true}");
        });
        int shown = Collections.frequency(unity("ShowInterstitialAdCallBack"), "{\"result\":true}");
        assertTrue(activity.showInterstitialAd());
        // Exactly one more success shows that the reload after the earlier close left an ad ready.
        assertEquals(shown + 1, Collections.frequency(unity("ShowInterstitialAdCallBack"), "{\"result\":true}"));
    }
}
