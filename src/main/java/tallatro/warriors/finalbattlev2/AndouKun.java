/*
 * Builds one game session in onCreate and runs it with the activity's lifecycle. A GameState holds
 * every system and is set as Scene.registry. The map comes from the level chosen by the saved row
 * and index. The player actor gets its behaviors, and the root scene holds the controls, level,
 * combo meter, camera and HUD. The root is handed to a GameLoop, whose thread onResume starts
 * once. Touches go to a TouchInputHandler. play is the SoundPlayer entry through which the HUD
 * ends a fade, and endFade chooses the next screen.
 */
package tallatro.warriors.finalbattlev2;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import java.util.Scanner;

/**
 * The game screen. It builds the game for the saved level and character, shows it on a World and
 * runs it on its own thread, paused and stopped with the activity. The end of a HUD fade comes
 * back here as a sound: 0 a heart lost, 1 no hearts left, 2 the level won.
 */
public class AndouKun extends Activity implements SoundPlayer {
	// Animation lengths of the player's states (idle, walk, landing, run, attack, turn, fall,
	// recover, wait, none).
	private static final float[] PLAYER_ANIMATIONS = {0.5f, 0.5f, 0.1f, 0.5f, 0.25f, 0.2f, 0.5f, 0.5f, 0.5f, 0.5f};

	CompositeBehavior root;
	World world;
	GameLoop gameLoop;
	private Thread gameThread;
	private final TouchInputHandler input = new TouchInputHandler();
	private int levelRow;
	private int levelIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LevelRegistry.load(this);
		SharedPreferences prefs = getSharedPreferences("ReplicaIslandPrefs", MODE_PRIVATE);
		levelRow = prefs.getInt("levelRow", 0);
		levelIndex = prefs.getInt("levelIndex", 0);
		Resources res = getResources();
		DisplayMetrics metrics = res.getDisplayMetrics();

		GameState game = new GameState();
		// Scenes reach the game's systems only through this static field, so every system must be
		// stored in it before the loop first updates the root.
		Scene.registry = game;
		game.params = new ContextParameters(this, prefs.getInt("difficulty", 0));
		game.viewport = new Viewport(metrics.widthPixels, metrics.heightPixels);
		game.timer = new Timer();
		game.renderer = new Renderer();
		game.imageFactory = new ImageFactory();
		game.objectPool = new ObjectPool();
		game.animationSystem = new Animator();
		game.controls = new Controls();
		game.camera = new Camera();
		game.tracker = new ActorTracker(TrackerType.APP_TRACKER);
		game.soundPlayer = this;
		game.spawner = new ProjectileSpawner(new Size(res, R.drawable.game_effect),
				new Size(res, R.drawable.game_ghost), new Size(res, R.drawable.game_blast));
		root = new CompositeBehavior();

		// The saved row and index must name an entry of the registry; ArrayList.get throws on an
		// index outside it.
		SpawnInfo level = (SpawnInfo) ((ItemBox) LevelRegistry.groups.get(levelRow)).items.get(levelIndex);
		// The delimiter \A makes next() return the whole resource as one token, which split turns
		// into map rows: "ab\ncd" gives {"ab", "cd"}.
		game.raycaster = new Raycaster(new Scanner(res.openRawResource(level.level)).useDelimiter("\\A").next().split("\n"));
		// Indexed by tile type; Level.update looks up every tile's type here, so types must stay
		// below 32, and a type left null is not drawn.
		Image[] tiles = new Image[32];
		tiles[Raycaster.GROUND] = image(R.drawable.game_ground);
		tiles[Raycaster.LADDER] = image(R.drawable.game_ladder);
		tiles[Raycaster.DEADLY] = image(R.drawable.game_spikes);
		tiles[Raycaster.PICKUP] = image(R.drawable.game_pickup);
		tiles[Raycaster.REWARD] = image(R.drawable.game_reward);
		// An Image draws at size 0 until a size is set, so each tile image is given the tile size.
		for (Image tile : tiles) {
			if (tile != null) {
				tile.setSize(Raycaster.TILE_SIZE, Raycaster.TILE_SIZE);
			}
		}
		game.level = new Level(game.raycaster, tiles);

		game.hud = new HealthBarHud();
		Image track = image(R.drawable.hud_track);
		Image trail = image(R.drawable.hud_track);
		game.hud.setBarImages(image(R.drawable.hud_life), trail, track, trail);
		game.hud.setBarFillImages(image(R.drawable.hud_energy), null, null, trail, image(R.drawable.hud_ghost));
		game.hud.setIcon(image(R.drawable.hud_heart));
		Image banner = image(R.drawable.hud_banner);
		game.hud.setBannerImages(banner, banner);
		game.hud.setFadeSize(new Size(res, R.drawable.hud_fade));
		// With on-screen controls, Controls asks the HUD which drawn control is under each pointer
		// instead of using the fixed screen regions.
		if (prefs.getBoolean("enableScreenControls", false)) {
			Image left = image(R.drawable.control_left);
			Image punch = image(R.drawable.control_punch);
			game.hud.setBarFrames(left, left, image(R.drawable.control_left_pressed), image(R.drawable.control_right),
					image(R.drawable.control_right_pressed), null, null, null);
			game.hud.setControlImages(image(R.drawable.control_up), image(R.drawable.control_up_pressed),
					image(R.drawable.control_down), image(R.drawable.control_down_pressed));
			game.hud.setHudImages(punch, punch, image(R.drawable.control_punch_pressed), image(R.drawable.control_jump),
					image(R.drawable.control_jump_pressed), image(R.drawable.control_ghost),
					image(R.drawable.control_ghost_pressed), image(R.drawable.control_special),
					image(R.drawable.control_special_pressed), null, null, null);
			game.hud.enterLayout(true);
			game.controls.screenControls = true;
		}

		// 32 wide and 48 high; its position is the bottom-left corner, placed at the map's start.
		Actor player = new Actor(32.0f, 48.0f);
		player.team = Team.PLAYER;
		player.life = prefs.getInt("playerlife", 30);
		player.hearts = prefs.getInt("playerheart", 3);
		player.getPosition().set(game.raycaster.getStart());
		PlayerController controller = new PlayerController();
		ComboMeter comboMeter = new ComboMeter();
		Aura aura = new Aura(new Size(res, R.drawable.game_aura));
		controller.setEffectSpawner(new EffectSpawner());
		controller.setAura(aura);
		controller.setComboMeter(comboMeter);
		controller.setListener(game.tracker);
		controller.setAttackSound(new AnimationSet("attack"));
		controller.setStompSound(new AnimationSet("stomp"));
		controller.setTeleportSound(new AnimationSet("teleport"));
		controller.setJumpSound(new AnimationSet("jump"));
		controller.setStartSound(new AnimationSet("charge"));
		// One animation length per player state, and draw priority 10.
		AnimationListener sprite = new AnimationListener(new Size(res, R.drawable.game_player), PLAYER_ANIMATIONS, 10);
		AnimationStateMachine animation = new AnimationStateMachine();
		animation.setListener(sprite);
		// Actor.add sorts behaviors by phase, so the order of these calls only matters within a
		// phase: the aura and sprite are both PRE_DRAW, so the aura runs before the sprite.
		player.add(controller);
		player.add(new PhysicsBehavior());
		player.add(new MovementUpdater());
		player.add(animation);
		player.add(aura);
		player.add(sprite);
		game.level.setPlayer(player);
		game.level.add(player);
		game.camera.setTarget(player);

		// The root updates its children in this order, so buttons are polled before the level
		// moves the player, and the camera follows before the HUD runs.
		root.add(game.controls);
		root.add(game.level);
		root.add(comboMeter);
		root.add(game.camera);
		root.add(game.hud);

		world = new World(this);
		setContentView(world);
		gameLoop = new GameLoop(world);
		gameLoop.setScene(root);
		// The thread is only created here; onResume starts it.
		gameThread = new Thread(gameLoop);
	}

	private Image image(int drawableId) {
		return new Image(new Size(getResources(), drawableId));
	}

	@Override
	protected void onResume() {
		super.onResume();
		gameLoop.resume();
		// A Thread can be started only once, so later resumes only resume the loop.
		if (gameThread.getState() == Thread.State.NEW) {
			gameThread.start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		gameLoop.pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		gameLoop.stop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch is consumed.
		input.handleMotion(event);
		return true;
	}

	/**
	 * Volume and loop are not used; endFade is posted to the UI thread because it starts
	 * activities and finishes this one.
	 */
	public void play(final int soundId, int volume, boolean loop) {
		runOnUiThread(new Runnable() {
			public void run() {
				endFade(soundId);
			}
		});
	}

	// A lost heart fades the game back in; otherwise the game ends, and a win first opens the
	// next level.
	void endFade(int soundId) {
		if (soundId == 0) {
			Scene.registry.hud.startFade(true, 1.0f);
			return;
		}
		if (soundId == 2) {
			SharedPreferences prefs = getSharedPreferences("ReplicaIslandPrefs", MODE_PRIVATE);
			// Example: a row of 3 levels with levelIndex 2 is last in its row, so the next level
			// is row levelRow + 1, index 0.
			boolean lastInRow = levelIndex + 1 >= ((ItemBox) LevelRegistry.groups.get(levelRow)).items.size();
			int nextRow = lastInRow ? levelRow + 1 : levelRow;
			int nextIndex = lastInRow ? 0 : levelIndex + 1;
			int rowMax = prefs.getInt("levelRowMax", 0);
			// The saved maximum rises only when the next level lies past it in row-then-index
			// order: with a maximum of (1, 2), a next level of (1, 1) is not saved, but (2, 0) is.
			if (nextRow > rowMax || nextRow == rowMax && nextIndex > prefs.getInt("levelIndexMax", 0)) {
				prefs.edit().putInt("levelRowMax", nextRow).putInt("levelIndexMax", nextIndex).commit();
			}
		}
		// A win (2) opens level select; no hearts left (1), or any other id, opens the main menu.
		startActivity(new Intent(this, soundId == 2 ? LevelSelectActivity.class : MainMenuActivity.class));
		// Finishing the activity triggers onDestroy, which stops the game loop.
		finish();
	}
}
