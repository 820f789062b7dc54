/*
 * Forwards every touch on the view to the activity's gesture detector and returns whether the
 * detector consumed it.
 */
package tallatro.warriors.finalbattlev2;

import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener {
	final MainActivity activity;

	GestureTouchListener(MainActivity theActivity) {
		activity = theActivity;
	}
	
	public boolean onTouch(View v, MotionEvent event) {
		return activity.gestureDetector.onTouchEvent(event);
	}
	
}
