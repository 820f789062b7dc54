package tallatro.warriors.finalbattlev2;

// Told when the player's saiyan meter fires.
public interface StateListener {
	/**
	 * Takes no arguments, so the listener must hold any state it needs.
	 */
	void onTriggered();
}
