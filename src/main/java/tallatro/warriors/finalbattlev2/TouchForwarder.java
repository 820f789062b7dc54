/*
 * Passes every touch on the attached view to the activity's gestureDetector. The detector's result
 * is returned as the consumed flag.
 */
package tallatro.warriors.finalbattlev2;

import android.view.MotionEvent;
import android.view.View;

class TouchForwarder implements View.OnTouchListener {
    final MainMenuActivity activity;

    TouchForwarder(final MainMenuActivity _activity) {
        activity = _activity;
    }

    @Override
    public boolean onTouch(final View view,
            final MotionEvent motionEvent) {
        return activity.gestureDetector.onTouchEvent(motionEvent);
    }
}
