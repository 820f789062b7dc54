package tallatro.warriors.finalbattlev2;

// The phases of an actor's behaviors, in the order they run each frame.
public enum BehaviorType {
	/**
	 * Actor compares phases by ordinal, so reordering these changes the run order.
	 */
	THINK, PHYSICS, MOVEMENT, ANIMATION, PRE_DRAW
}
