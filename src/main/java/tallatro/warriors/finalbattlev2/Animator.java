package tallatro.warriors.finalbattlev2;

import java.util.HashMap;

/**
 * The sound player. The game ships no sound files, so it keeps the streams it is asked to play,
 * each under the id play returns, until stop or pauseAll ends them.
 */
public class Animator {
	private final HashMap<Integer, AnimationSet> streams = new HashMap<Integer, AnimationSet>();
	private int nextId;

	public synchronized int play(AnimationSet sound, boolean loop, int priority) {
		// Ids count up from 0 and are never reused.
		int id = nextId++;
		// One-shot sounds are not kept; only loops wait for stop or pauseAll.
		if (loop) {
			streams.put(id, sound);
		}
		return id;
	}

	public synchronized void stop(int id) {
		streams.remove(id);
	}

	public synchronized void pauseAll() {
		streams.clear();
	}
}
