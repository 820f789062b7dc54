package tallatro.warriors.finalbattlev2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Queues a frame's draws; swap hands the finished frame, sorted by priority, to the World.
 */
public class Renderer {
	// One queued draw. The position is copied, since callers reuse their Points.
	static class Draw {
		final Image image;
		final float x;
		final float y;
		final int priority;
		final boolean cameraRelative;

		Draw(Image image, Point position, int priority, boolean cameraRelative) {
			this.image = image;
			x = position.x;
			y = position.y;
			this.priority = priority;
			this.cameraRelative = cameraRelative;
		}
	}

	private static final Comparator<Draw> BY_PRIORITY = new Comparator<Draw>() {
		public int compare(Draw a, Draw b) {
			return Integer.compare(a.priority, b.priority);
		}
	};

	private ArrayList<Draw> queue = new ArrayList<Draw>();

	public synchronized void draw(Image image, Point position, int priority, boolean cameraRelative) {
		queue.add(new Draw(image, position, priority, cameraRelative));
	}

	public synchronized void swap(World world, float focusX, float focusY) {
		// Lower priorities are drawn first. Collections.sort is stable, so equal priorities keep
		// their queue order.
		Collections.sort(queue, BY_PRIORITY);
		world.show(queue, focusX, focusY);
		// A fresh list, not clear(), because the World keeps the sorted list as its frame and
		// draws it later.
		queue = new ArrayList<Draw>();
	}

	public synchronized void emptyQueues(World world) {
		queue.clear();
		// Shows an empty frame so nothing stale stays on screen.
		world.show(new ArrayList<Draw>(), 0.0f, 0.0f);
	}
}
