/*
 * Base for handlers that receive touch events; AndouKun passes every MotionEvent to one.
 */
package tallatro.warriors.finalbattlev2;

import android.view.MotionEvent;

public abstract class InputHandler {
	public abstract void handleMotion(MotionEvent event);
}
