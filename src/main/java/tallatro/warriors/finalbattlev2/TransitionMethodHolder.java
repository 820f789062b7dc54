package tallatro.warriors.finalbattlev2;

import android.app.Activity;

import java.lang.reflect.Method;

/**
 * Holds Activity.overridePendingTransition(int, int) found by reflection, or null where the
 * platform has none.
 */
public final class TransitionMethodHolder {
	/**
	 * Looked up once, when the class loads, so callers must check for null before invoking.
	 */
	public static final Method method = find();

	private TransitionMethodHolder() {
	}

	private static Method find() {
		try {
			return Activity.class.getMethod("overridePendingTransition", int.class, int.class);
		} catch (NoSuchMethodException e) {
			return null;
		}
	}
}
