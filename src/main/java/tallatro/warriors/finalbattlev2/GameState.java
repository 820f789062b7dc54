package tallatro.warriors.finalbattlev2;

import java.util.ArrayList;

/**
 * The registry of the running game's systems, reached from every scene as Scene.registry.
 */
public class GameState {
	/**
	 * Every field starts null until the code building the game fills it in.
	 */
	public ContextParameters params;
	public Viewport viewport;
	public SteeringBehavior timeSystem;
	public Timer timer;
	public Camera camera;
	public Level level;
	public Raycaster raycaster;
	public HealthBarHud hud;
	public Controls controls;
	public Renderer renderer;
	public ImageFactory imageFactory;
	public ObjectPool objectPool;
	public Animator animationSystem;
	public SoundPlayer soundPlayer;
	public ProjectileSpawner spawner;
	public ActorTracker tracker;
	public final ArrayList<Scene> registered = new ArrayList<Scene>();

	// Keeps the scene so that a reset of the game resets it too.
	public void register(Scene scene) {
		// Scenes are kept in the order registered; one registered twice is kept twice.
		registered.add(scene);
	}
}
