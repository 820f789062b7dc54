package tallatro.warriors.finalbattlev2;

import java.util.ArrayList;

/**
 * Holds child scenes and updates them in order. The update walks a copy of the list, so a child
 * may add or remove scenes (itself included) while it runs.
 */
public class BaseBehavior extends Scene {
	protected final ArrayList<Scene> children = new ArrayList<Scene>();

	public void add(Scene child) {
		// Duplicates are allowed, and such a scene is updated once per entry each frame.
		children.add(child);
	}

	public void remove(Scene child) {
		// Removes only the first matching entry.
		children.remove(child);
	}

	@Override
	public void update(float timeDelta, Scene parent) {
		for (Scene child : children.toArray(new Scene[0])) {
			child.update(timeDelta, this);
		}
	}
}
