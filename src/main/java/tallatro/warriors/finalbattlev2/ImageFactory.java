package tallatro.warriors.finalbattlev2;

// Makes the images drawn for a single frame.
public class ImageFactory {
	public Image create() {
		// A new Image on every call; nothing is pooled.
		return new Image();
	}
}
