// Stand-in for the Chartboost SDK's errors (ad service). The stand-in reaches no network, so its
// only error is that no ad was found; no ad is ever shown, so no click can fail.
package com.chartboost.sdk.Model;

public final class CBError {
	private CBError() {
	}

	public enum CBImpressionError {
		NO_AD_FOUND
	}

	/**
	 * Empty here, unlike the SDK's, which lists click failures.
	 */
	public enum CBClickError {
	}
}
