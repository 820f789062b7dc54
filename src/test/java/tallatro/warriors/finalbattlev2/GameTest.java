/*
 * Robolectric tests of the running game. Most step frames by hand through GameFixture and check
 * private state by reflection. The paused and flying tests instead let the activity's own game
 * thread run, advancing Robolectric's clock in 20 ms slices. Tests that restart partway through
 * call progress again, because their first part changed the stored hearts.
 */
package tallatro.warriors.finalbattlev2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameTest extends GameFixture {
	@Before
	public void progress() {
		prefs().edit().putInt("levelRow", 0).putInt("levelIndex", 0).putInt("playerheart", 3).commit();
	}

	@Test
	public void screenShowsTilesPlayerAndHud() {
		start(1);
		Image[] tiles = (Image[]) get(Scene.registry.level, "tileImages");
		// The frame must hold over ten ground tiles, exactly seven pickups, one player frame, and
		// three heart icons, one per stored heart.
		assertTrue(shown(tiles[Raycaster.GROUND]) > 10);
		assertTrue(shown(tiles[Raycaster.PICKUP]) == 7);
		assertEquals(1, shown(((AnimationListener) player.findByClass(AnimationListener.class)).frame()));
		assertEquals(3, shown(get(Scene.registry.hud, "iconImage")));
		// Sizing the World to 320 by 470 and drawing it onto a bitmap runs onDraw over the last
		// frame.
		game.world.layout(0, 0, 320, 470);
		game.world.draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void heldRegionsMoveLiftAndJumpThePlayer() {
		start(1);
		float x = player.getPosition().x;
		hold(RIGHT, 10);
		step(1);
		assertTrue(player.getPosition().x > x);
		x = player.getPosition().x;
		hold(LEFT, 5);
		step(1);
		assertTrue(player.getPosition().x < x);

		float ground = player.getPosition().y;
		// Thirty frames of UP, about 0.48 s at 0.016 s each, leave the player airborne and, three
		// frames later, above the ground height.
		hold(UP, 30);
		assertTrue(controller.isAirborne());
		step(3);
		assertTrue(player.getPosition().y > ground);
		assertFalse(player.isGrounded());

		start(1);
		hold(JUMP, 2);
		step(6);
		assertTrue(player.getPosition().y > ground);
	}

	@Test
	public void punchRunsTwoHitsAndReturnsToMove() {
		start(1);
		float x = player.getPosition().x;
		hold(PUNCH, 2);
		assertEquals(ActionType.ATTACK_NORMAL, player.getCurrentAction());
		assertEquals(PlayerState.ATTACK, get(controller, "state"));
		// Twenty frames, or 0.32 s, move the combo from ATTACK to ATTACK2; twenty more return the
		// action to MOVE with the player pushed forward.
		step(20);
		assertEquals(PlayerState.ATTACK2, get(controller, "state"));
		step(20);
		assertEquals(ActionType.MOVE, player.getCurrentAction());
		assertTrue(player.getPosition().x > x);
	}

	@Test
	public void ladderClimbsUpAndDown() {
		start(1);
		player.getPosition().set(20 * Raycaster.TILE_SIZE, 3 * Raycaster.TILE_SIZE);
		float y = player.getPosition().y;
		hold(UP, 20);
		assertTrue(player.climbing);
		assertTrue(player.getPosition().y > y);
		y = player.getPosition().y;
		hold(DOWN, 10);
		assertTrue(player.getPosition().y < y);
	}

	@Test
	public void fallingOrDeadlyTileCostsAHeartAndRespawns() {
		start(1);
		// Sends the player below the map; two frames later one heart is gone from the player, the
		// stored prefs and the HUD.
		player.getPosition().y = -100.0f;
		step(2);
		assertEquals(2, player.hearts);
		assertEquals(2, prefs().getInt("playerheart", 0));
		assertEquals(2, shown(get(Scene.registry.hud, "iconImage")));
		// 190 frames, about 3 s, bring the respawn: full life of 30, the MOVE action, and y within
		// 20 of 150.
		step(190);
		assertEquals(30, player.life);
		assertEquals(ActionType.MOVE, player.getCurrentAction());
		assertEquals(150.0f, player.getPosition().y, 20.0f);

		progress();
		start(1);
		// Column 29, row 2 is (928, 64). Standing there drops life to 0 and costs one of the three
		// hearts, and the respawn returns the player to the map's 'P' start.
		player.getPosition().set(29 * Raycaster.TILE_SIZE, 2 * Raycaster.TILE_SIZE);
		step(2);
		assertEquals(0, player.life);
		assertEquals(2, player.hearts);
		step(190);
		assertEquals(2, player.hearts);
		assertEquals(Scene.registry.raycaster.getStart().x, player.getPosition().x, 0.0f);

		// A death while a special's blast is out costs one heart too, and frees the player.
		progress();
		// Character 8 gets 20 frames before SAIYAN is held, then falls while the special is out.
		start(8);
		step(20);
		hold(SAIYAN, 2);
		player.getPosition().y = -100.0f;
		step(10);
		assertEquals(2, player.hearts);
		assertFalse(controller.isBusy());
	}

	@Test
	public void lastHeartFadesBackToMainMenu() {
		start(1);
		// With one heart left, a fall starts the HUD fade within 200 frames; 130 more frames open
		// the main menu and finish the game.
		player.hearts = 1;
		player.getPosition().y = -100.0f;
		step(200);
		assertTrue(Scene.registry.hud.isFading());
		step(130);
		assertEquals(MainMenuActivity.class.getName(),
				shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertTrue(game.isFinishing());
	}

	// The game thread steps on the clock, which Robolectric moves only when told to.
	private void run(int millis) throws InterruptedException {
		// Each slice moves the Robolectric clock and sleeps the same 20 ms of real time, so 300 ms
		// is 15 slices.
		for (int i = 0; i < millis; i += 20) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(20));
			Thread.sleep(20);
		}
	}

	@Test
	public void gameTimeStandsStillWhilePaused() throws InterruptedException {
		ActivityController<AndouKun> activity = Robolectric.buildActivity(AndouKun.class).setup();
		run(300);
		activity.pause();
		// Game time is sampled 100 ms into the pause and must not move over the next 300 ms; after
		// the resume it must move again.
		run(100);
		float paused = Scene.registry.timeSystem.getGameTime();
		assertTrue(paused > 0.0f);
		run(300);
		assertEquals(paused, Scene.registry.timeSystem.getGameTime(), 0.0f);
		activity.resume();
		run(300);
		assertNotEquals(paused, Scene.registry.timeSystem.getGameTime(), 0.0f);
		activity.pause().stop().destroy();
		Thread.sleep(100);
	}

	@Test
	public void holdingJumpFliesAndLettingGoHovers() throws InterruptedException {
		ActivityController<AndouKun> activity = Robolectric.buildActivity(AndouKun.class).setup();
		game = activity.get();
		player = Scene.registry.level.getPlayer();
		run(100);
		float ground = player.getPosition().y;
		touch(MotionEvent.ACTION_DOWN, JUMP);
		run(1000);
		// Three tiles is 96 units; the player is above that after 1 s of holding JUMP, and still
		// above it 0.5 s after letting go.
		assertTrue(player.getPosition().y > ground + 3 * Raycaster.TILE_SIZE);
		touch(MotionEvent.ACTION_UP, JUMP);
		run(500);
		assertTrue(player.getPosition().y > ground + 3 * Raycaster.TILE_SIZE);
		activity.pause().stop().destroy();
		Thread.sleep(100);
	}

	@Test
	public void screenControlsSettingHoldsTheControlDrawnUnderATouch() {
		prefs().edit().putBoolean("enableScreenControls", true).commit();
		start(1);
		Viewport viewport = Scene.registry.viewport;
		// The centres of the drawn right pad (at 65, 28) and jump button (width - 147.4, -4).
		float[] right = {84.0f / viewport.width, 1.0f - 47.0f / viewport.height};
		float[] jump = {1.0f - 117.4f / viewport.width, 1.0f - 26.0f / viewport.height};
		float x = player.getPosition().x;
		touch(MotionEvent.ACTION_DOWN, right);
		step(10);
		assertEquals(1, shown(get(Scene.registry.hud, "slotAlt")));
		touch(MotionEvent.ACTION_UP, right);
		step(1);
		assertTrue(player.getPosition().x > x);
		x = player.getPosition().x;
		// With screen controls on, holding the plain RIGHT region leaves x exactly where it was.
		hold(RIGHT, 10);
		assertEquals(x, player.getPosition().x, 0.0f);
		float ground = player.getPosition().y;
		hold(jump, 40);
		assertTrue(player.getPosition().y > ground);
	}

	// Widths the HUD drew its life, energy and ghost bars at in the last frame.
	private int barWidth(String texture) {
		Size size = ((Image) get(Scene.registry.hud, texture)).getSize();
		for (Renderer.Draw draw : (List<Renderer.Draw>) get(game.world, "frame")) {
			// The bars are the draws at priority 101 or above that share the named image's Size.
			// The first match wins, and 0 means none was drawn.
			if (draw.image.getSize() == size && draw.priority >= 101) {
				return draw.image.getWidth();
			}
		}
		return 0;
	}

	@Test
	public void hudBarsFollowLifeEnergyAndGhostTimer() {
		start(1);
		// At full life, 30, the background bar is 230 wide, so a life of 15 should halve it to
		// 115.
		assertEquals(230, barWidth("barBackground"));
		player.life = 15;
		set(controller, "energy", 0.8f);
		set(controller, "ghostTimer", 0.5f);
		step(60);
		assertEquals(115, barWidth("barBackground"));
		// energy is read back after the 60 frames rather than assumed to still be 0.8; fill1 must
		// be 230 times it, within 2.
		assertEquals(230 * (Float) get(controller, "energy"), barWidth("barFill1"), 2);
		assertEquals(115, barWidth("barFill2"));
		// Without a HUD the player still plays on.
		Scene.registry.hud = null;
		step(2);
	}

	@Test
	public void physicsClimbingBranches() {
		start(1);
		Actor other = new Actor(32, 32);
		PhysicsBehavior physics = new PhysicsBehavior();
		player.getPosition().set(20 * Raycaster.TILE_SIZE, 3 * Raycaster.TILE_SIZE);
		Scene.registry.controls.press(0, UP[0], UP[1]);
		Scene.registry.controls.poll();
		// Given the other actor, one 0.1 s update still puts the player on the ladder climbing at
		// 100, while the other actor falls at -120.
		physics.update(0.1f, other);
		assertEquals(100.0f, player.getVelocity().y, 0.0f);
		assertTrue(player.climbing);
		assertEquals(-120.0f, other.getVelocity().y, 0.01f);
		Scene.registry.controls.releaseAll();
		Scene.registry.controls.press(0, DOWN[0], DOWN[1]);
		Scene.registry.controls.poll();
		physics.update(0.1f, player);
		assertEquals(-100.0f, player.getVelocity().y, 0.0f);
		Scene.registry.controls.releaseAll();
		Scene.registry.controls.poll();
		player.getVelocity().set(5, 5);
		// On the ladder with no input, a velocity of (5, 5) is cleared to zero.
		physics.update(0.1f, player);
		assertEquals(0.0f, player.getVelocity().length(), 0.0f);
		// At (32, 96), off the ladder, climbing ends and the player falls at -120 like the other
		// actor.
		player.getPosition().set(32, 96);
		physics.update(0.1f, player);
		assertFalse(player.climbing);
		assertEquals(-120.0f, player.getVelocity().y, 0.01f);
	}

	@Test
	public void movementHoldsNonPlayersOnTile31() {
		start(1);
		// The top line is row 1, because rows count up from the bottom, so '=' covers x 0 to 32
		// and y 32 to 64.
		Scene.registry.raycaster = new Raycaster(new String[] {"=...", "...."});
		Actor other = new Actor(32, 32);
		other.getPosition().set(0, 22);
		other.getVelocity().set(10, 10);
		new MovementUpdater().update(1.0f, other);
		// Moving by (10, 10) for 1 s takes x to 10, but y stays at 22, below the hold tile.
		assertEquals(10.0f, other.getPosition().x, 0.0f);
		assertEquals(22.0f, other.getPosition().y, 0.0f);
		other.getPosition().set(64, 22);
		new MovementUpdater().update(1.0f, other);
		// At x 64 the column has no '=', so y moves from 22 to 32.
		assertEquals(32.0f, other.getPosition().y, 0.0f);
		Scene.registry.raycaster = null;
		new MovementUpdater().update(1.0f, other);
		assertEquals(74.0f, other.getPosition().x, 0.0f);
	}

	@Test
	public void animationStateMachineTransitions() {
		start(1);
		AnimationStateMachine machine = (AnimationStateMachine) player.findByClass(AnimationStateMachine.class);
		Actor actor = new Actor(32, 48);
		// Ten frame lengths; index 5 is 0.1 and index 7 is 0.
		AnimationListener sprite = new AnimationListener(new Size(game.getResources(), R.drawable.game_player),
				new float[] {1, 1, 1, 1, 1, 0.1f, 1, 0, 1, 1}, 1);
		machine.reset();
		machine.setListener(sprite);
		set(actor, "grounded", true);
		actor.setCurrentAction(ActionType.MOVE);
		actor.getVelocity().set(50, 0);
		machine.update(0.016f, actor);
		assertEquals(1, get(machine, "state"));
		// A speed of 150 instead of 50 gives state 3 and turns the actor to face left.
		actor.getVelocity().set(-150, 0);
		machine.update(0.016f, actor);
		assertEquals(3, get(machine, "state"));
		assertEquals(-1.0f, actor.facingDirection.x, 0.0f);
		actor.getVelocity().set(0, 30);
		machine.update(0.016f, actor);
		assertEquals(5, get(machine, "state"));
		assertTrue(actor.movementLocked);
		// 0.2 s is twice the 0.1 length at index 5; after it, the machine reaches state 6 and
		// frees movement.
		sprite.update(0.2f, actor);
		machine.update(0.016f, actor);
		assertEquals(6, get(machine, "state"));
		assertFalse(actor.movementLocked);
		actor.getVelocity().zero();
		machine.update(0.016f, actor);
		assertEquals(0, get(machine, "state"));
		actor.setCurrentAction(ActionType.HIT_REACT);
		machine.update(0.016f, actor);
		assertEquals(0, get(machine, "state"));
		actor.setCurrentAction(ActionType.ATTACK);
		machine.update(0.016f, actor);
		assertEquals(4, get(machine, "state"));
		actor.setCurrentAction(ActionType.DEATH);
		machine.update(0.016f, actor);
		machine.update(0.016f, actor);
		assertEquals(9, get(machine, "state"));

		// Without a landing animation a fast start runs at once, and movement stays free.
		machine.reset();
		// Four lengths with 0 at index 2; a speed of 150 then goes straight to state 3 and leaves
		// movement unlocked.
		machine.setListener(new AnimationListener(sprite.frame().getSize(), new float[] {1, 1, 0, 1}, 1));
		actor.setCurrentAction(ActionType.MOVE);
		actor.getVelocity().set(150, 0);
		machine.update(0.016f, actor);
		assertEquals(3, get(machine, "state"));
		assertFalse(actor.movementLocked);
	}

	@Test
	public void timerHasElapsedWithinTwoFrames() {
		start(1);
		Timer button = new Timer();
		assertFalse(button.hasElapsed(0.0f));
		// The registry timer is at game time 10 with a 0.016 s frame; two frames reach 10.032, so
		// 10.03 has elapsed and 10.04 has not.
		Scene.registry.timer.start(10.0f, 0.016f);
		button.start(10.0f, 0.0f);
		assertTrue(button.hasElapsed(10.03f));
		assertFalse(button.hasElapsed(10.04f));
		button.stop();
		assertFalse(button.hasElapsed(10.0f));
	}

	@Test
	public void hudWritesDigitsAndFadesToItsPendingSound() {
		start(1);
		HealthBarHud hud = Scene.registry.hud;
		int[] digits = new int[3];
		// writeDigits returns the count written; 407 fills three slots as 4, 0, 7.
		assertEquals(3, hud.writeDigits(407, digits));
		assertArrayEquals(new int[] {4, 0, 7}, digits);
		assertEquals(1, hud.writeDigits(5, digits));
		// 5 writes one digit and a -1 after it, leaving the old 7 in the last slot.
		assertArrayEquals(new int[] {5, -1, 7}, digits);

		// The score label is followed by the score's digits; a count of 1000 shows four.
		Image[] icons = new Image[10];
		for (int i = 0; i < icons.length; i++) {
			icons[i] = new Image(new Size(game.getResources(), R.drawable.game_aura));
		}
		hud.setIconArray(icons, icons[9]);
		hud.setLabelImages(icons[8], null);
		HudStats stats = new HudStats();
		stats.score = 5;
		hud.setStats(stats);
		step(1);
		// A score of 5 draws icons[5] exactly once.
		assertEquals(1, shown(icons[5]));
		hud.setCounter(1000);
		hud.update(0.016f, null);
		// A counter of 1000 fills four level digits: 1, 0, 0, 0.
		assertArrayEquals(new int[] {1, 0, 0, 0}, (int[]) get(hud, "levelDigits"));

		final ArrayList<Integer> played = new ArrayList<Integer>();
		Scene.registry.soundPlayer = new SoundPlayer() {
			public void play(int soundId, int volume, boolean loop) {
				played.add(soundId);
			}
		};
		hud.startFade(false, 1.0f);
		hud.setPendingSound(0, 0);
		// During a 1 s fade, 30 frames (0.48 s) play nothing; 40 more (1.12 s in all) play the
		// pending sound once, and 10 more do not play it again.
		step(30);
		assertTrue(played.isEmpty());
		step(40);
		assertEquals(1, played.size());
		step(10);
		assertEquals(1, played.size());
		assertTrue(hud.isFading());
	}
}
