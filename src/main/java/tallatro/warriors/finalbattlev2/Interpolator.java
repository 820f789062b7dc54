package tallatro.warriors.finalbattlev2;

/**
 * Moves a value (a velocity) toward a target at a fixed rate (an acceleration). step returns the
 * distance covered during the step; a rate of 0 keeps the value as it is.
 */
public class Interpolator {
	private float current;
	private float target;
	private float rate;

	public void setTargets(float current, float target, float rate) {
		this.current = current;
		this.target = target;
		// The sign is dropped; the direction comes from the target against the current value.
		this.rate = Math.abs(rate);
	}

	public float step(float dt) {
		float start = current;
		float change = target - current;
		// reach is the time left to hit the target; a rate of 0 makes it endless, so the value
		// never moves.
		float reach = rate > 0.0f ? Math.abs(change) / rate : Float.MAX_VALUE;
		if (reach >= dt) {
			current += MathHelper.sign(change) * rate * dt;
			return (start + current) * 0.5f * dt;
		}
		current = target;
		// The distance ramps up until reach, then holds at the target: current 0, target 10, rate
		// 20 and dt 1 give reach 0.5 and a distance of 2.5 + 5 = 7.5.
		return (start + target) * 0.5f * reach + target * (dt - reach);
	}

	public float value() {
		return current;
	}
}
