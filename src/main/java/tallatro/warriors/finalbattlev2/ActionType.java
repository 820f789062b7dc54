package tallatro.warriors.finalbattlev2;

// What an actor is doing; AnimationSelector and AnimationStateMachine pick animations from it.
public enum ActionType {
	/**
	 * INVALID is what an Actor starts with until its first setCurrentAction.
	 */
	INVALID, IDLE, MOVE, ATTACK, HIT_REACT, DEATH, HIDE, FROZEN,
	ATTACK_NORMAL, ATTACK_SAIYAN, SHOT, SHOT_SAIYAN, TELEPORT, TELEPORT_SAIYAN,
	SPAWN_GOTEN_GHOST, SPAWN_GOTENSS_GHOST, TRUNK_SPECIAL, TRUNKSS_SPECIAL
}
