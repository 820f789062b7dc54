// Stand-in for the Chartboost SDK (ad service). It reaches no network: every cache or show
// request finds no ad and tells the delegate so, and every has... check answers false.
package com.chartboost.sdk;

import android.app.Activity;

import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError.CBImpressionError;

public final class Chartboost {
	private static String appId;
	private static String appSignature;
	private static CBLogging.Level loggingLevel;
	private static ChartboostDelegate delegate;
	private static Activity activity;
	private static boolean started;

	private Chartboost() {
	}

	public static void startWithAppId(Activity theActivity, String theAppId, String theAppSignature) {
		activity = theActivity;
		appId = theAppId;
		appSignature = theAppSignature;
	}

	public static void setLoggingLevel(CBLogging.Level level) {
		loggingLevel = level;
	}

	public static void setDelegate(ChartboostDelegate theDelegate) {
		delegate = theDelegate;
	}

	public static void onCreate(Activity theActivity) {
		activity = theActivity;
	}

	public static void onStart(Activity theActivity) {
		started = true;
	}

	public static void onStop(Activity theActivity) {
		started = false;
	}

	public static void onDestroy(Activity theActivity) {
		if (activity == theActivity) {
			activity = null;
		}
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
