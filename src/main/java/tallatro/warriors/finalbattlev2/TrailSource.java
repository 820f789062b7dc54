package tallatro.warriors.finalbattlev2;

// Gives TrailEffect the frame to copy and the draw priority it is drawn at.
public interface TrailSource {
	Image frame();

	/**
	 * A priority in the Renderer's sense: lower values are drawn first.
	 */
	int tick();
}
