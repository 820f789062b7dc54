// Stand-in for the Chartboost SDK's logging levels (ad service); the stand-in reaches no network
// and only keeps the level it is given.
package com.chartboost.sdk.Libraries;

public final class CBLogging {
	private CBLogging() {
	}

	/**
	 * Only ALL here; the SDK has more levels.
	 */
	public enum Level {
		ALL
	}
}
