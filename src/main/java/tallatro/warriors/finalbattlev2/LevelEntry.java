package tallatro.warriors.finalbattlev2;

import android.content.Context;

/**
 * One line of the level list: the registry's SpawnInfo, its row and index there, and whether the
 * player may start it.
 */
public class LevelEntry {
	public SpawnInfo spawnInfo;
	public int row;
	public int index;
	public boolean unlocked;

	/**
	 * The context is not kept; the caller fills in the fields.
	 */
	public LevelEntry(Context context) {
	}

	@Override
	public String toString() {
		// The text ArrayAdapter shows by default; this throws NullPointerException while spawnInfo
		// is unset.
		return spawnInfo.label;
	}
}
