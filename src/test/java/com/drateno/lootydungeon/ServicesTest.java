/*
 * Exercises the store, analytics, in-game push, user-center and cloud-save paths of Yodo1Activity.
 * Results are read from the log lines each service writes and from the messages sent to Unity.
 * Purchases need initSDK first, because initSDK queries the products. restore undoes the static
 * state a test can leave behind: the default locale, the in-game push parameters, the paid-answer
 * flag and a login.
 */
package com.drateno.lootydungeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drateno.android.sdk.open.Yodo1Analytics;
import com.drateno.android.sdk.open.Yodo1GameUtils;
import com.drateno.android.sdk.open.Yodo1Purchase;
import com.drateno.android.sdk.open.Yodo1UserCenter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import java.util.Locale;

public class ServicesTest extends ActivityTestBase {
    private final Locale locale = Locale.getDefault();

    @After
    public void restore() {
        Locale.setDefault(locale);
        Yodo1Analytics.setOnlineConfigParam("ActivityCountry", "ALL");
        Yodo1Analytics.setOnlineConfigParam("ActivityContent", "The treasure week has begun!");
        Yodo1Purchase.answerPaid(false);
        // Logging out only when logged in makes the next test start with a logged-out user center.
        if (Yodo1UserCenter.isLogin()) {
            activity.userLogout();
        }
    }

    @Test
    public void initSDKSubmitsUserQueriesProductsAndReturnsSwitches() {
        // The store is reported not ready until initSDK has queried the products.
        assertFalse(activity.isPlatformStoreReady());
        // initSDK returns the same platform switches the activity computed at start. It also
        // submits the user with the device id at level 0.
        assertEquals(activity.switchCode, activity.initSDK());
        assertTrue(logs("Yodo1UserCenter").contains("sumbitUser " + Yodo1GameUtils.getDeviceId(activity) + " level 0"));
        assertTrue(activity.isPlatformStoreReady());
        assertEquals("$4.99", activity.getProductPrice("coins_large"));
        // An unknown product gives an empty price, not null.
        assertEquals("", activity.getProductPrice("unknown"));
    }

    @Test
    public void inGamePushNeedsCountryAndText() {
        Locale.setDefault(Locale.US);
        // "ALL" allows any country. A comma list allows only the listed codes, matched against the
        // default locale's country, which is US here. Empty ActivityContent also blocks the push,
        // and the push text is then empty.
        assertTrue(activity.isCanShowInGamePush());
        Yodo1Analytics.setOnlineConfigParam("ActivityCountry", "JP,KR");
        assertFalse(activity.isCanShowInGamePush());
        Yodo1Analytics.setOnlineConfigParam("ActivityCountry", "JP,US");
        assertTrue(activity.isCanShowInGamePush());
        Yodo1Analytics.setOnlineConfigParam("ActivityContent", "");
        assertFalse(activity.isCanShowInGamePush());
        assertEquals("", activity.showInGamePushText());
    }

    @Test
    public void purchaseIsAnsweredUnpaidAndCompletesWithStoreOrder() throws Exception {
        // Before initSDK no products are known, so the purchase only logs an error.
        activity.purchase("coins_small");
        assertTrue(logs("Looty").contains("buyProduct : error"));
        activity.initSDK();
        activity.purchase("coins_small");
        // With answerPaid false the store answers unpaid: success and cancel are both false, but
        // an orderId still comes back.
        JSONObject purchased = new JSONObject(lastUnity("PurchasedCallback"));
        assertEquals("coins_small", purchased.getString("product"));
        assertFalse(purchased.getBoolean("success"));
        assertFalse(purchased.getBoolean("cancel"));
        String chargeRequest = logs("Yodo1Analytics").get(0);
        // The charge request carries a numeric order id, the package-prefixed product id, price,
        // currency, coin amount and payment type. onChargeSuccess later reuses that numeric id.
        assertTrue(chargeRequest, chargeRequest.matches("onChargeRequest \\d+ com.drateno.lootydungeon.coins_small 0.99 USD 100.0 1"));

        activity.restorePurchases();
        // An unpaid purchase is not owned, so restore leaves it out.
        assertFalse(lastUnity("RestorePurchasedCallback").contains("coins_small"));
        // purchaseComplete passes the store orderId to sendGoods. onChargeSuccess gets the numeric
        // id from the charge request, not the store orderId.
        activity.purchaseComplete(purchased.getString("orderId"));
        assertTrue(logs("Yodo1Purchase").contains("sendGoods [" + purchased.getString("orderId") + "]"));
        assertEquals("onChargeSuccess " + chargeRequest.split(" ")[1], logs("Yodo1Analytics").get(1));
    }

    @Test
    public void paidPurchaseIsRestored() throws Exception {
        activity.initSDK();
        // Set after initSDK, this makes pay answer success and record the product as owned, so
        // restore returns it.
        Yodo1Purchase.answerPaid(true);
        activity.purchase("remove_ads");
        assertTrue(new JSONObject(lastUnity("PurchasedCallback")).getBoolean("success"));
        activity.restorePurchases();
        assertTrue(lastUnity("RestorePurchasedCallback").contains("\"remove_ads\""));
    }

    @Test
    public void analyticsCallsReachTheServices() {
        // The JSON params string arrives as a map. An empty string arrives as null params.
        activity.analyticsEvent("open_chest", "{\"gold\":5}");
        activity.analyticsEvent("quit", "");
        activity.updateUserLevel(7);
        activity.onReward(50, 2, "daily");
        activity.onPurchase("sword", 1, 300);
        activity.onUse("potion", 2, 10);
        activity.missionBegin("floor-1");
        activity.missionCompleted("floor-1");
        activity.missionFailed("floor-2", "trap");
        assertEquals("[eventAnalytics open_chest {gold=5}, eventAnalytics quit null, onReward 50.0 2 daily, "
                + "onPurchase sword 1 300.0, onUse potion 2 10.0, missionBegin floor-1, missionCompleted floor-1, "
                + "missionFailed floor-2 trap]", logs("Yodo1Analytics").toString());
        // Events also reach CustomAnalytics, and updateUserLevel submits the user again with the
        // new level.
        assertTrue(logs("CustomAnalytics").contains("sendEvent open_chest"));
        assertTrue(logs("Yodo1UserCenter").contains("sumbitUser " + Yodo1GameUtils.getDeviceId(activity) + " level 7"));
    }

    @Test
    public void loginOpensTheViewAskedForWhileLoggedOut() throws Exception {
        // While logged out, score and achievement calls send nothing to the user center, and
        // recordingVideo is false.
        activity.updateScore("high_score", 100);
        activity.achievementsUnlock("first_chest", 1);
        assertTrue(logs("Yodo1UserCenter").isEmpty());
        assertFalse(activity.recordingVideo());
        // isLogin is expected to be true and to log a Google login. The logout that follows
        // reports isSignedIn false with resultCode 1.
        assertTrue(activity.isLogin());
        assertTrue(logs("Yodo1UserCenter").contains("login Google"));
        activity.userLogout();
        assertEquals("{\"channel\":\"GooglePlay\",\"isSignedIn\":false,\"resultCode\":1,\"errorCode\":0}", lastUnity("UserCenterCallback"));

        // The first call opens all leaderboards and the second opens the mapped one. Scores go
        // under the mapped id, and the best stays 100 after a lower 40.
        activity.openLeaderboard("high_score");
        assertTrue(logs("Yodo1UserCenter").contains("openLeaderboards"));
        activity.openLeaderboard("high_score");
        activity.updateScore("high_score", 100);
        activity.updateScore("high_score", 40);
        activity.achievementsUnlock("first_chest", 2);
        assertTrue(activity.recordingVideo());
        String log = logs("Yodo1UserCenter").toString();
        assertTrue(log, log.endsWith("openLeaderboards, openAssignLeaderboards LEADERBOARD_HIGH_SCORE, updateScore LEADERBOARD_HIGH_SCORE 100 best 100, "
                + "updateScore LEADERBOARD_HIGH_SCORE 40 best 100, achievementsUnlock ACHIEVEMENT_FIRST_CHEST 2, showRecordVideo Google]"));
        // The sign-in callback arrives asynchronously, so the test polls for it with await.
        await(() -> "{\"channel\":\"GooglePlay\",\"isSignedIn\":true,\"resultCode\":1,\"errorCode\":0}".equals(lastUnity("UserCenterCallback")));
    }

    @Test
    public void cloudSaveIsLoadedBack() throws Exception {
        // While logged out, a load fails at once with resultCode 0 and no data field.
        activity.loadGameFromCloud();
        assertEquals("{\"type\":\"load\", \"resultCode\":0}", lastUnity("CloudDataCallback"));
        activity.userLogin();
        activity.loadGameFromCloud();
        // After login, a load with nothing saved still gives resultCode 0, but with empty data. A
        // save reports 1, and the next load gives 1 with the saved JSON as an escaped string.
        await(() -> "{\"type\":\"load\",\"resultCode\":0,\"data\":\"\"}".equals(lastUnity("CloudDataCallback")));
        activity.saveGameToCloud("{\"floor\":12}");
        await(() -> "{\"type\":\"save\", \"resultCode\":1}".equals(lastUnity("CloudDataCallback")));
        activity.loadGameFromCloud();
        await(() -> "{\"type\":\"load\",\"resultCode\":1,\"data\":\"{\\\"floor\\\":12}\"}".equals(lastUnity("CloudDataCallback")));
    }
}
