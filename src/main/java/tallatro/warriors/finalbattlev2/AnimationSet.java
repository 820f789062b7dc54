package tallatro.warriors.finalbattlev2;

// A sound the game plays through the Animator, by name (the game ships no sound files).
public class AnimationSet {
	public final String name;

	public AnimationSet(String name) {
		// Only the name is kept; nothing is loaded.
		this.name = name;
	}
}
