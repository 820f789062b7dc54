package tallatro.warriors.finalbattlev2;

/**
 * The game's clock. Each frame it adds the real frame time to real time and the scaled frame
 * time to game time, and restarts the registry's timer with the game time and the scaled delta.
 * applyScale runs game time at a scale for a number of real seconds.
 */
public class SteeringBehavior extends Scene {
	private float gameTime;
	private float realTime;
	private float timeDelta;
	private float scale = 1.0f;
	private float scaleTimeLeft;

	@Override
	public void update(float timeDelta, Scene parent) {
		realTime += timeDelta;
		float scaled = timeDelta;
		if (scaleTimeLeft > 0.0f) {
			scaled *= scale;
			// Counts down in real time, so a scale lasts duration real seconds whatever its value.
			// Once this reaches 0 or below, frames run at scale 1.
			scaleTimeLeft -= timeDelta;
		}
		this.timeDelta = scaled;
		gameTime += scaled;
		Timer timer = registry.timer;
		// Stopped and restarted each frame, so the registry timer holds this frame's game time and
		// delta.
		timer.stop();
		timer.start(gameTime, scaled);
	}

	// The scale applies from this frame on; immediate and eased scaling are one here.
	public void applyScale(float scale, float duration, boolean immediate) {
		// A duration of 0 or less leaves time unscaled.
		this.scale = scale;
		scaleTimeLeft = duration;
	}

	public float getTimeDelta() {
		return timeDelta;
	}

	public float getGameTime() {
		return gameTime;
	}

	public float getRealTime() {
		return realTime;
	}
}
