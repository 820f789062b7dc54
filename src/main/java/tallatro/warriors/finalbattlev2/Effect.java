package tallatro.warriors.finalbattlev2;

// A sound effect that an ending effect actor plays.
public class Effect {
	private final AnimationSet sound;

	public Effect(AnimationSet sound) {
		this.sound = sound;
	}

	public void trigger() {
		// Played once, not looped, so Animator keeps no stream for it.
		Scene.registry.animationSystem.play(sound, false, 1);
	}
}
