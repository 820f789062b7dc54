package tallatro.warriors.finalbattlev2;

// An animation state a machine can follow; its flags (a StateFlags) say when it has finished.
public class StateNode {
	/**
	 * Typed Object, so users cast it to StateFlags before reading finished.
	 */
	public Object flags;
}
