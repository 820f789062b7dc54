package tallatro.warriors.finalbattlev2;

/**
 * Counts the level's pickups as the player reaches them: a pickup tile raises collected and the
 * score, a reward tile raises pendingRewards and the rank. Each one is taken off the map, and the
 * HUD is given the new figures.
 */
public class ComboMeter extends Scene {
	private final HudStats stats = new HudStats();

	@Override
	public void update(float timeDelta, Scene parent) {
		// The level's player must be set before the first update.
		Actor player = registry.level.getPlayer();
		Raycaster map = registry.raycaster;
		// Only the tile under the player's centre is checked, once per frame.
		float x = player.getCenteredX();
		float y = player.getPosition().y + player.height / 2.0f;
		int tile = map.getTile(x, y);
		if (tile == Raycaster.PICKUP) {
			stats.collected++;
			stats.score++;
		} else if (tile == Raycaster.REWARD) {
			stats.pendingRewards++;
			stats.rank++;
		} else {
			return;
		}
		// Clearing the tile keeps the same pickup from counting again next frame.
		map.clearTile(x, y);
		// The same HudStats object is passed every time.
		registry.hud.setStats(stats);
	}

	public HudStats getStats() {
		return stats;
	}

	// Ends the combo: rewards not yet given are dropped.
	@Override
	public void reset() {
		stats.pendingRewards = 0;
	}
}
