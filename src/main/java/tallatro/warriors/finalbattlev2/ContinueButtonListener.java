/*
 * Handles the continue button by sending the player to LevelSelectActivity only when the saved
 * selection is unlocked by the saved progress. Each click reads three integers from private shared
 * preferences, and each selection value has its own progress threshold. When one matches, the
 * button plays the menu's click animation, attaches an ActivityTransitionListener that holds the
 * intent, and sets the menu's transitioning flag.
 */
package tallatro.warriors.finalbattlev2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class ContinueButtonListener implements View.OnClickListener {
	/**
	 * The menu activity whose context, click animation and transitioning flag this listener reads
	 * and writes.
	 */
	final MainMenuActivity activity;
	
	ContinueButtonListener(MainMenuActivity theActivity) {
		activity = theActivity;
	}

	public void onClick(View v) {
		// Preferences are read on every click, so progress saved elsewhere counts without
		// rebuilding the listener.
		SharedPreferences prefs = activity.getBaseContext().getSharedPreferences("ReplicaIslandPrefs", MainMenuActivity.MODE_PRIVATE);
		
		// With nothing saved, the values are selection 1, index 0 and row 0, so only the first
		// branch can pass.
		int playerSelect = prefs.getInt("playerselect", 1);
		int maxLevelIndex = prefs.getInt("levelIndexMax", 0);
		int maxLevelRow = prefs.getInt("levelRowMax", 0);
		  
		// Selections 1 and 2 need no progress. Every branch checks transitioning first, so taps
		// made while a transition is pending are ignored.
		if (!activity.transitioning && (playerSelect == 1 || playerSelect == 2)) {
	  	    Intent i = new Intent(activity.getBaseContext(), LevelSelectActivity.class);
	  	    v.startAnimation(activity.clickAnimation);
	  	    // The listener goes on the shared animation object, which replaces any listener left
	  	    // there by an earlier click.
	  	    activity.clickAnimation.setAnimationListener(new ActivityTransitionListener(activity, i));
	  	    activity.transitioning = true;
	    } 
		
		// Selections 3 and 4 need levelIndexMax above 2 or any levelRowMax above 0. For example,
		// index 3 on row 0 passes, but index 2 on row 0 does not.
		if (!activity.transitioning && playerSelect == 3 && (maxLevelIndex > 2 || maxLevelRow > 0)) {
	  	    Intent i = new Intent(activity.getBaseContext(), LevelSelectActivity.class);
	  	    v.startAnimation(activity.clickAnimation);
	  	    activity.clickAnimation.setAnimationListener(new ActivityTransitionListener(activity, i));
	  	    activity.transitioning = true;
	    } 
		
		if (!activity.transitioning && playerSelect == 4 && (maxLevelIndex > 2 || maxLevelRow > 0)) {
	  	    Intent i = new Intent(activity.getBaseContext(), LevelSelectActivity.class);
	  	    v.startAnimation(activity.clickAnimation);
	  	    activity.clickAnimation.setAnimationListener(new ActivityTransitionListener(activity, i));
	  	    activity.transitioning = true;
	    } 
		
		// Selection 5 needs an index above 8 or a row past 0.
		if (!activity.transitioning && playerSelect == 5 && (maxLevelIndex > 8 || maxLevelRow > 0)) {
	  	    Intent i = new Intent(activity.getBaseContext(), LevelSelectActivity.class);
	  	    v.startAnimation(activity.clickAnimation);
	  	    activity.clickAnimation.setAnimationListener(new ActivityTransitionListener(activity, i));
	  	    activity.transitioning = true;
	    } 
		
		// Selections 6 to 8 share the threshold 12, so index 12 on row 0 is refused and index 13
		// is accepted.
		if (!activity.transitioning && playerSelect == 6 && (maxLevelIndex > 12 || maxLevelRow > 0)) {
	  	    Intent i = new Intent(activity.getBaseContext(), LevelSelectActivity.class);
	  	    v.startAnimation(activity.clickAnimation);
	  	    activity.clickAnimation.setAnimationListener(new ActivityTransitionListener(activity, i));
	  	    activity.transitioning = true;
	    } 
		
		if (!activity.transitioning && playerSelect == 7 && (maxLevelIndex > 12 || maxLevelRow > 0)) {
	  	    Intent i = new Intent(activity.getBaseContext(), LevelSelectActivity.class);
	  	    v.startAnimation(activity.clickAnimation);
	  	    activity.clickAnimation.setAnimationListener(new ActivityTransitionListener(activity, i));
	  	    activity.transitioning = true;
	    } 
		
		if (!activity.transitioning && playerSelect == 8 && (maxLevelIndex > 12 || maxLevelRow > 0)) {
	  	    Intent i = new Intent(activity.getBaseContext(), LevelSelectActivity.class);
	  	    v.startAnimation(activity.clickAnimation);
	  	    activity.clickAnimation.setAnimationListener(new ActivityTransitionListener(activity, i));
	  	    activity.transitioning = true;
	    } 
		
		// Selections 9 to 11 need an index above 19 or a row past 0. Any other value, such as 0 or
		// 12, matches no branch, and the click does nothing.
		if (!activity.transitioning && playerSelect == 9 && (maxLevelIndex > 19 || maxLevelRow > 0)) {
	  	    Intent i = new Intent(activity.getBaseContext(), LevelSelectActivity.class);
	  	    v.startAnimation(activity.clickAnimation);
	  	    activity.clickAnimation.setAnimationListener(new ActivityTransitionListener(activity, i));
	  	    activity.transitioning = true;
	    } 
		
		if (!activity.transitioning && playerSelect == 10 && (maxLevelIndex > 19 || maxLevelRow > 0)) {
	  	    Intent i = new Intent(activity.getBaseContext(), LevelSelectActivity.class);
	  	    v.startAnimation(activity.clickAnimation);
	  	    activity.clickAnimation.setAnimationListener(new ActivityTransitionListener(activity, i));
	  	    activity.transitioning = true;
	    } 
		
		if (!activity.transitioning && playerSelect == 11 && (maxLevelIndex > 19 || maxLevelRow > 0)) {
	  	    Intent i = new Intent(activity.getBaseContext(), LevelSelectActivity.class);
	  	    v.startAnimation(activity.clickAnimation);
	  	    activity.clickAnimation.setAnimationListener(new ActivityTransitionListener(activity, i));
	  	    activity.transitioning = true;
	    } 
	}
}
