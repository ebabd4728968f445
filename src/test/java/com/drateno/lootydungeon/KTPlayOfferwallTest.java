/*
 * Covers the offerwall and KTPlay bridges of Yodo1Activity. Offerwall readiness follows the
 * Offerwall_All online switch, and each show grants only credits not yet reported. KTPlay
 * listeners turn SDK events into JSON messages for Unity, language names map to KTPlay locale
 * codes, and the KTPlay online switch turns those calls off. Tests change the default Locale and
 * the static online parameters, which outlive a test, so restore puts them back.
 */
package com.drateno.lootydungeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.drateno.android.sdk.open.Yodo1Analytics;
import com.ktplay.open.KTPlay;
import com.ktplay.open.KTRewardItem;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;

import org.junit.After;
import org.junit.Test;

import java.util.Locale;

public class KTPlayOfferwallTest extends ActivityTestBase {
    /**
     * Captured when the test instance is built, before the test changes the default, so restore
     * can reset it.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restore() {
        Locale.setDefault(locale);
        // The parameters live in a static map in Yodo1Analytics, so without this a test's "off"
        // would carry into later tests.
        Yodo1Analytics.setOnlineConfigParam("Offerwall_All", "on");
        Yodo1Analytics.setOnlineConfigParam("KTPlay", "on");
    }

    @Test
    public void offerwallIsGatedAndGrantsNewCreditsAsGold() {
        activity.initSDK();
        assertTrue(activity.isOfferwallReady());
        SupersonicFactory.getInstance().earnOfferwallCredits(35);
        activity.showOfferwall();
        assertEquals("{\"type\":\"offerwall\",\"tag\":\"gold\",\"count\":35}", lastUnity("OnSocialReward"));
        // A second show with no new credits sends nothing, so the count of reward messages stays
        // 1.
        activity.showOfferwall();
        assertEquals(1, unity("OnSocialReward").size());

        // With the switch off, readiness is false, and show does not report the 10 newly earned
        // credits.
        Yodo1Analytics.setOnlineConfigParam("Offerwall_All", "off");
        assertFalse(activity.isOfferwallReady());
        SupersonicFactory.getInstance().earnOfferwallCredits(10);
        activity.showOfferwall();
        assertEquals(1, unity("OnSocialReward").size());
    }

    @Test
    public void ktplaySendsEachEventToUnity() {
        activity.ktplayLogin();
        assertTrue(lastUnity("KTPlayOnLoginResult").startsWith("{\"isSuccess\":true"));
        activity.ktplayShow();
        // ktplayShow is expected to send an open message and then a close message, in that order.
        assertEquals("[{\"type\":\"ktplay\",\"show\":true}, {\"type\":\"ktplay\",\"show\":false}]", unity("OnSociaPlatfomView").toString());

        // With nothing requested there is no notification to show, so the show reports false.
        activity.ktplayShowInterstitialNotification("daily");
        assertEquals("{\"type\":\"ktplay intersitial\",\"show\":false}", lastUnity("OnSociaPlatfomView"));
        activity.ktplayRequestInterstialNotification("daily");
        activity.ktplayShowInterstitialNotification("daily");
        // After the request the second show succeeds. Its open message lands at index 3, after the
        // two ktplayShow messages and the failed show, with one more message after it.
        assertEquals(5, unity("OnSociaPlatfomView").size());
        assertEquals("{\"type\":\"ktplay intersitial\",\"show\":true}", unity("OnSociaPlatfomView").get(3));

        // The test fires KTPlay's static listener fields directly, as the SDK would on an event.
        KTPlay.onDeepLinkListener.onDeepLink("chest");
        assertEquals("{\"type\":\"ktplay\",\"tag\":\"chest\"}", lastUnity("OnSocialDeepLink"));
        KTPlay.Reward reward = new KTPlay.Reward();
        reward.items.add(new KTRewardItem("gem", 3, "gem.png", "Gem"));
        // Each reward item becomes an OnSocialReward message carrying its tag, count, icon and
        // name.
        KTPlay.onDispatchRewardsListener.onDispatchRewards(reward);
        assertEquals("{\"type\":\"ktplay\",\"tag\":\"gem\",\"count\":3,\"icon\":\"gem.png\",\"name\":\"Gem\"}", lastUnity("OnSocialReward"));
        KTPlay.onActivityStatusChangedListener.onActivityChanged(true);
        assertEquals("{\"type\":\"new message\",\"value\":true}", lastUnity("OnKTPlayMessage"));
    }

    @Test
    public void ktplayMapsLanguagesAndHonoursTheOnlineSwitch() {
        // Korean maps to ko-KR. ChineseTraditional gives zh-TW under a Taiwan default locale and
        // zh-HK otherwise, and an unmapped name such as French falls back to en-US. The second
        // code is en-US in every call.
        activity.changeLanguage("Korean");
        Locale.setDefault(Locale.TAIWAN);
        activity.changeLanguage("ChineseTraditional");
        Locale.setDefault(Locale.US);
        activity.changeLanguage("ChineseTraditional");
        activity.changeLanguage("French");
        // Only the last four KTPlay log lines are compared, because earlier setup also logs under
        // that tag.
        assertEquals("[setLanguage ko-KR en-US, setLanguage zh-TW en-US, setLanguage zh-HK en-US, setLanguage en-US en-US]",
                logs("KTPlay").subList(logs("KTPlay").size() - 4, logs("KTPlay").size()).toString());

        assertTrue(activity.ktplayEnable());
        Yodo1Analytics.setOnlineConfigParam("KTPlay", "off");
        assertFalse(activity.ktplayEnable());
        // With KTPlay off, show and request do nothing: Unity gets no view message and no
        // notification is held for "weekly".
        activity.ktplayShow();
        activity.ktplayRequestInterstialNotification("weekly");
        assertNull(lastUnity("OnSociaPlatfomView"));
        assertFalse(KTPlay.hasInterstialNotification("weekly"));
    }
}
