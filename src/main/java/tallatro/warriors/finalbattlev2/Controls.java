package tallatro.warriors.finalbattlev2;

/**
 * The game's touch input. The screen is split into two rows of four regions, one a button:
 * top row up, down, ghost, saiyan; bottom row left, right, jump, punch. press and release record
 * each pointer as fractions of the screen; poll starts the Timer of a button on the first frame a
 * pointer is seen down on it (so its last time is when the press began) and stops the others.
 */
public class Controls extends Scene {
	/**
	 * Pointer ids of 10 and above are ignored.
	 */
	private static final int POINTERS = 10;
	private static final int UP = 0, DOWN = 1, GHOST = 2, SAIYAN = 3, LEFT = 4, RIGHT = 5, JUMP = 6, PUNCH = 7;

	// With the on-screen controls setting, a pointer holds the control the HUD draws under it
	// instead of its region, and the HUD shows the held ones pressed.
	boolean screenControls;
	private final Timer[] buttons = new Timer[8];
	private final boolean[] down = new boolean[POINTERS];
	private final float[] pointerX = new float[POINTERS];
	private final float[] pointerY = new float[POINTERS];

	public Controls() {
		for (int i = 0; i < buttons.length; i++) {
			buttons[i] = new Timer();
		}
	}

	/**
	 * press, release and poll share one lock, so poll never sees a pointer half written.
	 */
	public synchronized void press(int pointer, float x, float y) {
		if (pointer < POINTERS) {
			down[pointer] = true;
			pointerX[pointer] = x;
			pointerY[pointer] = y;
		}
	}

	public synchronized void release(int pointer, float x, float y) {
		if (pointer < POINTERS) {
			down[pointer] = false;
		}
	}

	public synchronized void releaseAll() {
		for (int i = 0; i < POINTERS; i++) {
			down[i] = false;
		}
	}

	public synchronized void poll() {
		SteeringBehavior time = registry.timeSystem;
		HealthBarHud hud = screenControls ? registry.hud : null;
		// Rebuilt every poll: a button is held only while some pointer is down on it now.
		boolean[] held = new boolean[buttons.length];
		for (int i = 0; i < POINTERS; i++) {
			if (down[i] && hud != null) {
				// The HUD takes pixels with y up, so the fraction is flipped: y 0.25 on an
				// 800-high screen is 600.
				int control = hud.controlAt(pointerX[i] * registry.viewport.width, (1.0f - pointerY[i]) * registry.viewport.height);
				if (control != -1) {
					held[control] = true;
				}
			} else if (down[i]) {
				// Clamped so x of 1.0 or beyond falls in the last column and negative x in the
				// first: x 0.99 gives column 3.
				int column = Math.max(0, Math.min(3, (int) (pointerX[i] * 4.0f)));
				// y below 0.5 is the top row (0 to 3), the rest the bottom (4 to 7): x 0.6, y 0.8
				// gives 4 + 2 = 6, jump.
				held[(pointerY[i] < 0.5f ? 0 : 4) + column] = true;
			}
		}
		for (int i = 0; i < buttons.length; i++) {
			if (!held[i]) {
				buttons[i].stop();
			} else if (!buttons[i].isRunning()) {
				buttons[i].start(time.getGameTime(), time.getTimeDelta());
			}
		}
		if (hud != null) {
			hud.setStateFlags(held[PUNCH], held[JUMP], held[GHOST], held[SAIYAN], false);
			hud.setFlashFlags(held[LEFT], held[RIGHT]);
			hud.setControlFlags(held[UP], held[DOWN]);
		}
	}

	@Override
	public void update(float timeDelta, Scene parent) {
		poll();
	}

	public Timer getUp() {
		return buttons[UP];
	}

	public Timer getDown() {
		return buttons[DOWN];
	}

	public Timer getLeft() {
		return buttons[LEFT];
	}

	public Timer getRight() {
		return buttons[RIGHT];
	}

	public Timer getJumpButton() {
		return buttons[JUMP];
	}

	public Timer getPunchButton() {
		return buttons[PUNCH];
	}

	public Timer getGhostButton() {
		return buttons[GHOST];
	}

	public Timer getSaiyanButton() {
		return buttons[SAIYAN];
	}
}
