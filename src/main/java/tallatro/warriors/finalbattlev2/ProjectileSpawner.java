/*
 * Every public spawn goes through the private actor builder. It places a new Actor at the given
 * point in the MOVE action, with a timed ThinkBehavior, a MovementUpdater and an AnimationListener
 * over the given texture; ghost and blast then add their own parts on top. The three textures are
 * fixed at construction and shared by every actor built. The four blast methods are identical
 * except for their names.
 */
package tallatro.warriors.finalbattlev2;

/**
 * Builds the actors of the player's specials; the caller adds them to the level. Effects and
 * ghosts end through a ThinkBehavior (after their time, or once out of view); a blast is driven
 * by a FightBehavior for the seconds given, and its ThinkBehavior removes it once it has ended.
 */
public class ProjectileSpawner {
	/**
	 * The same two-frame lengths array is passed to every AnimationListener built here.
	 */
	private static final float[] LENGTHS = {1.0f, 1.0f};

	private final Size effectTexture;
	private final Size ghostTexture;
	private final Size blastTexture;

	public ProjectileSpawner(Size effectTexture, Size ghostTexture, Size blastTexture) {
		this.effectTexture = effectTexture;
		this.ghostTexture = ghostTexture;
		this.blastTexture = blastTexture;
	}

	private Actor actor(Size texture, float x, float y, float seconds) {
		Actor actor = new Actor(texture.width, texture.height);
		actor.getPosition().set(x, y);
		actor.setCurrentAction(ActionType.MOVE);
		ThinkBehavior think = new ThinkBehavior();
		think.setTimer(seconds);
		actor.add(think);
		actor.add(new MovementUpdater());
		actor.add(new AnimationListener(texture, LENGTHS, 20));
		return actor;
	}

	// A blast left where an effect ended.
	public Actor spawn(HitType type, float x, float y, boolean flip) {
		// INVALID yields null, so callers must check the result before adding the actor.
		if (type == HitType.INVALID) {
			return null;
		}
		Actor hit = actor(blastTexture, x, y, 0.3f);
		// A flip of true faces the blast left (-1).
		hit.facingDirection.x = flip ? -1.0f : 1.0f;
		return hit;
	}

	public Actor spawnTeleportEffect(float x, float y) {
		return actor(effectTexture, x, y, 0.3f);
	}

	public Actor spawnJumpEffect(float x, float y, boolean left) {
		Actor effect = actor(effectTexture, x, y, 0.3f);
		// Drifts sideways at 60 units a second, or -60 when left is true.
		effect.getVelocity().x = left ? -60.0f : 60.0f;
		return effect;
	}

	private Actor ghost(float x, float y, boolean goLeft, float speed) {
		Actor ghost = actor(ghostTexture, x, y, 2.0f);
		ghost.getVelocity().x = goLeft ? -speed : speed;
		ghost.facingDirection.x = goLeft ? -1.0f : 1.0f;
		// Fetches the ThinkBehavior that actor added and makes it active with a ghost effect; the
		// cast relies on that builder having added one.
		ThinkBehavior think = (ThinkBehavior) ghost.findByClass(ThinkBehavior.class);
		think.setActive(true);
		think.setHitType(HitType.BLAST);
		think.setEffect(new Effect(new AnimationSet("ghost")));
		AnimationSelector selector = new AnimationSelector();
		selector.setListener((AnimationListener) ghost.findByClass(AnimationListener.class));
		ghost.add(selector);
		return ghost;
	}

	public Actor spawnGotenGhost(float x, float y, boolean goLeft) {
		// The two ghosts differ only in speed: 300 here and 450 in the variant.
		return ghost(x, y, goLeft, 300.0f);
	}

	public Actor spawnGhostVariant(float x, float y, boolean goLeft) {
		return ghost(x, y, goLeft, 450.0f);
	}

	private Actor blast(float x, float y, Actor player, float seconds) {
		// The think timer gets -1 rather than a duration; the seconds go to the FightBehavior's
		// attack timer instead.
		Actor blast = actor(blastTexture, x, y, -1.0f);
		// Copies the player's facing at spawn time, so player must be non-null.
		blast.facingDirection.x = player.facingDirection.x;
		FightBehavior fight = new FightBehavior();
		fight.setAttackTimer(seconds);
		fight.setKillOnHit(true);
		fight.setSpawnTemplate(new AnimationSet("blast"));
		blast.add(fight);
		return blast;
	}

	public Actor spawnChargedBlast(float x, float y, Actor player, float seconds) {
		return blast(x, y, player, seconds);
	}

	public Actor spawnFallingBlast(float x, float y, Actor player, float seconds) {
		return blast(x, y, player, seconds);
	}

	public Actor spawnGroundBlast(float x, float y, Actor player, float seconds) {
		return blast(x, y, player, seconds);
	}

	public Actor spawnSwarm(float x, float y, Actor player, float seconds) {
		return blast(x, y, player, seconds);
	}
}
