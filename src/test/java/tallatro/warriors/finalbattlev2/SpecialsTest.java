/*
 * Robolectric tests of the numbered characters' specials, the energy and ghost-timer rules, level
 * pickups and the FightBehavior and ThinkBehavior updates. They run through the GameFixture
 * helpers: start a level for a character, press or hold the SAIYAN or GHOST control, step frames,
 * and read or write controller fields by name. Results are checked through the player's action,
 * the controller's PlayerState, energy, recoveryUntil and saiyan flag, and actors appended to the
 * level. Each case starts from cleared preferences with playerheart set to 3.
 */
package tallatro.warriors.finalbattlev2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpecialsTest extends GameFixture {
	@Before
	public void progress() {
		// Runs before every test, so each starts from the same saved progress.
		prefs().edit().clear().putInt("playerheart", 3).commit();
	}

	private float energy() {
		// The controller's energy field. The tests treat 1.0 as full after start and read each
		// special's cost as the drop from it.
		return (Float) get(controller, "energy");
	}

	@Test
	public void teleportJumpsAlongFacingWithItsEffect() {
		start(2);
		float x = player.getPosition().x;
		int actors = levelActors();
		// Holding SAIYAN two frames starts TELEPORT. After 10 frames the player is 250 units
		// further along x, one effect actor is added and energy is 0.75.
		hold(SAIYAN, 2);
		assertEquals(ActionType.TELEPORT, player.getCurrentAction());
		step(10);
		assertEquals(x + 250.0f, player.getPosition().x, 1.0f);
		assertEquals(actors + 1, levelActors());
		assertEquals(0.75f, energy(), 0.01f);
		step(20);
		// The effect actor is gone within 20 more frames.
		assertEquals(actors, levelActors());
	}

	@Test
	public void ghostCharactersSendOneGhostOrThreeInSaiyanMode() {
		for (int character : new int[] {3, 10}) {
			start(character);
			int actors = levelActors();
			hold(SAIYAN, 2);
			step(16);
			assertEquals(actors + 1, levelActors());
			// New actors are appended, so the ghost is the first child past the old count.
			Actor ghost = (Actor) Scene.registry.level.children.get(actors);
			float x = ghost.getPosition().x;
			step(1);
			assertTrue(ghost.getPosition().x > x);
			assertEquals(0.9f, energy(), 0.01f);

			start(character);
			set(controller, "saiyanMode", true);
			actors = levelActors();
			hold(SAIYAN, 2);
			step(16);
			assertEquals(actors + 3, levelActors());
		}
	}

	@Test
	public void trunkSpecialsLastTheirTimeAndSpendEnergy() {
		int[] characters = {11, 7, 9};
		// Parallel arrays: character 11 lasts 19 frames and spends 0.25, 7 lasts 157 and spends
		// 0.5, and 9 lasts 32 and spends 0.5.
		int[] frames = {19, 157, 32};
		float[] spent = {0.25f, 0.5f, 0.5f};
		for (int i = 0; i < characters.length; i++) {
			start(characters[i]);
			hold(SAIYAN, 2);
			assertEquals(ActionType.TRUNK_SPECIAL, player.getCurrentAction());
			// Four frames before its end the special still holds, and six frames later the player
			// is back in MOVE.
			step(frames[i] - 4);
			assertEquals(PlayerState.TRUNK_SPECIAL, get(controller, "state"));
			step(6);
			assertEquals(ActionType.MOVE, player.getCurrentAction());
			assertEquals(1.0f - spent[i], energy(), 0.02f);
		}
	}

	@Test
	public void heldSpecialLaunchesABlastUntilItsCooldown() {
		int[] characters = {1, 5, 6, 8};
		float[] seconds = {4.5f, 4.0f, 1.0f, 1.5f};
		for (int i = 0; i < characters.length; i++) {
			start(characters[i]);
			step(20);
			int actors = levelActors();
			// A short press, down, two frames, then up, launches one blast, leaves the controller
			// busy and halves the energy.
			touch(MotionEvent.ACTION_DOWN, SAIYAN);
			step(2);
			touch(MotionEvent.ACTION_UP, SAIYAN);
			assertEquals(actors + 1, levelActors());
			Actor blast = (Actor) Scene.registry.level.children.get(actors);
			assertTrue(controller.isBusy());
			assertEquals(0.5f, energy(), 0.01f);
			step(1);
			// The camera follows the blast for characters 1 and 5 and stays on the player for 6
			// and 8.
			assertSame(characters[i] == 1 || characters[i] == 5 ? blast : player, get(Scene.registry.camera, "target"));
			// The cooldown is turned into frames at 0.016 s and stopped 10 short. For 4.5 s that
			// is 281 − 10 = 271 frames, still busy.
			step((int) (seconds[i] / 0.016f) - 10);
			assertTrue(controller.isBusy());
			// Well past the cooldown the blast is removed, the state returns to MOVE and the
			// camera returns to the player.
			step(100);
			assertFalse(Scene.registry.level.children.contains(blast));
			assertFalse(controller.isBusy());
			assertEquals(PlayerState.MOVE, get(controller, "state"));
			assertSame(player, get(Scene.registry.camera, "target"));
		}
	}

	@Test
	public void characterFourOpensItsTenSecondWindow() {
		start(4);
		hold(SAIYAN, 2);
		assertNotNull(player.findByClass(TrailEffect.class));
		assertEquals(0.5f, energy(), 0.01f);
		float until = (Float) get(controller, "recoveryUntil");
		// Character 4's special adds a trail, spends 0.5 energy and sets recoveryUntil ten seconds
		// of game time ahead.
		assertEquals(Scene.registry.timeSystem.getGameTime() + 10.0f, until, 0.05f);
		// 99 steps of 0.1 s is 9.9 s, still inside the window. Three more, reaching 10.2 s, remove
		// the trail.
		step(99, 0.1f);
		assertNotNull(player.findByClass(TrailEffect.class));
		// The after-image: four snapshots of the sprite, drawn at its size and its colour.
		Image sprite = ((AnimationListener) player.findByClass(AnimationListener.class)).frame();
		int trail = 0;
		// Scans the draws recorded for the last frame, skipping the sprite itself.
		for (Renderer.Draw draw : (List<Renderer.Draw>) get(game.world, "frame")) {
			if (draw.image != sprite && draw.image.getSize() == sprite.getSize()
					&& draw.image.getWidth() == sprite.getWidth() && draw.image.colors()[3] == 255) {
				trail++;
			}
		}
		assertEquals(4, trail);
		step(3, 0.1f);
		assertNull(player.findByClass(TrailEffect.class));
	}

	@Test
	public void ghostButtonStomps() {
		start(1);
		// Holding GHOST two frames starts ATTACK, which ends within 15 frames and costs 0.1
		// energy.
		hold(GHOST, 2);
		assertEquals(ActionType.ATTACK, player.getCurrentAction());
		step(15);
		assertEquals(ActionType.MOVE, player.getCurrentAction());
		assertEquals(0.9f, energy(), 0.01f);
	}

	@Test
	public void fullGhostTimerStartsSaiyanModeUntilItsTimeRunsOut() {
		start(1);
		set(controller, "ghostTimer", 0.999f);
		step(2);
		assertTrue(controller.isSaiyanMode());
		assertNotNull(player.findByClass(TrailEffect.class));
		assertEquals(0.0f, energy(), 0.01f);
		// At 5.2 s the trail is gone while saiyan mode stays, and by 30.2 s saiyan mode has ended.
		step(52, 0.1f);
		assertNull(player.findByClass(TrailEffect.class));
		assertTrue(controller.isSaiyanMode());
		step(250, 0.1f);
		assertFalse(controller.isSaiyanMode());
	}

	@Test
	public void energyAndGhostTimerRules() {
		start(1);
		set(controller, "energy", 0.5f);
		// One second at half energy raises it to 0.58.
		step(10, 0.1f);
		assertEquals(0.58f, energy(), 0.01f);
		set(controller, "ghostTimer", 0.5f);
		// With energy still at 0.58 the ghost timer drops to 0 in one 0.1 s step.
		step(1, 0.1f);
		assertEquals(0.0f, (Float) get(controller, "ghostTimer"), 0.0f);
		set(controller, "energy", 0.8f);
		set(controller, "ghostTimer", 0.5f);
		// At energy 0.8 the ghost timer holds at 0.5.
		step(10, 0.1f);
		assertEquals(0.5f, (Float) get(controller, "ghostTimer"), 0.0f);
		set(controller, "energy", 1.0f);
		// At full energy the ghost timer grows by 0.05 over one second.
		step(10, 0.1f);
		assertEquals(0.55f, (Float) get(controller, "ghostTimer"), 0.01f);
	}

	@Test
	public void secondSaiyanTriggerInsideTheWindowOnlyExtendsIt() {
		start(1);
		set(controller, "ghostTimer", 0.999f);
		// A first trigger opens the window. The second one, with saiyan mode cleared, only pushes
		// recoveryUntil to 25 s ahead and leaves saiyan mode off.
		step(2);
		set(controller, "saiyanMode", false);
		set(controller, "energy", 1.0f);
		set(controller, "ghostTimer", 0.999f);
		step(2);
		float time = Scene.registry.timeSystem.getGameTime();
		assertEquals(time + 25.0f, (Float) get(controller, "recoveryUntil"), 0.05f);
		assertFalse(controller.isSaiyanMode());

		start(4);
		set(controller, "ghostTimer", 0.999f);
		step(2);
		// For character 4 a single trigger sets a 20 s window and turns saiyan mode on.
		assertEquals(Scene.registry.timeSystem.getGameTime() + 20.0f, (Float) get(controller, "recoveryUntil"), 0.05f);
		assertTrue(controller.isSaiyanMode());
	}

	@Test
	public void rewardGivesLifeBack() {
		start(1);
		player.life = 20;
		// Placing the player on tile (7, 3) collects a reward there. Life goes from 20 to 22 and
		// the tile is cleared to 0.
		player.getPosition().set(7 * Raycaster.TILE_SIZE, 3 * Raycaster.TILE_SIZE);
		step(2);
		assertEquals(22, player.life);
		assertEquals(0, Scene.registry.raycaster.getTile(7 * Raycaster.TILE_SIZE, 3 * Raycaster.TILE_SIZE));
	}

	@Test
	public void seventhPickupWinsAndOpensTheNextLevel() {
		start(1);
		ComboMeter meter = (ComboMeter) get(controller, "comboMeter");
		// Six already collected, so the pickup at tile (11, 3) is the seventh. It wins and slows
		// time to a 0.0016 s delta.
		meter.getStats().collected = 6;
		player.getPosition().set(11 * Raycaster.TILE_SIZE, 3 * Raycaster.TILE_SIZE);
		step(3);
		assertEquals(PlayerState.WIN, get(controller, "state"));
		assertEquals(0.0016f, Scene.registry.timeSystem.getTimeDelta(), 0.0001f);
		// The HUD fades after 10 s, and 2 s later LevelSelectActivity starts with levelIndexMax
		// advanced to 1.
		step(100, 0.1f);
		assertTrue(Scene.registry.hud.isFading());
		step(20, 0.1f);
		assertEquals(LevelSelectActivity.class.getName(),
				shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, prefs().getInt("levelIndexMax", 0));
		assertEquals(0, prefs().getInt("levelRowMax", 0));
	}

	@Test
	public void fightBehaviorCharacterBranches() {
		start(8);
		Actor blast = new Actor(48, 48);
		FightBehavior fight = new FightBehavior();
		fight.setAttackTimer(5.0f);
		player.getPosition().x = 500.0f;
		player.facingDirection.x = -1.0f;
		// For character 8, facing left, the blast is placed 125 units behind the player's x and 11
		// units above its y.
		fight.update(0.1f, blast);
		assertEquals(player.getPosition().x - 125.0f, blast.getPosition().x, 0.0f);
		assertEquals(player.getPosition().y + 11.0f, blast.getPosition().y, 0.0f);

		fight.playerSelect = 6;
		fight.setAttackTimer(1.0f);
		// Character 6 holds the blast at the player for the first 0.02 s, then after 0.1 s more
		// sends it left at 900.
		fight.update(0.02f, blast);
		assertEquals(0.0f, blast.getTargetVelocity().x, 0.0f);
		assertEquals(blast.getPosition().x, player.getPosition().x, 0.0f);
		fight.update(0.05f, blast);
		fight.update(0.05f, blast);
		assertEquals(-900.0f, blast.getTargetVelocity().x, 0.0f);

		fight.playerSelect = 1;
		fight.setAttackTimer(3.6f);
		Scene.registry.controls.press(0, UP[0], UP[1]);
		// Character 1 with up held has no vertical speed after 0.05 s. By 0.25 s it moves left at
		// 500 with y speed 100.
		fight.update(0.05f, blast);
		assertEquals(0.0f, blast.getTargetVelocity().y, 0.0f);
		fight.update(0.1f, blast);
		fight.update(0.1f, blast);
		assertEquals(-500.0f, blast.getTargetVelocity().x, 0.0f);
		assertEquals(100.0f, blast.getTargetVelocity().y, 0.0f);

		fight.playerSelect = 5;
		Scene.registry.controls.releaseAll();
		Scene.registry.controls.press(0, RIGHT[0], RIGHT[1]);
		fight.update(0.1f, blast);
		// Character 5 with right held moves at 350 and turns the blast to face right.
		assertEquals(350.0f, blast.getTargetVelocity().x, 0.0f);
		assertEquals(1.0f, blast.facingDirection.x, 0.0f);
		// Neither up nor down held, then nothing held: the blast halts on both axes.
		assertEquals(0.0f, blast.getTargetVelocity().y, 0.0f);
		Scene.registry.controls.releaseAll();
		fight.update(0.1f, blast);
		assertEquals(0.0f, blast.getTargetVelocity().x, 0.0f);

		// Dropping the blast below y=0 kills it and moves the controller to POST_GHOST_DELAY.
		blast.getPosition().y = -100.0f;
		fight.update(0.1f, blast);
		assertEquals(0, blast.life);
		assertEquals(PlayerState.POST_GHOST_DELAY, get(controller, "state"));
	}

	@Test
	public void thinkBehaviorTriggers() {
		start(1);
		Level level = Scene.registry.level;
		Actor timed = Scene.registry.spawner.spawnTeleportEffect(0, 0);
		// The ghost spawned at x=5000 and the blocking actor placed on tile (29, 2) are both
		// expected to be removed after one frame.
		Actor far = Scene.registry.spawner.spawnGotenGhost(5000, 0, false);
		Actor blocked = new Actor(32, 32);
		ThinkBehavior blocking = new ThinkBehavior();
		blocking.setBlocking(true);
		blocked.add(blocking);
		blocked.getPosition().set(29 * Raycaster.TILE_SIZE, 2 * Raycaster.TILE_SIZE);
		Actor moving = new Actor(32, 32);
		ThinkBehavior movement = new ThinkBehavior();
		movement.setMoving(true);
		moving.add(movement);
		Actor still = new Actor(32, 32);
		still.add(movement = new ThinkBehavior());
		movement.setMoving(true);
		for (Actor actor : new Actor[] {timed, far, blocked, moving, still}) {
			level.add(actor);
		}
		// Only one of the two moving-flag actors gets velocity. After one frame it is removed and
		// the still one stays.
		moving.getVelocity().x = 1.0f;
		int actors = levelActors();
		step(1);
		assertFalse(level.children.contains(far));
		assertFalse(level.children.contains(blocked));
		assertFalse(level.children.contains(moving));
		assertTrue(level.children.contains(still));
		assertEquals(actors - 2, levelActors());
		// The teleport effect is removed by its timer within 20 more frames.
		step(20);
		assertFalse(level.children.contains(timed));
		assertTrue(level.children.contains(still));
	}
}
