package tallatro.warriors.finalbattlev2;

/**
 * Keeps its focus on the centre of its target; with no target the focus stays where it is.
 */
public class Camera extends Scene {
	private Actor target;
	private float focusX;
	private float focusY;

	public void setTarget(Actor target) {
		this.target = target;
	}

	@Override
	public void update(float timeDelta, Scene parent) {
		if (target != null) {
			focusX = target.getCenteredX();
			// The vertical centre, since the position is the bottom-left corner.
			focusY = target.getPosition().y + target.height / 2.0f;
		}
	}

	public float getFocusX() {
		return focusX;
	}

	public float getFocusY() {
		return focusY;
	}

	// True when a circle of the radius around the point reaches into the viewport.
	public boolean isVisible(Point point, float radius) {
		Viewport viewport = registry.viewport;
		// The edges are strict: with a viewport 800 wide and a radius of 16, x must lie less than
		// 416 from the focus.
		return Math.abs(point.x - focusX) < viewport.width / 2.0f + radius
				&& Math.abs(point.y - focusY) < viewport.height / 2.0f + radius;
	}
}
