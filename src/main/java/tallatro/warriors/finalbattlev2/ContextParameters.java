/*
 * Carries the Android context and the difficulty read from saved preferences at game start.
 */
package tallatro.warriors.finalbattlev2;

import android.content.Context;

public class ContextParameters {
	public final Context context;
	public final int difficulty;

	public ContextParameters(Context context, int difficulty) {
		this.context = context;
		this.difficulty = difficulty;
	}
}
