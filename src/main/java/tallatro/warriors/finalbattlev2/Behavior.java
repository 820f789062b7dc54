package tallatro.warriors.finalbattlev2;

/**
 * A component of an Actor. Its phase (a BehaviorType ordinal) orders it among the actor's others.
 */
public abstract class Behavior extends Scene {
	/**
	 * Defaults to 0, the THINK phase.
	 */
	private int phase;

	public void setPhase(int phase) {
		this.phase = phase;
	}

	public int getPhase() {
		return phase;
	}
}
