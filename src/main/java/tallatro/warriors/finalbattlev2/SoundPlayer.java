package tallatro.warriors.finalbattlev2;

// Plays the sound a HUD fade leaves pending once the fade is complete.
public interface SoundPlayer {
	/**
	 * soundId is the id given to the HUD's setPendingSound.
	 */
	void play(int soundId, int volume, boolean loop);
}
