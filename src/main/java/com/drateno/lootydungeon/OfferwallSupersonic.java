package com.drateno.lootydungeon;

import android.app.Activity;

import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.sdk.OfferwallListener;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;
import com.unity3d.player.UnityPlayer;
import com.drateno.android.sdk.open.Yodo1GameUtils;

import org.json.JSONObject;

/**
 * Static wrapper around the Supersonic offerwall. init must run before isReady or show, because
 * both dereference mMediationAgent.
 */
public class OfferwallSupersonic {
    static Supersonic mMediationAgent = null;

    public static void init(Activity activity) {
        OfferwallListener offerwallListener = new OfferwallListener() {

            /**
             Called after the offerwall has successfully initialized
             **/
            @Override
            public void onOfferwallInitSuccess() {
                GameUtils.log("onOfferwallInitSuccess");
                // Requests credits earned while the app was away; results come back through
                // onOfferwallAdCredited or onGetOfferwallCreditsFail.
                mMediationAgent.getOfferwallCredits();
            }

            /**
             Called in cases where the offerwall has failed to initialize
             Please note that each failure indicates that the offerwall will not function as expected
             **/
            @Override
            public void onOfferwallInitFail(SupersonicError error) {
                GameUtils.log("onOfferwallInitFail : " + error);
            }

            /**
             Called each time the Offerwall is successfully shown
             **/
            @Override
            public void onOfferwallOpened() {
                GameUtils.log("onOfferwallOpened");
            }

            /**
             This method gets invoked in cases where showing the offerwall has failed. In any case that
             this method is invoked, the offerwall wasn't visibly executed
             **/
            @Override
            public void onOfferwallShowFail(SupersonicError supersonicError) {
                GameUtils.log("onOfferwallShowFail : " + supersonicError);
            }

            // Returning true tells the SDK these credits were granted. Only positive credits with
            // the Offerwall_All online parameter on are forwarded to Unity as gold. A JSON failure
            // falls through to false.
            @Override
            public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
                GameUtils.log("onOfferwallAdCredited : " + credits + ", " + totalCredits + ", " + totalCreditsFlag);

                if (credits > 0 && GameUtils.getOnlineParamBoolean("Offerwall_All")) {
                    JSONObject jsonResult = new JSONObject();

                    try {
                        jsonResult.put("type", "offerwall");
                        jsonResult.put("tag", "gold");
                        jsonResult.put("count", credits);

                        // The count is this delivery's credits, not totalCredits, so each grant
                        // adds only what is new.
                        UnityPlayer.UnitySendMessage("Drateno Manager", "OnSocialReward", jsonResult.toString());
                        return true;
                    } catch (Exception e) {
                        GameUtils.log("onOfferwallAdCredited : exception, " + e.getMessage());
                    }
                }

                return false;
            }

            @Override
            public void onGetOfferwallCreditsFail(SupersonicError supersonicError) {
                GameUtils.log("onGetOfferwallCreditsFail : " + supersonicError);
            }

            /**
             Invoked when the user is about to return to the application after closing the offerwall.
             **/
            @Override
            public void onOfferwallClosed() {
                GameUtils.log("onOfferwallClosed");
                // Polls again on close so credits earned inside the wall are granted on return.
                mMediationAgent.getOfferwallCredits();
            }
        };

        // The listener is attached before initOfferwall so the init callbacks reach it.
        mMediationAgent = SupersonicFactory.getInstance();
        mMediationAgent.setOfferwallListener(offerwallListener);

        mMediationAgent.initOfferwall(activity, "YOUR_SUPERSONIC_APP_KEY", Yodo1GameUtils.getDeviceId(activity));
    }

    public static boolean isReady() {
        return mMediationAgent.isOfferwallAvailable();
    }

    public static void show() {
        mMediationAgent.showOfferwall();
    }

}
