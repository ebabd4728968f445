/*
 * A runnable walkthrough rather than an assertion test. It resolves the package's launcher intent,
 * takes Yodo1Activity through its full lifecycle and calls initSDK. It then waits for background
 * tasks, checks the rewarded video and shows it, printing each result. A local OffersServer on
 * port 443 answers requests during the run and is stopped in finally even if a step throws.
 */
package com.drateno.lootydungeon;

import android.content.Intent;

import com.solvebex.offers.OffersServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start: launches Yodo1Activity as Android's launcher does, then does what the game's
 * Unity scripts do: initSDK, then the rewarded video. Run: mvn -B test -Dtest=LaunchExample
 */
@RunWith(DeviceTestRunner.class)
public class LaunchExample {

    @Test
    public void launch() throws Exception {
        // Sends Robolectric's captured Log output to the console, so the SDK logs appear between
        // the printed steps.
        ShadowLog.stream = System.out;
        OffersServer offers = OffersServer.start(443);
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage("com.drateno.lootydungeon");
            System.out.println("Launcher -> " + launch.getComponent().getClassName());
            Yodo1Activity activity = Robolectric.buildActivity(Yodo1Activity.class, launch).setup().get();
            System.out.println("Unity -> initSDK() = " + activity.initSDK());
            // Waits for initSDK's background work, so the readiness check that follows sees its
            // result.
            ActivityTestBase.awaitAsyncTasks();
            System.out.println("Unity -> isVideoAdReady() = " + activity.isVideoAdReady());
            System.out.println("Unity -> showVideoAd() = " + activity.showVideoAd());
        } finally {
            offers.stop();
        }
    }
}
