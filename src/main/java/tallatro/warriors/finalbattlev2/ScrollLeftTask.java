/*
 * Smooth-scrolls the activity's scroll view one slot width to the left of where it is now, keeping
 * the vertical position.
 */
package tallatro.warriors.finalbattlev2;

class ScrollLeftTask implements Runnable {
	final ScrollLeftListener listener;
	
	ScrollLeftTask(ScrollLeftListener theListener) {
		listener = theListener;
	}
	
	public void run() {
		listener.activity.scrollView.smoothScrollTo(listener.activity.scrollView.getScrollX()-listener.activity.slotWidth, listener.activity.scrollView.getScrollY());			 
	}
}
