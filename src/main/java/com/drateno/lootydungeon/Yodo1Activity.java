/*
 * Connects a Unity game to ad, purchase, analytics, social and Google Play game-service SDKs. It
 * exposes public methods for the Unity side to call and sends results back through
 * UnityPlayer.UnitySendMessage to the "Drateno Manager" object as small JSON strings. onCreate
 * builds the switchCode bit mask from the build channel and Play Services availability, then sets
 * up the SDK, user center, purchase listener and KTPlay in that order. Most feature methods test
 * that mask first and do nothing when their bit is missing. State shared between calls includes
 * the product map filled by the purchase query, the leaderboard and achievement id maps read from
 * an asset XML, the view queued to open after login, and the list of scheduled notification
 * alarms.
 */
package com.drateno.lootydungeon;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.kryptanium.util.KTLog;
import com.ktplay.open.KTAccountManager;
import com.ktplay.open.KTError;
import com.ktplay.open.KTPlay;
import com.ktplay.open.KTRewardItem;
import com.ktplay.open.KTUser;
import com.unity3d.player.UnityPlayer;
import com.drateno.android.sdk.callback.Yodo1AccountListener;
import com.drateno.android.sdk.callback.Yodo1AdvertCallback;
import com.drateno.android.sdk.callback.Yodo1PurchaseListener;
import com.drateno.android.sdk.constants.LoginType;
import com.drateno.android.sdk.constants.PayType;
import com.drateno.android.sdk.entity.AdError;
import com.drateno.android.sdk.entity.AdEvent;
import com.drateno.android.sdk.entity.Yodo1SDKSetting;
import com.drateno.android.sdk.entity.Yodo1User;
import com.drateno.android.sdk.helper.ProductData;
import com.drateno.android.sdk.open.Yodo1Advert;
import com.drateno.android.sdk.open.Yodo1Analytics;
import com.drateno.android.sdk.open.Yodo1Game;
import com.drateno.android.sdk.open.Yodo1GameUtils;
import com.drateno.android.sdk.open.Yodo1Purchase;
import com.drateno.android.sdk.open.Yodo1UserCenter;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;
import com.drateno.sdk.kit.YLog;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Extends the Unity player activity. Each lifecycle override below calls super and forwards the
 * event to Yodo1Game; resume and pause also forward to KTPlay and Yodo1CustomAnalytics.
 */
public class Yodo1Activity extends UnityPlayerActivity {
    /**
     * Feature bits that are OR-ed into switchCode. Recording is bit 3 (8) and cloud save is bit 4
     * (16). A Google Play build with Play Services on Lollipop or later therefore gets
     * 1|2|4|8|16|32 = 63.
     */
    public static final long PLATFORM_SWITCH_NONE = 0;
    public static final long PLATFORM_SWITCH_GOOGLEPLAY_SERVICE = (1 << 0);
    public static final long PLATFORM_SWITCH_LEADERBOARD = (1 << 1);
    public static final long PLATFORM_SWITCH_ACHIEVEMENT = (1 << 2);
    public static final long PLATFORM_SWITCH_CLOUDSAVE = (1 << 4);
    public static final long PLATFORM_SWITCH_RECORDING = (1 << 3);
    public static final long PLATFORM_SWITCH_KTPLAY = (1 << 5);

    /**
     * Asset file that initUserCenter parses to map game-side leaderboard and achievement names to
     * Play ids.
     */
    static String GAME_SERVICE_FILE = "game_service.xml";
    /**
     * Payment-type value passed to onChargeRequest for every purchase.
     */
    static int PAY_CHANNEL = 1;
    /**
     * Cloud-save slot name shared by saveGameToCloud and loadGameFromCloud, so a load reads the
     * slot that a save writes.
     */
    static String DEFAULT_CLOUD_DATA = "DefaultCloudData";

    /**
     * Maps product id to ProductData. It stays null until queryProductInfo reports status 1.
     * isPlatformStoreReady tests exactly this null, and initSDK resets it to null before querying
     * again.
     */
    HashMap<String, ProductData> allProducts = null;
    /**
     * Order id that purchase builds from the current time in milliseconds. purchaseComplete later
     * reports it to onChargeSuccess. A failed purchase sets it to an empty string.
     */
    String currentFakeOrderId;

    /**
     * Bit mask of PLATFORM_SWITCH_* flags. onCreate rebuilds it and initSDK returns it to the
     * caller.
     */
    long switchCode = Yodo1Activity.PLATFORM_SWITCH_NONE;

    /**
     * PendingIntents for alarms scheduled by pushNotification. Its size gives the next
     * notification id, and cancelAllNotification empties it.
     */
    ArrayList<PendingIntent> notificationList = new ArrayList<>();
    /**
     * Maps a game-side name to a Play id, filled from the game service XML. Calls that pass a name
     * missing from these maps log it and skip the action; openLeaderboard instead falls back to
     * the full list.
     */
    HashMap<String, String> gpLeaderboardMap = new HashMap<>();
    HashMap<String, String> gpAchievementMap = new HashMap<>();

    /**
     * Screen to open once a login finishes. It is set when a leaderboard or achievement view is
     * requested while logged out, and checkNextView consumes it and resets it to None.
     */
    enum NextView {
        None(0),
        Leaderboard(1),
        Achievement(2),
        Recording(3);

        private int value;
        NextView(int v) { value = v; }
        public int getValue() { return value; }
    };
    NextView nextView = NextView.None;

    /**
     * Meant to run after onCreate has set switchCode. It registers the device id as the user and
     * clears allProducts before querying products again, so the store reports not ready until the
     * query answers. It then logs into KTPlay with the same device id when that feature is on, and
     * starts the two extra ad SDKs. It returns switchCode so the caller can tell which features
     * exist.
     */
    public long initSDK() {
        GameUtils.log("initSDK");

        String uid = Yodo1GameUtils.getDeviceId(this);
        Yodo1UserCenter.sumbitUser(Yodo1Activity.this, new Yodo1User(uid));

        allProducts = null;
        Yodo1Purchase.queryProducts(this);

        ktplayLogin();

        PretioSdk.init(this);
        OfferwallSupersonic.init(this);

        return switchCode;
    }

    /**
     * True when any bit of type is also set in switchCode. For example, switchCode 33 tested with
     * LEADERBOARD (2) gives 33 & 2 = 0, so the result is false.
     */
    boolean isPlatformSupport(long type) {
        return (switchCode & type) != 0;
    }

    //notification
    public boolean isCanShowInGamePush(){
        // Returns true only when the ActivityCountry and ActivityContent online params are both
        // non-empty. ActivityCountry is split on commas with no trimming, and each entry is
        // compared exactly with the device locale's country; an entry "ALL" matches any device.
        // Example: "US,JP" on a JP device gives true, but "US, JP" gives " JP", which does not
        // match "JP".
        String sActivityCountry = GameUtils.getOnlineParam("ActivityCountry");
        if (!sActivityCountry.isEmpty() && !showInGamePushText().isEmpty()) {
            String sCountry = Locale.getDefault().getCountry();
            String[] sourceStrArray = sActivityCountry.split(",");
            for (int i = 0; i < sourceStrArray.length; i++) {
                if (sCountry.equals(sourceStrArray[i]) || sourceStrArray[i].equals("ALL")) {
                    return true;
                }
            }

            return false;
        }
        return false;
    }

    public String showInGamePushText(){
        return GameUtils.getOnlineParam("ActivityContent");
    }

    //advert
    public boolean isVideoAdReady(){
        return Yodo1Advert.videoAdIsLoaded(this);
    }

    public boolean showVideoAd(){
        // The boolean returned comes from the show call itself. The actual outcome arrives later
        // through ShowVideoAdCallBack: result true only on FINISH, false on CLOSE or ERROR. Any
        // other event sends nothing.
        return Yodo1Advert.showVideoAd(this, new Yodo1AdvertCallback() {
            @Override
            public void onEvent(AdEvent adEvent, String s) {
                GameUtils.log("Yodo1AdvertCallback onEvent : " + adEvent + ", " + s);
                switch (adEvent) {
                    case FINISH:{
                        // UnitySendMessage delivers the string to the named method on the Unity
                        // GameObject "Drateno Manager". Object and method names must match the Unity
                        // side.
                        UnityPlayer.UnitySendMessage("Drateno Manager", "ShowVideoAdCallBack", "{\"result\":true}");
                        break;
                    }
                    case CLOSE:{
                        UnityPlayer.UnitySendMessage("Drateno Manager", "ShowVideoAdCallBack", "{\"result\":false}");
                        break;
                    }
                    case ERROR:{
                        UnityPlayer.UnitySendMessage("Drateno Manager", "ShowVideoAdCallBack", "{\"result\":false}");
                        break;
                    }
                }
            }

            @Override
            public void onAdError(AdError adError, String s) {
                GameUtils.log("Yodo1AdvertCallback onAdError : " + adError + ", " + s);
                // Reports failure with the ad error message. If building the JSON throws, a plain
                // false is still sent, so Unity always gets a reply for an error.
                try {
                    JSONObject jsonResult = new JSONObject();
                    jsonResult.put("result", false);
                    jsonResult.put("error", adError.msg);
                    UnityPlayer.UnitySendMessage("Drateno Manager", "ShowVideoAdCallBack", jsonResult.toString());
                } catch (Exception e) {
                    GameUtils.log("Yodo1AdvertCallback onAdError : exception, " + e.getMessage());
                    UnityPlayer.UnitySendMessage("Drateno Manager", "ShowVideoAdCallBack", "{\"result\":false}");
                }
            }
        });
    }

    public boolean showInterstitialAd(){
        // Only the DISPLAY event reports true, and any ad error reports false. Other events, such
        // as a close, send no message.
        return Yodo1Advert.showInterstitialAd(this, new Yodo1AdvertCallback() {
            @Override
            public void onEvent(AdEvent adEvent, String s) {
                switch (adEvent) {
                    case DISPLAY:{
                        UnityPlayer.UnitySendMessage("Drateno Manager", "ShowInterstitialAdCallBack", "{\"result\":true}");
                        break;
                    }
                }
            }

            @Override
            public void onAdError(AdError adError, String s) {
                UnityPlayer.UnitySendMessage("Drateno Manager", "ShowInterstitialAdCallBack", "{\"result\":false}");
            }
        });
    }

    public boolean isTicketInterstitialAdLoaded() {
        // Needs both the "InterstitialTicket" online switch and the Pretio SDK to be ready.
        return GameUtils.getOnlineParamBoolean("InterstitialTicket") && PretioSdk.isReady();
    }
    public void showTicketInterstitialAd() {
        PretioSdk.show();
    }

    public boolean isOfferwallReady() {
        // Needs both the "Offerwall_All" online switch and the offerwall SDK to be ready.
        return GameUtils.getOnlineParamBoolean("Offerwall_All") && OfferwallSupersonic.isReady();
    }
    public void showOfferwall() {
        OfferwallSupersonic.show();
    }

    //purchase
    public void initPurchase() {
        // Registers the single purchase listener; onCreate calls it before any purchase can start.
        // Each of the three callbacks turns an SDK result into JSON for Unity.
        Yodo1Purchase.init(this, new Yodo1PurchaseListener() {
            @Override
            public void purchased(int status, String code, ProductData productData, PayType payType) {
                GameUtils.log("Yodo1PurchaseListener purchased : code " + status + ", orderId : " + code);

                JSONObject jsonResult = new JSONObject();
                try {
                    if (productData != null){
                        jsonResult.put("product", productData.getProductId());
                    } else {
                        jsonResult.put("product", "");
                    }

                    // Starts with success false and cancel true, then status adjusts them. Status
                    // 1 or 208 sets success true and leaves cancel true. Status 2 keeps both
                    // defaults. Any other status clears cancel, so status 5 gives success false,
                    // cancel false.
                    jsonResult.put("success", false);
                    jsonResult.put("cancel", true);
                    jsonResult.put("orderId", code);

                    switch (status) {
                        case 1:
                        case 208: {
                            jsonResult.put("success", true);
                            break;
                        }
                        case 2:{
                            break;
                        } default: {
                            jsonResult.put("cancel", false);
                        }
                    }
                    UnityPlayer.UnitySendMessage("Drateno Manager", "PurchasedCallback", jsonResult.toString());
                } catch (Exception e) {
                    GameUtils.log("Yodo1PurchaseListener purchased : exception, " + e.getMessage());
                    // Fixed all-false reply so the Unity handler is still called when the JSON
                    // cannot be built.
                    UnityPlayer.UnitySendMessage("Drateno Manager", "PurchasedCallback", "{\"success\":false, \"cancel\":false, \"product\":\"\", \"orderId\":\"\"}");
                }
            }

            @Override
            public void queryProductInfo(int status, List<ProductData> products) {
                GameUtils.log("Yodo1PurchaseListener queryProductInfo : code " + status+ ", products : " + products.size());

                // Only status 1 builds a new map, which replaces any earlier one; duplicate
                // product ids keep the last entry. Other statuses leave allProducts as it was,
                // which after initSDK is null, so the store stays not ready.
                switch (status) {
                    case 1:{
                        allProducts = new HashMap<>();

                        for (ProductData product : products) {
                            allProducts.put(product.getProductId(), product);
                        }
                        break;
                    }
                    default: {
                        GameUtils.log("Yodo1PurchaseListener queryProductInfo : error");
                    }
                }
            }

            @Override
            public void restorePurchased(int status, List<ProductData> products) {
                GameUtils.log("Yodo1PurchaseListener restorePurchased : code " + status + ", products : " + products.size());
                JSONObject jsonResult = new JSONObject();
                JSONArray jsonProducts = new JSONArray();

                try {
                    // The array is attached before it is filled. JSONObject keeps the reference,
                    // so ids added later still appear in the output. Any status other than 1 sends
                    // an empty array.
                    jsonResult.put("products", jsonProducts);

                    switch (status) {
                        case 1:{
                            for (ProductData product : products) {
                                jsonProducts.put(product.getProductId());
                            }
                            break;
                        }
                        default: break;
                    }
                    UnityPlayer.UnitySendMessage("Drateno Manager", "RestorePurchasedCallback", jsonResult.toString());
                } catch (Exception e){
                    GameUtils.log("Yodo1PurchaseListener restorePurchased : exception, " + e.getMessage());
                    UnityPlayer.UnitySendMessage("Drateno Manager", "RestorePurchasedCallback", "{\"products\":[]}");
                }
            }
        });
    }

    public boolean isPlatformStoreReady(){
        return (null != allProducts);
    }

    /**
     * Payment flow: build a time-based order id, log the charge request, then start the channel
     * payment; the result arrives in purchased. If the product query has not succeeded yet,
     * allProducts is null and the lookup throws, so the catch sends a failure reply. An id missing
     * from the map falls back to ProductData.build(productId).
     */
    public void purchase(String productId)
    {
        GameUtils.log("purchase : " + productId);

        ProductData data = null;
        currentFakeOrderId = "" + System.currentTimeMillis();

        try {
            data = allProducts.get(productId);
            if (null == data) {
                data = ProductData.build(productId);
            }
            onChargeRequest(currentFakeOrderId, data.getChannelFid(), data.getProductPrice(), data.getCurrency(), data.getCoin(), PAY_CHANNEL);
            Yodo1Purchase.pay(this, PayType.channel, data, "");
        } catch (Exception e) {
            GameUtils.log("buyProduct : error");
            currentFakeOrderId = "";
            UnityPlayer.UnitySendMessage("Drateno Manager", "PurchasedCallback", "{\"success\":false, \"cancel\":false, \"product\":\"\", \"orderId\":\"\"}");
        }
    }

    /**
     * Tells the SDK that goods for orderID were delivered, then reports charge success under
     * currentFakeOrderId rather than orderID. This pairs correctly only when it follows the
     * matching purchase call and comes before the next purchase.
     */
    public void purchaseComplete(String orderID)
    {
        GameUtils.log("purchaseComplete : " + orderID);
        Yodo1Purchase.sendGoods(new String[] {orderID});

        onChargeSuccess(currentFakeOrderId);
    }

    public void restorePurchases(){
        GameUtils.log("restorePurchases");
        Yodo1Purchase.restorePurchase(this);
    }

    /**
     * Returns the display price, or an empty string when the lookup or build throws, for example
     * while allProducts is still null.
     */
    public String getProductPrice(String productId)
    {
        GameUtils.log("getProductPrice : " + productId);

        ProductData data = null;
        String price = "";
        try {
            data = allProducts.get(productId);
            if (null == data) {
                data = ProductData.build(productId);
            }
            price = data.getPriceDisplay();
        } catch (Exception e) {
            GameUtils.log("getProductPrice : error");
        }
        return price;
    }

    public void shareMessage(String activityTitle,String msgTitle,String msgText)
    {
        shareMessageWithImage(activityTitle, msgTitle, msgText, "");
    }

    /**
     * Opens a share chooser. An image is attached only when imgPath names an existing regular
     * file; a null, empty or missing path sends text only.
     */
    public void shareMessageWithImage(String activityTitle,String msgTitle,String msgText,String imgPath) {
        GameUtils.log("shareMessageWithImage : " + activityTitle + ", "+ msgTitle + ", " + msgText + ", " + imgPath);

        Intent intent=new Intent(Intent.ACTION_SEND);
        if (imgPath == null || imgPath.equals("")) {
            intent.setType("text/plain"); // 纯文本
        }
        else {
            File f = new File(imgPath);
            if (f != null && f.exists() && f.isFile()) {
                Uri u = Uri.fromFile(f);
                intent.setType("image/png");
                intent.putExtra(Intent.EXTRA_STREAM, u);
            } else {
                intent.setType("text/plain");
            }
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
        intent.putExtra(Intent.EXTRA_TEXT, msgText);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(intent, activityTitle));
    }

    /**
     * params stays null when paramsString is null or empty; otherwise it is parsed from JSON. The
     * same event id also goes to Yodo1CustomAnalytics, without params.
     */
    public void analyticsEvent(String eventId, String paramsString) {
        GameUtils.log("analyticsEvent : " + eventId + ", " + paramsString);
        Map<String, Object> params = null;
        if (paramsString != null && !paramsString.isEmpty()) {
            params = GameUtils.jsonToMap(paramsString);
        }
        Yodo1Analytics.eventAnalytics(eventId, params);
        Yodo1CustomAnalytics.sendEvent(eventId);
    }

    /**
     * Resubmits the user under the same device id used by initSDK, now carrying the level.
     */
    public void updateUserLevel(int level){
        GameUtils.log("updateUserLevel : " + level);
        Yodo1User user = new Yodo1User(Yodo1GameUtils.getDeviceId(this));
        user.setLevel(level);
        Yodo1UserCenter.sumbitUser(this, user);
    }

    /**
     * Thin analytics wrappers that log and forward to Yodo1Analytics. purchase and
     * purchaseComplete call the first two with the same order id, so one charge is recorded as
     * request and then success.
     */
    public void onChargeRequest(String orderID, String iapID, double currencyAmount, String currencyType, double virtualCurrencyAmount, int paymentType) {
        GameUtils.log("onChargeRequest");
        Yodo1Analytics.onChargeRequest(orderID,iapID,currencyAmount,currencyType,virtualCurrencyAmount,paymentType);
    }

    public void onChargeSuccess(String orderID){
        GameUtils.log("onChargeSuccess");
        Yodo1Analytics.onChargeSuccess(orderID);
    }
    public void onReward(double virtualCurrencyAmount, int reason, String description){
        GameUtils.log("onReward");
        Yodo1Analytics.onReward(virtualCurrencyAmount, reason, description);
    }
    public void onPurchase(String item, int number, double priceInVirtualCurrency){
        GameUtils.log("onPurchase");
        Yodo1Analytics.onPurchanse(item, number, priceInVirtualCurrency);
    }
    public void onUse(String item, int number, double priceInVirtualCurrency){
        GameUtils.log("onUse");
        Yodo1Analytics.onUse(item, number, priceInVirtualCurrency);
    }
    public void missionBegin(String levelId) {
        GameUtils.log("missionBegin");
        Yodo1Analytics.missionBegin(levelId);
    }
    public void missionCompleted(String levelId) {
        GameUtils.log("missionCompleted");
        Yodo1Analytics.missionCompleted(levelId);
    }
    public void missionFailed(String levelId, String cause) {
        GameUtils.log("missionFailed");
        Yodo1Analytics.missionFailed(levelId, cause);
    }

    //ktplay
    public void ktplayInit() {
        // Runs only when the KTPLAY bit is set, so it must follow the switchCode setup in
        // onCreate. KTPlay starts with notifications off until ktplaySetNotificationEnabled turns
        // them on. The listeners forward deep links, view show and hide, rewards and activity
        // changes to Unity.
        if (isPlatformSupport(Yodo1Activity.PLATFORM_SWITCH_KTPLAY)) {
            KTPlay.setNotificationEnabled(false);
            KTPlay.startWithAppKey(this, getString(R.string.ktplay_key), getString(R.string.ktplay_secret));

            KTPlay.setOnDeepLinkListener(new KTPlay.OnDeepLinkListener() {
                @Override
                public void onDeepLink(String s) {
                    GameUtils.log("KTPlay.OnDeepLinkListener onDeepLink : " + s );
                    UnityPlayer.UnitySendMessage("Drateno Manager", "OnSocialDeepLink", "{\"type\":\"ktplay\",\"tag\":\"" + s + "\"}");
                }
            });
            KTPlay.setOnAppearListener(new KTPlay.OnAppearListener() {
                @Override
                public void onAppear() {
                    GameUtils.log("KTPlay.OnAppearListener onAppear");
                    UnityPlayer.UnitySendMessage("Drateno Manager", "OnSociaPlatfomView", "{\"type\":\"ktplay\",\"show\":true}");
                }
            });
            KTPlay.setOnDisappearListener(new KTPlay.OnDisappearListener() {
                @Override
                public void onDisappear() {
                    GameUtils.log("KTPlay.OnDisappearListener onDisappear");
                    UnityPlayer.UnitySendMessage("Drateno Manager", "OnSociaPlatfomView", "{\"type\":\"ktplay\",\"show\":false}");
                }
            });
            KTPlay.setOnDispatchRewardsListener(new KTPlay.OnDispatchRewardsListener() {
                @Override
                public void onDispatchRewards(KTPlay.Reward _reward) {
                    // Sends one OnSocialReward message per reward item. An item whose JSON fails
                    // is logged, and the loop continues with the rest.
                    ArrayList<KTRewardItem> rewards = _reward.items;

                    GameUtils.log("KTPlay.OnDispatchRewardsListener onDispatchRewards : " + rewards.size());
                    for (KTRewardItem reward : rewards) {
                        JSONObject jsonResult = new JSONObject();
                        try {
                            jsonResult.put("type", "ktplay");
                            jsonResult.put("tag", reward.getTypeId());
                            jsonResult.put("count", reward.getValue());
                            jsonResult.put("icon", reward.getIcon());
                            jsonResult.put("name", reward.getName());

                            UnityPlayer.UnitySendMessage("Drateno Manager", "OnSocialReward", jsonResult.toString());
                        } catch (Exception e) {
                            GameUtils.log("KTPlay.OnDispatchRewardsListener onDispatchRewards : exception, " + e.getMessage());
                        }
                    }
                }
            });
            KTPlay.setOnActivityStatusChangedListener(new KTPlay.OnActivityStatusChangedListener() {
                @Override
                public void onActivityChanged(boolean b) {
                    GameUtils.log("KTPlay.OnActivityStatusChangedListener onActivityChanged : " + b);

                    // Reports the activity flag to Unity as type "new message" with the boolean
                    // value.
                    JSONObject jsonResult = new JSONObject();
                    try {
                        jsonResult.put("type", "new message");
                        jsonResult.put("value", b);
                        UnityPlayer.UnitySendMessage("Drateno Manager", "OnKTPlayMessage", jsonResult.toString());
                    } catch (Exception e) {
                        GameUtils.log("KTPlay.OnActivityStatusChangedListener onActivityChanged : exception, " + e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Shows the KTPlay UI only when both the platform bit and ktplayEnable pass; otherwise it just
     * logs.
     */
    public void ktplayShow() {
        if (isPlatformSupport(Yodo1Activity.PLATFORM_SWITCH_KTPLAY)) {
            GameUtils.log("ktplayShow");
            if (!ktplayEnable()){
                GameUtils.log("ktplayShow : disabled");
            } else {
                KTPlay.show();
            }
        }
    }

    /**
     * True only when the KTPLAY bit is set, the "KTPlay" online param is true, and KTPlay itself
     * reports enabled; in every other case false.
     */
    public boolean ktplayEnable() {
        if (isPlatformSupport(Yodo1Activity.PLATFORM_SWITCH_KTPLAY)) {
            GameUtils.log("ktplayEnable");
            if (GameUtils.getOnlineParamBoolean("KTPlay")) {
                return KTPlay.isEnabled();
            }
        }
        return false;
    }

    /**
     * Maps the game language to a KTPlay code, with en-US as fallback. "Chinese" or
     * "ChineseSimplified" gives zh-CN, "Japanese" gives ja-JP and "Korean" gives ko-KR.
     * "ChineseTraditional" gives zh-TW on a TW device and zh-HK otherwise. Any other value gives
     * en-US.
     */
    public void changeLanguage(String language){
        GameUtils.log("changeLanguage " + language);
        if (isPlatformSupport(Yodo1Activity.PLATFORM_SWITCH_KTPLAY)) {
            String sLanguageCode = "en-US";
            if (language.equals("Chinese") || language.equals("ChineseSimplified")) {
                sLanguageCode = "zh-CN";
            } else if (language.equals("Japanese")) {
                sLanguageCode = "ja-JP";
            } else if (language.equals("Korean")) {
                sLanguageCode = "ko-KR";
            } else if (language.equals("ChineseTraditional")) {
                String sCountry = Locale.getDefault().getCountry();
                // Keeps TW, and turns every other country, such as HK, MO or US, into HK.
                if (sCountry.equals("TW"))
                    sCountry = "TW";
                else
                    sCountry = "HK";
                sLanguageCode = "zh-" + sCountry;
            }
            KTPlay.setLanguage(sLanguageCode, "en-US");
        }
    }

    public void ktplaySetNotificationEnabled(boolean enable) {
        if (isPlatformSupport(Yodo1Activity.PLATFORM_SWITCH_KTPLAY)) {
            GameUtils.log("ktplaySetNotificationEnabled : " + enable);
            KTPlay.setNotificationEnabled(enable);
        }
    }

    /**
     * Requests a notification only when none is already available for that name, so repeated calls
     * do not request again.
     */
    public void ktplayRequestInterstialNotification(String name) {
        if (isPlatformSupport(Yodo1Activity.PLATFORM_SWITCH_KTPLAY)) {
            GameUtils.log("ktplayRequestInterstialNotification : " + name);
            if (!ktplayEnable()){
                GameUtils.log("ktplayRequestInterstialNotification : disabled");
            } else {
                if (!KTPlay.hasInterstialNotification(name)) {
                    KTPlay.requestInterstialNotification(name);
                }
            }
        }
    }

    /**
     * WillAppear sends show true, and DidFinish or DidCancel send show false. Other events are
     * only logged.
     */
    public void ktplayShowInterstitialNotification(String name) {
        if (isPlatformSupport(Yodo1Activity.PLATFORM_SWITCH_KTPLAY)) {
            GameUtils.log("ktplayShowInterstitialNotification : " + name);
            if (!ktplayEnable()){
                GameUtils.log("ktplayShowInterstitialNotification : disabled");
            } else {
                KTPlay.showInterstitialNotification(name, new KTPlay.OnInterstialNotificationEventListener() {
                    @Override
                    public void onIntersitialNotificationEvent(String s, KTPlay.KTInterstialNotificationEvent ktInterstialNotificationEvent) {
                        GameUtils.log("ktplayShowInterstitialNotification onIntersitialNotificationEvent : " + s + ", " + ktInterstialNotificationEvent);
                        switch (ktInterstialNotificationEvent) {
                            case KTInterstialNotificationWillAppear: {
                                UnityPlayer.UnitySendMessage("Drateno Manager", "OnSociaPlatfomView", "{\"type\":\"ktplay intersitial\",\"show\":true}");
                                break;
                            }
                            case KTInterstialNotificationDidFinish:
                            case KTInterstialNotificationDidCancel: {
                                UnityPlayer.UnitySendMessage("Drateno Manager", "OnSociaPlatfomView", "{\"type\":\"ktplay intersitial\",\"show\":false}");
                                break;
                            }
                        }
                    }
                });
            }
        }
    }

    public void ktplayLogin() {
        if (isPlatformSupport(Yodo1Activity.PLATFORM_SWITCH_KTPLAY)) {
            // The KTPlay account is keyed by the same device id submitted to the Drateno user center
            // in initSDK.
            String uid = Yodo1GameUtils.getDeviceId(this);
            GameUtils.log("ktplayLogin : " + uid);
            KTAccountManager.loginWithGameUser(uid, new KTAccountManager.KTGameUserLoginListener() {
                @Override
                public void onLoginResult(boolean isSuccess, String value, KTUser ktUser, KTError ktError){
                    GameUtils.log("KTAccountManager.KTGameUserLoginListener : " + isSuccess + " value: " + value);
                    JSONObject jsonResult = new JSONObject();
                    try {
                        jsonResult.put("isSuccess", isSuccess);
                        jsonResult.put("value", value);
                        // Sends the login outcome to KTPlayOnLoginResult with isSuccess and the
                        // listener's value string.
                        UnityPlayer.UnitySendMessage("Drateno Manager", "KTPlayOnLoginResult", jsonResult.toString());
                    } catch (Exception e){
                        GameUtils.log(" KTAccountManager.loginWithGameUser onLoginResult : exception, " + e.getMessage());
                    }
                }
            });
        }
    }

    //user center
    public void initUserCenter() {
        // onLogin and onLogout report to UserCenterCallback. onSwitchAccount and onRegist only
        // log.
        Yodo1UserCenter.init(new Yodo1AccountListener() {
            @Override
            public void onLogin(LoginType loginType, Yodo1ResultCallback.ResultCode resultCode, int errorCode) {
                GameUtils.log("Yodo1AccountListener onLogin : type " + loginType + ", resultCode " + resultCode + ", errorCode " + errorCode);

                JSONObject jsonResult = new JSONObject();
                String unityCallbackString;

                try {
                    jsonResult.put("channel", Yodo1GameUtils.getConfigParameter("CHANNEL_CODE_PUBLISH"));
                    // isSignedIn is true only for ResultCode.Success. The fallback string in the
                    // catch always reports the Failed code with errorCode 0.
                    jsonResult.put("isSignedIn", resultCode.equals(Yodo1ResultCallback.ResultCode.Success));
                    jsonResult.put("resultCode", resultCode.value());
                    jsonResult.put("errorCode", errorCode);
                    unityCallbackString = jsonResult.toString();
                } catch (Exception e) {
                    GameUtils.log("Yodo1AccountListener onLogin : exception, " + e.getMessage());
                    unityCallbackString = "{\"channel\":\"" + Yodo1GameUtils.getConfigParameter("CHANNEL_CODE_PUBLISH") +
                            "\", \"isSignedIn\":false, \"resultCode\":" + Yodo1ResultCallback.ResultCode.Failed.value() + ", \"errorCode\":0}";
                }

                final String unityCallbackString1 = unityCallbackString;
                // The Unity message is sent from a background thread after a 5-second sleep, while
                // checkNextView below runs at once. A queued leaderboard or achievement view can
                // therefore open before Unity hears of the login.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(5000);
                            UnityPlayer.UnitySendMessage("Drateno Manager", "UserCenterCallback", unityCallbackString1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                checkNextView(resultCode.equals(Yodo1ResultCallback.ResultCode.Success));
            }

            @Override
            public void onSwitchAccount(LoginType loginType, Yodo1ResultCallback.ResultCode resultCode, int errorCode) {
                GameUtils.log("Yodo1AccountListener onSwitchAccount : type " + loginType + ", resultCode " + resultCode + ", errorCode " + errorCode);
            }

            @Override
            public void onLogout(Yodo1ResultCallback.ResultCode resultCode, int errorCode) {
                GameUtils.log("Yodo1AccountListener onLogout : resultCode " + resultCode + ", errorCode " + errorCode);

                JSONObject jsonResult = new JSONObject();
                try {
                    jsonResult.put("channel", Yodo1GameUtils.getConfigParameter("CHANNEL_CODE_PUBLISH"));
                    // A successful logout means the user is signed out, so isSignedIn is the
                    // inverse of success: Success gives false, and anything else gives true.
                    jsonResult.put("isSignedIn", !resultCode.equals(Yodo1ResultCallback.ResultCode.Success));
                    jsonResult.put("resultCode", resultCode.value());
                    jsonResult.put("errorCode", errorCode);
                    UnityPlayer.UnitySendMessage("Drateno Manager", "UserCenterCallback", jsonResult.toString());
                } catch (Exception e) {
                    GameUtils.log("Yodo1AccountListener onLogout : exception, " + e.getMessage());
                }
            }

            @Override
            public void onRegist(Yodo1ResultCallback.ResultCode resultCode, int errorCode) {
                GameUtils.log("Yodo1AccountListener onRegist : resultCode " + resultCode + ", errorCode " + errorCode);
            }
        });

        // game service xml parse
        try {
            // Child elements of the first <achievements> and first <leaderboards> element become
            // name-to-id entries. The ELEMENT_NODE check skips text and whitespace nodes. A later
            // duplicate name overwrites an earlier one, and a missing attribute reads as an empty
            // string. A missing asset or malformed XML throws and is caught below, leaving the
            // maps empty.
            InputStream is = getAssets().open(GAME_SERVICE_FILE);
            if (is != null){
                DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                Document doc = dBuilder.parse(is);
                is.close();
                Element element = doc.getDocumentElement();

                NodeList achievements = element.getElementsByTagName("achievements");
                NodeList leaderboards = element.getElementsByTagName("leaderboards");

                if (null != achievements.item(0)) {
                    NodeList nl = achievements.item(0).getChildNodes();
                    for (int i = 0; i < nl.getLength(); i++) {
                        if (nl.item(i).getNodeType() == Node.ELEMENT_NODE) {
                            Element el = (Element) nl.item(i);
                            String name = el.getAttribute("name");
                            String id = el.getAttribute("id");
                            gpAchievementMap.put(name, id);
                        }
                    }
                }
                if (null != leaderboards.item(0)) {
                    NodeList nl = leaderboards.item(0).getChildNodes();
                    for (int i = 0; i < nl.getLength(); i++) {
                        if (nl.item(i).getNodeType() == Node.ELEMENT_NODE) {
                            Element el = (Element) nl.item(i);
                            String name = el.getAttribute("name");
                            String id = el.getAttribute("id");
                            gpLeaderboardMap.put(name, id);
                        }
                    }
                }
            }

            GameUtils.log("initUserCenter : achievements " + gpAchievementMap);
            GameUtils.log("initUserCenter : leaderboards " + gpLeaderboardMap);
        } catch (Exception e){
            GameUtils.log("initUserCenter exception : " + e.getMessage());
        }
    }

    /**
     * Returns true and opens the recorder only when the RECORDING bit is set and capture is
     * supported. Otherwise it starts a login without queueing nextView and returns false, so the
     * recorder is not reopened after that login.
     */
    public boolean recordingVideo() {
        boolean result = false;

        if (isPlatformSupport(Yodo1Activity.PLATFORM_SWITCH_RECORDING))
        {
            GameUtils.log("recordingVideo");

            result = Yodo1UserCenter.isCaptureSupported(Yodo1Activity.this, LoginType.Google);
            if (result) {
                Yodo1UserCenter.showRecordVideo(Yodo1Activity.this, LoginType.Google);
            } else {
                userLogin();
            }
        }
        return result;
    }

    /**
     * Only ConnectionResult.SUCCESS counts. Any other status, including one that only needs a Play
     * Services update, returns false.
     */
    public boolean isSupportGooglePlay()
    {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int nResult = googleApiAvailability.isGooglePlayServicesAvailable(this);
        return (nResult == ConnectionResult.SUCCESS);
    }

    public boolean isLogin()
    {
        return Yodo1UserCenter.isLogin();
    }

    /**
     * Starts a Google login; the outcome arrives in the onLogin listener registered by
     * initUserCenter.
     */
    public void userLogin()
    {
        GameUtils.log("userLogin");
        Yodo1UserCenter.login(this, LoginType.Google, "LootyDungeon");
    }

    public void userLogout()
    {
        GameUtils.log("userLogout");
        Yodo1UserCenter.logout(this);
    }

    /**
     * When logged in, a known name opens that board, and an unknown name opens the list of all
     * boards. When logged out, Leaderboard is queued and login starts. After a successful login,
     * checkNextView calls openLeaderboard(""), which opens all boards unless the map has an
     * empty-name key.
     */
    public void openLeaderboard(String leaderboardId) {
        if (isPlatformSupport(Yodo1Activity.PLATFORM_SWITCH_LEADERBOARD))
        {
            GameUtils.log("openLeaderboard");
            if (Yodo1UserCenter.isLogin()) {
                if (gpLeaderboardMap.containsKey(leaderboardId)) {
                    Yodo1UserCenter.openAssignLeaderboards(Yodo1Activity.this, gpLeaderboardMap.get(leaderboardId));
                } else {
                    Yodo1UserCenter.openLeaderboards(Yodo1Activity.this);
                    GameUtils.log("updateScore error : not founded leaderboard id " + leaderboardId);
                }
            } else {
                nextView = NextView.Leaderboard;
                userLogin();
            }
        }
    }
    /**
     * The score is dropped, with only a log line, when the user is logged out or the name is not
     * in the map. Nothing is queued for later.
     */
    public void updateScore(String leaderboardId, long score){
        if (isPlatformSupport(Yodo1Activity.PLATFORM_SWITCH_LEADERBOARD))
        {
            GameUtils.log("updateScore : " + leaderboardId + ", " + score);
            if (Yodo1UserCenter.isLogin()) {
                if (gpLeaderboardMap.containsKey(leaderboardId)) {
                    Yodo1UserCenter.updateScore(Yodo1Activity.this, gpLeaderboardMap.get(leaderboardId), score);
                } else {
                    GameUtils.log("updateScore error : not founded leaderboard id " + leaderboardId);
                }
            } else {
                GameUtils.log("updateScore error : not login");
            }
        }
    }

    /**
     * When logged out, Achievement is queued and login starts; checkNextView reopens the list
     * after a successful login.
     */
    public void openAchievements() {
        if (isPlatformSupport(Yodo1Activity.PLATFORM_SWITCH_ACHIEVEMENT))
        {
            GameUtils.log("openAchievements");

            if (Yodo1UserCenter.isLogin()) {
                Yodo1UserCenter.achievementsOpen(Yodo1Activity.this);
            } else {
                nextView = NextView.Achievement;
                userLogin();
            }
        }
    }
    /**
     * amount is passed through unchanged. As with scores, nothing is sent or queued when logged
     * out or when the name is unknown.
     */
    public void achievementsUnlock(String achievementId, int amount) {
        if (isPlatformSupport(Yodo1Activity.PLATFORM_SWITCH_ACHIEVEMENT))
        {
            GameUtils.log("achievementsUnlock");

            if (Yodo1UserCenter.isLogin()) {
                if (gpAchievementMap.containsKey(achievementId)) {
                    Yodo1UserCenter.achievementsUnlock(this, gpAchievementMap.get(achievementId), amount);
                } else {
                    GameUtils.log("achievementsUnlock error : not founded achievement id " + achievementId);
                }
            } else {
                GameUtils.log("achievementsUnlock error : not login");
            }
        }
    }

    /**
     * When logged in, resultCode 1 is sent after a 2-second sleep on a background thread. That
     * value is fixed and is not taken from saveToCloud. When logged out, resultCode 0 is sent at
     * once. When the cloud-save bit is off, no reply is sent at all.
     */
    public void saveGameToCloud(String data) {
        if (isPlatformSupport(Yodo1Activity.PLATFORM_SWITCH_CLOUDSAVE))
        {
            GameUtils.log("saveGameToCloud");

            if (Yodo1UserCenter.isLogin()) {
                Yodo1UserCenter.saveToCloud(this, DEFAULT_CLOUD_DATA, data);

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        UnityPlayer.UnitySendMessage("Drateno Manager","CloudDataCallback","{\"type\":\"save\", \"resultCode\":1}");
                    }
                }).start();
            } else {
                GameUtils.log("saveGameToCloud error : not login");
                UnityPlayer.UnitySendMessage("Drateno Manager","CloudDataCallback","{\"type\":\"save\", \"resultCode\":0}");
            }
        }
    }
    public void loadGameFromCloud() {
        if (isPlatformSupport(Yodo1Activity.PLATFORM_SWITCH_CLOUDSAVE))
        {
            GameUtils.log("loadGameFromCloud");

            if (Yodo1UserCenter.isLogin()) {
                // The load result code and data are forwarded after a 500 ms sleep on a new
                // thread. When logged out, resultCode 0 is sent at once; when the bit is off,
                // nothing is sent.
                Yodo1UserCenter.loadToCloud(this, DEFAULT_CLOUD_DATA, new Yodo1ResultCallback() {
                    @Override
                    public void onResult(Yodo1ResultCallback.ResultCode resultCode, String s) {
                        GameUtils.log("Yodo1ResultCallback onResult : type : load, resultCode:  " + resultCode + ", data : " + s);
                        String unityCallbackString;
                        JSONObject jsonResult = new JSONObject();
                        try {
                            jsonResult.put("type", "load");
                            jsonResult.put("resultCode", resultCode.value());
                            jsonResult.put("data", s);
                            unityCallbackString = jsonResult.toString();
                        } catch (Exception e) {
                            GameUtils.log("Yodo1ResultCallback onResult : exception, " + e.getMessage());
                            unityCallbackString = "{\"type\":\"load\", \"resultCode\":" + resultCode.value() + ", \"data\":\"" + s + "\"}";
                        }
                        final String unityCallbackString1 = unityCallbackString;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(500);
                                    UnityPlayer.UnitySendMessage("Drateno Manager", "CloudDataCallback", unityCallbackString1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                });
            } else {
                GameUtils.log("loadGameFromCloud error : not login");
                UnityPlayer.UnitySendMessage("Drateno Manager","CloudDataCallback","{\"type\":\"load\", \"resultCode\":0}");
            }
        }
    }

    /**
     * Acts only on a successful login. On the UI thread it opens the queued view and then resets
     * nextView to None. A failed login leaves nextView set, so the next successful login still
     * opens that view.
     */
    public void checkNextView(boolean isLogin) {
        if (isLogin) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (nextView) {
                        case Leaderboard: {
                            openLeaderboard("");
                            break;
                        }
                        case Achievement: {
                            openAchievements();
                            break;
                        }
                        case Recording: {
                            recordingVideo();
                            break;
                        }
                        default:
                            break;
                    }
                    nextView = NextView.None;
                }
            });
        }
    }

    //toast
    public void showToast(String msg) {
        final String textMessage = msg;
        final Activity activity = this;

        // Posts the toast to the UI thread, so this can be called from any thread. Any exception
        // from the toast is swallowed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Toast.makeText(activity, textMessage, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
            }
        });
    }

    //version
    public String getVersion(){
        // Returns "unknown version" when the package lookup throws.
        String version = "unknown version";

        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    public String getOnlineParam(String name) {
        return GameUtils.getOnlineParam(name);
    }

    public void rateGame()
    {
        GameUtils.log("rateGame");
        // Opens the rate_url string resource with ACTION_VIEW. If no app can handle it,
        // startActivity throws ActivityNotFoundException to the caller.
        Uri uri = Uri.parse(getString(R.string.rate_url));
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(it);
    }

    /**
     * delay is in seconds. The id is the current list size, so ids run 0, 1, 2 and so on until
     * cancelAllNotification clears the list. Each id is also the request code, and
     * FLAG_CANCEL_CURRENT replaces any pending intent with the same code. Example: delay 3725 logs
     * "1h2m5s" and fires 3,725,000 ms from now with RTC_WAKEUP. Without an AlarmManager, nothing
     * is scheduled and the list is unchanged.
     */
    public void pushNotification(String title, String msg, long delay) {
        int notificationId = notificationList.size();
        String timeStr = delay / 3600 + "h" + (delay % 3600) / 60 + "m" + (delay % 60) + "s";
        GameUtils.log("pushNotification :" + notificationId + ", " + title + ", " + msg + ", " + timeStr);

        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (am != null) {
            Intent myIntent = new Intent(Yodo1Activity.this, Yodo1LocalPushNotificationReceiver.class);
            myIntent.putExtra("title", title);
            myIntent.putExtra("msg", msg);
            myIntent.putExtra("id", notificationId);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, notificationId, myIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            notificationList.add(pendingIntent);
            am.set(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis() + delay * 1000, pendingIntent);
        }
    }
    public void cancelAllNotification() {
        GameUtils.log("cancelAllNotification : " + notificationList.size());
        try {
            AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
            // Cancels every stored alarm, then clears the list so the next notification id starts
            // again at 0.
            for (PendingIntent intent : notificationList) {
                am.cancel(intent);
            }
            notificationList.clear();

            // Also cancels a receiver broadcast with request code 0. PendingIntent matching
            // ignores extras, so this hits the id-0 alarm even when the list no longer holds it,
            // such as in a new activity instance.
            Intent updateServiceIntent = new Intent(this, Yodo1LocalPushNotificationReceiver.class);
            PendingIntent pendingUpdateIntent = PendingIntent.getBroadcast(this, 0, updateServiceIntent, 0);
            am.cancel(pendingUpdateIntent);
        } catch (Exception e) {
            GameUtils.log("cancelAllNotification : " + e.getMessage());
        }
        // Runs outside the try, so shown notifications are removed even when alarm cancelling
        // failed.
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
    }

    //debug
    public void debugPoint(String label) {
        GameUtils.log("debugPoint : " + label);
    }

    //life cycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Logging switches are set first, and Yodo1Game.onCreate runs before any other SDK call.
        YLog.setOnLog(true);
        Yodo1CustomAnalytics.setLogEnabled(true);
        KTLog.setLogOn(false);

        Yodo1Game.onCreate(this);

        // The "GooglePlay" channel always gets KTPLAY. It gets the Play game-service bits only
        // when Play Services is available, and recording only on Lollipop or later. Any other
        // channel, including "GeoTest", keeps 0, so every gated feature is off. Example:
        // GooglePlay on a device without Play Services gives 32.
        switchCode = PLATFORM_SWITCH_NONE;
        String channel = getString(R.string.build_channel);
        if (channel.equals("GooglePlay")) {
            switchCode |= PLATFORM_SWITCH_KTPLAY;
            if (isSupportGooglePlay()) {
                switchCode |= PLATFORM_SWITCH_GOOGLEPLAY_SERVICE;
                switchCode |= PLATFORM_SWITCH_LEADERBOARD;
                switchCode |= PLATFORM_SWITCH_ACHIEVEMENT;
                switchCode |= PLATFORM_SWITCH_CLOUDSAVE;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    switchCode |= PLATFORM_SWITCH_RECORDING;
                }
            }
        } else if (channel.equals("GeoTest")) {
        }

        // Order matters here. initUserCenter fills the id maps used by the leaderboard and
        // achievement calls, and ktplayInit comes after switchCode is final, since it reads it.
        Yodo1SDKSetting setting = new Yodo1SDKSetting(Yodo1SDKSetting.GameType.OFFLINE, getString(R.string.drateno_key), getString(R.string.drateno_region));
        Yodo1Game.initSDK(this, setting);
        initUserCenter();
        initPurchase();

        ktplayInit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Yodo1Game.onStart(this);
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        Yodo1Game.onRestart(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Resume is forwarded to KTPlay, Yodo1Game and the custom analytics after super; onPause
        // below mirrors this.
        KTPlay.onResume(this);
        Yodo1Game.onResume(this);
        Yodo1CustomAnalytics.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
        KTPlay.onPause(this);
        Yodo1Game.onPause(this);
        Yodo1CustomAnalytics.onPause();
    }
    @Override
    protected void onStop() {
        // Stop and destroy are forwarded to Yodo1Game before super, the reverse of the start-side
        // order.
        Yodo1Game.onStop(this);
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        Yodo1Game.onDestroy(this);
        super.onDestroy();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the SDK can handle results of the activities it started, such as sign-in
        // screens.
        Yodo1Game.onActivityResult(this, requestCode, resultCode, data);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Yodo1Game.onNewIntent(this, intent);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded unchanged to Yodo1Game after super.
        Yodo1Game.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
