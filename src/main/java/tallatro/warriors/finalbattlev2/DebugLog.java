package tallatro.warriors.finalbattlev2;

import android.util.Log;

/**
 * Writes the game's log lines through android.util.Log.
 */
public final class DebugLog {
	/**
	 * Never instantiated; only the static methods are used.
	 */
	private DebugLog() {
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}
}
