/*
 * Tests the ticket interstitial. Yodo1Activity loads an ad from a local OffersServer and opens
 * FullScreenInterstitialActivity, and Pretio enforces its own rules on the order of load and show.
 * Results are checked through the error strings Pretio logs under its class name and through a
 * recording listener. ApiRequest.makeTestRequest feeds HTTP status codes and bodies in directly,
 * showing which responses leave the ad not loaded.
 */
package com.drateno.lootydungeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.drateno.android.sdk.open.Yodo1Analytics;
import com.solvebex.offers.OffersServer;
import com.solvebex.sdk.controller.Pretio;
import com.solvebex.sdk.model.Ad;
import com.solvebex.sdk.model.ApiRequest;
import com.solvebex.sdk.utils.Constants;
import com.solvebex.sdk.view.FullScreenInterstitialActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class TicketInterstitialTest extends ActivityTestBase {
    /**
     * The listener can be called off the main thread, and onInterstitialLoaded records whether it
     * was, so the list is synchronized.
     */
    private final List<String> heard = new Vector<>();
    private final Pretio.PretioListener listener = new Pretio.PretioListener() {
        public void onInterstitialLoaded() { heard.add(Looper.myLooper() == Looper.getMainLooper() ? "loaded" : "loaded off the main thread"); }
        public void onInterstitialFailed(String message) { heard.add(message); }
        public void onInterstitialShown() { heard.add("shown"); }
        public void onInterstitialDismissed() { heard.add("dismissed"); }
    };

    private static List<String> pretioErrors() {
        return logs(Pretio.class.getName());
    }

    @Test
    public void ticketAdLoadsFromOffersServerShowsAndIsDismissed() throws Exception {
        awaitAsyncTasks();
        OffersServer server = OffersServer.start(443);
        try {
            activity.initSDK();
            // Loading is asynchronous, so the test polls. Turning InterstitialTicket off then
            // makes the activity report not loaded even though an ad is held.
            await(() -> activity.isTicketInterstitialAdLoaded());
            Yodo1Analytics.setOnlineConfigParam("InterstitialTicket", "off");
            assertFalse(activity.isTicketInterstitialAdLoaded());
            Yodo1Analytics.setOnlineConfigParam("InterstitialTicket", "on");

            activity.showTicketInterstitialAd();
            Intent shown = shadowOf(activity).getNextStartedActivity();
            assertEquals(FullScreenInterstitialActivity.class.getName(), shown.getComponent().getClassName());
            assertEquals("https://offers.adnetwork.example/offers/chest-101", shown.getStringExtra("url"));
            // Showing the same ad again starts nothing and logs AD_ALREADY_SHOWN_ERROR.
            PretioSdk.pretio.show();
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
            assertEquals(Constants.AD_ALREADY_SHOWN_ERROR.value(), pretioErrors().get(pretioErrors().size() - 1));
            // Robolectric does not launch started activities itself, so the ad activity is built
            // from the captured intent.
            FullScreenInterstitialActivity ad = Robolectric.buildActivity(FullScreenInterstitialActivity.class, shown).setup().get();
            // Closing finishes the activity and reaches the dismissed callback, which the activity
            // logs under Looty. A show after dismissal still gives the already-shown error.
            ad.findViewById(R.id.closeWebViewButton).performClick();
            idle();
            assertTrue(ad.isFinishing());
            assertTrue(logs("Looty").contains("Pretio.PretioListener onInterstitialDismissed"));
            PretioSdk.pretio.show();
            assertEquals(Constants.AD_ALREADY_SHOWN_ERROR.value(), pretioErrors().get(pretioErrors().size() - 1));
        } finally {
            server.stop();
        }
    }

    @Test
    public void pretioRefusesLoadWhileLoadingOrLoadedAndShowBeforeLoad() throws Exception {
        awaitAsyncTasks();
        // A show before any load logs AD_NOT_LOADED_ERROR.
        Pretio pretio = new Pretio(activity, "KEY", listener);
        pretio.show();
        // This socket accepts but never answers, which keeps the first load in progress. The
        // second load then logs AD_LOADING_ERROR, and the show logs AD_NOT_LOADED_ERROR. Closing
        // the accepted socket makes the request fail with the unexpected-response message.
        try (ServerSocket silentServer = new ServerSocket(443, 1, InetAddress.getByName("127.0.0.1"))) {
            pretio.load();
            try (Socket request = silentServer.accept()) {
                pretio.load();
                pretio.show();
            }
        }
        awaitAsyncTasks();
        assertFalse(pretio.isAdLoaded());
        assertTrue(heard.get(0).startsWith("Something went unexpectedly wrong with the response"));

        // With a real server the load succeeds, and the listener hears "loaded" on the main
        // looper. Loading again while the last ad is unshown logs LAST_LOADED_AD_NOT_SHOWN_ERROR.
        OffersServer server = OffersServer.start(443);
        try {
            pretio.load();
            awaitAsyncTasks();
            assertTrue(pretio.isAdLoaded());
            assertEquals(Arrays.asList(heard.get(0), "loaded"), heard);
            pretio.load();
        } finally {
            server.stop();
        }
        // The errors are logged in call order: show before load, load while loading, show while
        // loading, and load while loaded but unshown.
        assertEquals(Arrays.asList(Constants.AD_NOT_LOADED_ERROR.value(), Constants.AD_LOADING_ERROR.value(),
                Constants.AD_NOT_LOADED_ERROR.value(), Constants.LAST_LOADED_AD_NOT_SHOWN_ERROR.value()), pretioErrors());
    }

    @Test
    public void apiResponsesOtherThanOkLeaveTheAdNotLoaded() {
        Ad ad = new Ad();
        ApiRequest request = new ApiRequest(activity, "KEY", listener, ad);
        // 204 gives NO_REWARD_AVAILABLE_ERROR and 400 gives INVALID_PARAMETERS_ERROR. Other codes
        // give the unexpected-response message with the body appended. A 200 body without
        // pretio_offer_id fails the JSON lookup. The state stays NOTLOADED every time.
        request.makeTestRequest(204, "");
        assertEquals(Ad.AdState.NOTLOADED, ad.getAdState());
        request.makeTestRequest(400, "");
        assertEquals(Ad.AdState.NOTLOADED, ad.getAdState());
        request.makeTestRequest(502, "Bad gateway");
        assertEquals(Ad.AdState.NOTLOADED, ad.getAdState());
        request.makeTestRequest(200, "{\"url\":\"https://offers.adnetwork.example/offers/chest-101\"}");
        assertEquals(Ad.AdState.NOTLOADED, ad.getAdState());
        assertEquals(Arrays.asList(Constants.NO_REWARD_AVAILABLE_ERROR.value(), Constants.INVALID_PARAMETERS_ERROR.value(),
                "Something went unexpectedly wrong with the response: \nBad gateway", "No value for pretio_offer_id"), heard);
    }
}
