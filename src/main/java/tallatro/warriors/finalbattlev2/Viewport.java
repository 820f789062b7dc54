package tallatro.warriors.finalbattlev2;

// The size of the game's screen, in pixels.
public class Viewport {
	/**
	 * Mutable. Touch positions in the tests are scaled by these values.
	 */
	public int width;
	public int height;

	public Viewport(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
