package tallatro.warriors.finalbattlev2;

import android.util.Log;

/**
 * Stand-in for the game's analytics tracker: it reports the player's positions and events to the
 * log under "Tracker" instead of to a server.
 */
public class ActorTracker implements StateListener {
	private final TrackerType type;

	public ActorTracker(TrackerType type) {
		this.type = type;
	}

	public void track(Point position) {
		// Writes one info line per call.
		Log.i("Tracker", type + " position " + position.x + "," + position.y);
	}

	public void fireAt(int target) {
		// The target is logged as given.
		Log.i("Tracker", type + " fire at " + target);
	}

	/**
	 * Called as the StateListener notification.
	 */
	public void onTriggered() {
		Log.i("Tracker", type + " saiyan triggered");
	}
}
