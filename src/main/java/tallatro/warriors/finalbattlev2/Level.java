package tallatro.warriors.finalbattlev2;

/**
 * The actors of the running level and its tile map. Each update moves the actors, then draws
 * every non-empty tile with the image given for its type.
 */
public class Level extends BaseBehavior {
	private final Raycaster map;
	private final Image[] tileImages;
	private final Point tilePosition = new Point();
	private Actor player;

	public Level(Raycaster map, Image[] tileImages) {
		this.map = map;
		this.tileImages = tileImages;
	}

	public Raycaster getData() {
		return map;
	}

	public Actor getPlayer() {
		return player;
	}

	public void setPlayer(Actor player) {
		this.player = player;
	}

	@Override
	public void update(float timeDelta, Scene parent) {
		// Actors update first, then the whole map is drawn, on screen or not.
		super.update(timeDelta, parent);
		Renderer renderer = registry.renderer;
		for (int column = 0; column < map.getColumns(); column++) {
			for (int row = 0; row < map.getRows(); row++) {
				// Tile corners lie at multiples of TILE_SIZE: with a size of 32, column 3 starts
				// at x 96.
				tilePosition.set(column * Raycaster.TILE_SIZE, row * Raycaster.TILE_SIZE);
				// Every tile type in the map must be an index into tileImages.
				Image image = tileImages[map.getTile(tilePosition.x, tilePosition.y)];
				if (image != null) {
					// Tiles are drawn at priority 0.
					renderer.draw(image, tilePosition, 0, true);
				}
			}
		}
	}
}
