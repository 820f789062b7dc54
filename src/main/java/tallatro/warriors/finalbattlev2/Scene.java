package tallatro.warriors.finalbattlev2;

/**
 * Base of every game object: updated once a frame with its parent. The registry of the game's
 * systems is shared by all of them.
 */
public abstract class Scene {
	/**
	 * Static: one registry per process, shared by every Scene, and whoever sets it last replaces
	 * it.
	 */
	static GameState registry;

	public abstract void update(float timeDelta, Scene parent);

	public void reset() {
	}
}
