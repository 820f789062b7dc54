/*
 * Unless a transition is already pending, it plays the menu's click animation, attaches a
 * transition listener holding a MainActivity intent, and marks the menu as transitioning.
 */
package tallatro.warriors.finalbattlev2;

import android.content.Intent;
import android.view.View;

class ExtrasButtonListener implements View.OnClickListener {
	final MainMenuActivity activity;
	
	ExtrasButtonListener(MainMenuActivity theActivity) {
		activity = theActivity;
	}

	public void onClick(View v) {
		if (!activity.transitioning) {
	  	      Intent i = new Intent(activity.getBaseContext(), MainActivity.class);
	  	      v.startAnimation(activity.clickAnimation);
	  	      activity.clickAnimation.setAnimationListener(new ActivityTransitionListener(activity, i));
	  	      activity.transitioning = true;
	    } 
	}
}
