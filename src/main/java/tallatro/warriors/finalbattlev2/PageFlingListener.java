/*
 * Snaps the horizontal scroller to a neighbouring slot after a fling. It stores the index that
 * findVisibleIndex returns as scrollOffset, then smooth-scrolls to that slot's left edge.
 */
package tallatro.warriors.finalbattlev2;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

class PageFlingListener extends GestureDetector.SimpleOnGestureListener {
	final MainActivity activity;
	
	PageFlingListener(MainActivity theActivity) {
		activity = theActivity;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A left-to-right swipe asks for "left"; an equal start and end X counts as "right".
		if (e1.getX() < e2.getX()) {
			activity.scrollOffset = activity.findVisibleIndex("left");
		}
		else {
			activity.scrollOffset = activity.findVisibleIndex("right");
		}
		
		activity.scrollView.smoothScrollTo(((LinearLayout) activity.slots.get(activity.scrollOffset)).getLeft(), 0);
		return true;
	}

}
