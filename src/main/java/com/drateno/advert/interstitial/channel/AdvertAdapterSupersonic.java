/*
 * Adapts the Supersonic mediation SDK to the interstitial adapter base. onCreate starts the shared
 * AdvertCoreSupersonic singleton, takes its Supersonic agent and attaches the listener below. The
 * listener records whether interstitial init succeeded, and that flag gates
 * reloadInterstitialAdvert. Close and show-success events go to the callback from the latest
 * showIntersititalAdvert call. onCreate must run before reload, since reload uses the agent it
 * sets without a null check.
 */
package com.drateno.advert.interstitial.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.sdk.InterstitialListener;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.drateno.advert.interstitial.AdInterstitialAdapterBase;
import com.drateno.advert.interstitial.Yodo1InterstitialCallback;
import com.drateno.advert.plugin.supersonic.AdvertCoreSupersonic;
import com.drateno.sdk.kit.YLog;

public class AdvertAdapterSupersonic extends AdInterstitialAdapterBase {
	private Supersonic mMediationAgent;
	/**
	 * Replaced on each showIntersititalAdvert call and read by the listener, so events arriving
	 * before the first show are dropped by the null checks.
	 */
	private Yodo1InterstitialCallback intersititalCallback;
	/**
	 * Written only by the listener's init callbacks and false until the SDK reports interstitial
	 * init success.
	 */
	private boolean initSucc = false;
	InterstitialListener listener = new InterstitialListener() {

		/**
		 * Invoked when Interstitial Ad successfully loaded.
		 */
		@Override
		public void onInterstitialReady() {}

		/**
		 * Invoked when Interstitial ad failed to load.
		 */
		@Override
		public void onInterstitialLoadFailed(SupersonicError error) {

		}

		/**
		 * Invoked when the Interstitial Ad Creative is about to be shown.
		 */
		@Override
		public void onInterstitialOpen() {

		}

		/**
		 * Invoked when the Interstitial screen is closed.
		 */
		@Override
		public void onInterstitialClose() {
			// The callback stays null until the first show, so a close before any show is not
			// reported.
			if (intersititalCallback != null)
				intersititalCallback.onEvent(0, getAdvertCode());
		}

		/**
		 * Invoked when the Interstitial ad has been shown successfully.
		 */
		@Override
		public void onInterstitialShowSuccess() {
			if (intersititalCallback != null)
				intersititalCallback.onEvent(4, getAdvertCode());
		}

		/**
		 * Invoked when the ad fails to show.
		 */
		@Override
		public void onInterstitialShowFailed(SupersonicError supersonicError) {

		}

		@Override
		public void onInterstitialClick() {

		}

		@Override
		public void onInterstitialInitSuccess() {
			// Once this is set, reloadInterstitialAdvert starts loading; before it, reloads do
			// nothing.
			initSucc = true;
		}

		@Override
		public void onInterstitialInitFailed(SupersonicError supersonicError) {
			initSucc = false;
			YLog.e("Supersonic init failed  = " + supersonicError.getErrorCode() + "  msg = "+supersonicError.getErrorMessage());
		}
	};

	@Override
	public String getAdvertCode() {
		return "Supersonic";
	}

	@Override
	public void showIntersititalAdvert(final Activity activity, Yodo1InterstitialCallback callback) {
		intersititalCallback = callback;
		YLog.i("Supersonic show");
		// With no agent (onCreate not yet run) or no ready ad, the caller gets onAdError code 2
		// instead of a show. No load is started here, so the caller must reload separately.
		if (mMediationAgent != null && mMediationAgent.isInterstitialReady()) {
			mMediationAgent.showInterstitial();
		} else if (intersititalCallback != null){
			intersititalCallback.onAdError(2, "未成功预加载", getAdvertCode());
		}
	}

	@Override
	public void reloadInterstitialAdvert(Activity activity) {
		// A reload asked for before init success is skipped, not queued, so it must be requested
		// again later.
		if (initSucc) {
			YLog.i("Supersonic reloadInterstitialAdvert");
			mMediationAgent.loadInterstitial();
		}
	}


	@Override
	public void onCreateApplication(Application application) {

	}

	@Override
	public void onCreate(Activity activity) {
		// The singleton's init only acts once, so repeated onCreate calls get the same agent back
		// and set this adapter's listener on it again.
		AdvertCoreSupersonic.getInstance().init(activity);
		mMediationAgent = AdvertCoreSupersonic.getInstance().getSupersonic();
		mMediationAgent.setInterstitialListener(listener);
	}

	@Override
	public void onStart(Activity activity) {

	}

	@Override
	public void onResume(Activity activity) {
		// The singleton ignores lifecycle calls until its agent exists.
		AdvertCoreSupersonic.getInstance().onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		AdvertCoreSupersonic.getInstance().onPause(activity);
	}

	@Override
	public void onRestart(Activity activity) {
	}

	@Override
	public void onStop(Activity activity) {
	}

	@Override
	public void onDestroy(Activity activity) {
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
	}
}
