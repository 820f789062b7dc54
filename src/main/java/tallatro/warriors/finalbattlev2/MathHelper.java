/*
 * Gives -1, 1, or 0 by sign; NaN and negative zero give 0.
 */
package tallatro.warriors.finalbattlev2;

public final class MathHelper {
	private MathHelper() {
	}

	public static float sign(float value) {
		return value < 0.0f ? -1.0f : (value > 0.0f ? 1.0f : 0.0f);
	}
}
