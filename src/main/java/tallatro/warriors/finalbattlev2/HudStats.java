package tallatro.warriors.finalbattlev2;

// What the ComboMeter counts: pickups collected, rewards not yet given, and the HUD's figures.
public class HudStats {
	/**
	 * Plain counters; ComboMeter hands the HUD this same object every time.
	 */
	public int collected;
	public int pendingRewards;
	public int score;
	public int rank;
}
