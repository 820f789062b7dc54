package tallatro.warriors.finalbattlev2;

import android.graphics.RectF;

/**
 * The level's tile-type grid, read from its map: one text line a row, top row first, one
 * character a tile of TILE_SIZE units. '#' is ground (8, not falling through), 'H' a ladder (30),
 * 'X' deadly (9), '=' holding non-players at their height (31), 'o' a pickup, '+' a reward,
 * 'P' the player's start; anything else is empty (0).
 * Game y grows upward from the bottom row.
 */
public class Raycaster {
	public static final int TILE_SIZE = 32;
	public static final int GROUND = 8;
	public static final int DEADLY = 9;
	public static final int LADDER = 30;
	public static final int HOLD = 31;
	public static final int PICKUP = 2;
	public static final int REWARD = 3;

	private final int[][] tiles;
	private final int columns;
	private final int rows;
	private final Point start = new Point();

	public Raycaster(String[] lines) {
		rows = lines.length;
		int widest = 0;
		for (String line : lines) {
			widest = Math.max(widest, line.length());
		}
		columns = widest;
		// Indexed [column][row]. Lines shorter than the widest stay 0 (empty) past their end.
		tiles = new int[columns][rows];
		for (int row = 0; row < rows; row++) {
			// The last text line becomes row 0, so game y grows upward.
			String line = lines[rows - 1 - row];
			for (int column = 0; column < line.length(); column++) {
				char c = line.charAt(column);
				tiles[column][row] = c == '#' ? GROUND : c == 'H' ? LADDER : c == 'X' ? DEADLY
						: c == '=' ? HOLD : c == 'o' ? PICKUP : c == '+' ? REWARD : 0;
				if (c == 'P') {
					// The start is the bottom-left corner of the 'P' tile; column 3, row 1 gives
					// (96, 32). The last 'P' scanned (topmost row, then rightmost) wins. With no
					// 'P' the start stays at (0, 0).
					start.set(column * TILE_SIZE, row * TILE_SIZE);
				}
			}
		}
	}

	public int getTile(float x, float y) {
		// floor, not a cast, so x = -1 maps to column -1 and reads as outside rather than as
		// column 0.
		int column = (int) Math.floor(x / TILE_SIZE);
		int row = (int) Math.floor(y / TILE_SIZE);
		// Anything outside the map reads as empty, so below the map there is no ground.
		if (column < 0 || row < 0 || column >= columns || row >= rows) {
			return 0;
		}
		return tiles[column][row];
	}

	// Empties the tile at a point inside the map.
	public void clearTile(float x, float y) {
		tiles[(int) Math.floor(x / TILE_SIZE)][(int) Math.floor(y / TILE_SIZE)] = 0;
	}

	// The first non-empty tile type along the bounds' width at height y, or 0.
	public int probe(RectF bounds, float y) {
		// Steps one tile at a time and clamps the last probe to bounds.right, so the right edge is
		// always tested. For left 0 and right 40 it probes 0, 32 and 40.
		for (float x = bounds.left; x < bounds.right + TILE_SIZE; x += TILE_SIZE) {
			int type = getTile(Math.min(x, bounds.right), y);
			if (type != 0) {
				return type;
			}
		}
		return 0;
	}

	public int getColumns() {
		return columns;
	}

	public int getRows() {
		return rows;
	}

	public Point getStart() {
		return start;
	}
}
