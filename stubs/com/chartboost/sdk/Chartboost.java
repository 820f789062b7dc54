// Stand-in for the Chartboost SDK (ad service). It reaches no network: every cache or show
// request finds no ad and tells the delegate so, and every has... check answers false.
package com.chartboost.sdk;

import android.app.Activity;

import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError.CBImpressionError;

public final class Chartboost {
	private static ChartboostDelegate delegate;

	private Chartboost() {
	}

	// Nothing to start or log: the stand-in keeps no session.
	public static void startWithAppId(Activity activity, String appId, String appSignature) {
	}

	public static void setLoggingLevel(CBLogging.Level level) {
	}

	public static void setDelegate(ChartboostDelegate theDelegate) {
		delegate = theDelegate;
	}

	public static void onCreate(Activity activity) {
	}

	public static void onStart(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}

	public static void onDestroy(Activity activity) {
	}

	public static void cacheInterstitial(String location) {
		if (delegate != null) {
			delegate.didFailToLoadInterstitial(location, CBImpressionError.NO_AD_FOUND);
		}
	}

	public static void showInterstitial(String location) {
		cacheInterstitial(location);
	}

	public static boolean hasInterstitial(String location) {
		return false;
	}

	public static void cacheMoreApps(String location) {
		if (delegate != null) {
			delegate.didFailToLoadMoreApps(location, CBImpressionError.NO_AD_FOUND);
		}
	}

	public static void showMoreApps(String location) {
		cacheMoreApps(location);
	}

	public static boolean hasMoreApps(String location) {
		return false;
	}

	public static void cacheRewardedVideo(String location) {
		if (delegate != null) {
			delegate.didFailToLoadRewardedVideo(location, CBImpressionError.NO_AD_FOUND);
		}
	}

	public static void showRewardedVideo(String location) {
		cacheRewardedVideo(location);
	}

	public static boolean hasRewardedVideo(String location) {
		return false;
	}
}
