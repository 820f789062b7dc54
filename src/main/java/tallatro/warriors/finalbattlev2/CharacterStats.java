package tallatro.warriors.finalbattlev2;

// The player's figures for one difficulty.
public interface CharacterStats {
	/**
	 * The player's base speed: EasyStats gives 200, HardStats 300.
	 */
	float getBaseSpeed();
}
