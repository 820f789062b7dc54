/*
 * A CharacterStats whose base speed is always 250, holding no other state.
 */
package tallatro.warriors.finalbattlev2;

public class NormalStats implements CharacterStats {
	public float getBaseSpeed() {
		return 250.0f;
	}
}
