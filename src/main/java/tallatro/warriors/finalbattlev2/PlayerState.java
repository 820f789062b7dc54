/*
 * Fourteen values; GameTest checks that a punch moves from ATTACK to ATTACK2.
 */
package tallatro.warriors.finalbattlev2;

// The states of PlayerController.
public enum PlayerState {
	MOVE, STOMP, HIT_REACT, DEAD, WIN, FROZEN, POST_GHOST_DELAY, JUMP, SHOT, ATTACK, ATTACK2,
	TELEPORT, SPAWN_GHOST, TRUNK_SPECIAL
}
