/*
 * Smooth-scrolls the activity's scroll view one slot width to the right of where it is now,
 * keeping the vertical position.
 */
package tallatro.warriors.finalbattlev2;

class ScrollRightTask implements Runnable {
	final ScrollRightListener listener;
	
	ScrollRightTask(ScrollRightListener theListener) {
		listener = theListener;
	}
	
	public void run() {
		listener.activity.scrollView.smoothScrollTo(listener.activity.scrollView.getScrollX()+listener.activity.slotWidth, listener.activity.scrollView.getScrollY());			 
	}
}
