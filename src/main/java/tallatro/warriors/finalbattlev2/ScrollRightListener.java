/*
 * On click, posts a ScrollRightTask to a new Handler, so the scroll starts 100 milliseconds later
 * instead of immediately.
 */
package tallatro.warriors.finalbattlev2;

import android.os.Handler;
import android.view.View;

class ScrollRightListener implements View.OnClickListener {
	final MainActivity activity;
	
	ScrollRightListener(MainActivity theActivity) {
		activity = theActivity;
	}

	public void onClick(View v) { 
		new Handler().postDelayed(new ScrollRightTask(this), 100L);
	}
}
