/*
 * On click, posts a ScrollLeftTask to a new Handler to run 100 milliseconds later instead of
 * scrolling immediately.
 */
package tallatro.warriors.finalbattlev2;

import android.os.Handler;
import android.view.View;

class ScrollLeftListener implements View.OnClickListener {
	final MainActivity activity;
	
	ScrollLeftListener(MainActivity theActivity) {
		activity = theActivity;
	}

	public void onClick(View v) { 
		new Handler().postDelayed(new ScrollLeftTask(this), 100L);
	}
}
