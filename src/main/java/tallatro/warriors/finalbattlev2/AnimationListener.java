package tallatro.warriors.finalbattlev2;

/**
 * The sprite of an actor: draws its image at the actor's position each frame, as the current
 * animation state's frame. Each state has a length in seconds (none where the length is 0 or
 * missing); a state is finished once it has been shown that long.
 */
public class AnimationListener extends Behavior implements TrailSource {
	private final Image image;
	private final float[] lengths;
	private final int priority;
	private int state;
	private float stateTime;

	public AnimationListener(Size texture, float[] lengths, int priority) {
		image = new Image(texture);
		image.setSize(texture.width, texture.height);
		this.lengths = lengths;
		this.priority = priority;
		setPhase(BehaviorType.PRE_DRAW.ordinal());
	}

	// A negative state keeps the current one.
	public void setAnimation(int newState) {
		// A repeated request is ignored, so the running state keeps its time.
		if (newState >= 0 && newState != state) {
			state = newState;
			stateTime = 0.0f;
		}
	}

	public Object findState(int wanted) {
		// Every state of positive length gives the one image; any other gives null, which
		// isFinished treats as finished.
		return wanted < lengths.length && lengths[wanted] > 0.0f ? image : null;
	}

	public boolean isFinished() {
		// The null check comes first, which keeps lengths[state] in range.
		return findState(state) == null || stateTime >= lengths[state];
	}

	public void setOpacity(float opacity) {
		image.setAlpha(opacity);
	}

	@Override
	public void update(float timeDelta, Scene parent) {
		stateTime += timeDelta;
		// The state number is used as the image's frame.
		image.setFrame(state);
		// Drawn at the actor's bottom-left corner.
		registry.renderer.draw(image, ((Actor) parent).getPosition(), priority, true);
	}

	public Image frame() {
		return image;
	}

	public int tick() {
		return priority;
	}
}
