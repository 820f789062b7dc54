/*
 * One public flag, false until something sets it; nothing else is held.
 */
package tallatro.warriors.finalbattlev2;

public class StateFlags {
	public boolean finished;
}
