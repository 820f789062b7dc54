package tallatro.warriors.finalbattlev2;

/**
 * Turns the saiyan after-image on and off: a TrailEffect following the actor's sprite.
 */
public class EffectSpawner {
	public void toggle(Actor actor) {
		// Whether a trail is present is the on/off state, so two toggles leave the actor as it
		// was.
		Scene trail = actor.findByClass(TrailEffect.class);
		if (trail != null) {
			actor.remove(trail);
		} else {
			TrailEffect effect = new TrailEffect();
			// An actor with no sprite gives the trail a null target.
			effect.setTarget((AnimationListener) actor.findByClass(AnimationListener.class));
			actor.add(effect);
		}
	}
}
