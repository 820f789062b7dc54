/*
 * The hard difficulty's player figures: a base speed of 300, against EasyStats' 200.
 */
package tallatro.warriors.finalbattlev2;

public class HardStats implements CharacterStats {
	public float getBaseSpeed() {
		return 300.0f;
	}
}
