package tallatro.warriors.finalbattlev2;

import java.util.ArrayList;

/**
 * A pool of Points. obtain hands out a zeroed Point; release takes it back for reuse.
 */
public class ObjectPool {
	private final ArrayList<Point> free = new ArrayList<Point>();

	public Object obtain() {
		// The most recently released Point is reused first; a new one is made only when the pool
		// is empty.
		Point point = free.isEmpty() ? new Point() : free.remove(free.size() - 1);
		point.zero();
		return point;
	}

	public void release(Object point) {
		free.add((Point) point);
	}
}
