/*
 * Drives the game by hand instead of through its loop thread. start stores the character choice,
 * builds AndouKun through Robolectric, takes the level's player and its PlayerController from the
 * static registry, and runs five frames. step repeats one loop iteration at a time, so shown can
 * count what the World would draw. Button positions are viewport fractions that touch scales to
 * pixels, and get and set reach private fields by reflection.
 */
package tallatro.warriors.finalbattlev2;

import android.content.SharedPreferences;
import android.view.MotionEvent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Starts AndouKun as the level select does and steps its game loop's scene by hand, touching the
 * screen regions of the eight buttons.
 */
abstract class GameFixture {
	/**
	 * The x fraction runs from 0.1 to 0.85 in steps of 0.25, and y is 0.25 for the first four
	 * buttons and 0.75 for the rest; on a 320 by 470 viewport, JUMP lands at (192, 352.5).
	 */
	static final float[] UP = {0.1f, 0.25f}, DOWN = {0.35f, 0.25f}, GHOST = {0.6f, 0.25f},
			SAIYAN = {0.85f, 0.25f}, LEFT = {0.1f, 0.75f}, RIGHT = {0.35f, 0.75f}, JUMP = {0.6f, 0.75f},
			PUNCH = {0.85f, 0.75f};

	AndouKun game;
	Actor player;
	PlayerController controller;

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("ReplicaIslandPrefs", 0);
	}

	void start(int character) {
		prefs().edit().putInt("playerselect", character).commit();
		game = Robolectric.buildActivity(AndouKun.class).create().get();
		player = Scene.registry.level.getPlayer();
		controller = (PlayerController) player.findByClass(PlayerController.class);
		step(5);
	}

	void step(int frames) {
		step(frames, 0.016f);
	}

	// One frame as GameLoop runs it: the scene, then the swap to the World.
	void step(int frames, float dt) {
		for (int i = 0; i < frames; i++) {
			game.root.update(dt, null);
			Camera camera = Scene.registry.camera;
			// The camera focus is read after the update, so the swapped frame is centred on this
			// frame's camera.
			Scene.registry.renderer.swap(game.world, camera.getFocusX(), camera.getFocusY());
		}
	}

	void touch(int action, float[] button) {
		Viewport viewport = Scene.registry.viewport;
		game.onTouchEvent(MotionEvent.obtain(0, 0, action, button[0] * viewport.width, button[1] * viewport.height, 0));
	}

	void hold(float[] button, int frames) {
		// No frame runs after the release; tests that need its effect step once more.
		touch(MotionEvent.ACTION_DOWN, button);
		step(frames);
		touch(MotionEvent.ACTION_UP, button);
	}

	// How many of the World's shown draws use the image.
	int shown(Object image) {
		int count = 0;
		for (Renderer.Draw draw : (List<Renderer.Draw>) get(game.world, "frame")) {
			if (draw.image == image) {
				count++;
			}
		}
		return count;
	}

	int levelActors() {
		return Scene.registry.level.children.size();
	}

	static Object get(Object target, String name) {
		try {
			// getDeclaredField searches only the object's own class, so an inherited field fails
			// as an AssertionError.
			Field field = target.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(target);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static void set(Object target, String name, Object value) {
		try {
			Field field = target.getClass().getDeclaredField(name);
			field.setAccessible(true);
			field.set(target, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
