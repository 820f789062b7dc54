/*
 * The easy difficulty's player figures: a base speed of 200, against HardStats' 300.
 */
package tallatro.warriors.finalbattlev2;

public class EasyStats implements CharacterStats {
	public float getBaseSpeed() {
		return 200.0f;
	}
}
