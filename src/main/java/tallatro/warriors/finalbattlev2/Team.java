/*
 * Two teams; NONE is declared first, which gives it ordinal zero.
 */
package tallatro.warriors.finalbattlev2;

public enum Team {
	NONE, PLAYER
}
