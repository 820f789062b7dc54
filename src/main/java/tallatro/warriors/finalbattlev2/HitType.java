package tallatro.warriors.finalbattlev2;

// What an ending effect leaves behind: nothing, or a blast spawned where it ended.
public enum HitType {
	INVALID, BLAST
}
