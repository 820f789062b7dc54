/*
 * Handles the new-game button with the same saved-progress gate as continue, sending the player to
 * LevelSelectActivity. Each click reads the selection and the highest index and row from private
 * shared preferences. On a match it plays the click animation, attaches a transition listener
 * holding the intent, and sets the transitioning flag. For selections 1 to 5 the intent carries
 * new-game extras; for 6 to 9 it carries none.
 */
package tallatro.warriors.finalbattlev2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class NewGameButtonListener implements View.OnClickListener {
	final MainMenuActivity activity;

	NewGameButtonListener(MainMenuActivity theActivity) {
		activity = theActivity;
	}
	
	public void onClick(View v) {
		// Preferences are read on every click, so unlocks saved elsewhere count immediately.
		SharedPreferences prefs = activity.getBaseContext().getSharedPreferences("ReplicaIslandPrefs", MainMenuActivity.MODE_PRIVATE);
		
		// With nothing saved, the values are selection 1, index 0 and row 0, so only the first
		// branch can pass.
		int playerSelect = prefs.getInt("playerselect", 1);
		int maxLevelIndex = prefs.getInt("levelIndexMax", 0);
		int maxLevelRow = prefs.getInt("levelRowMax", 0);
		
		// Selections 1 and 2 need no progress. The transitioning check makes repeat taps do
		// nothing while a transition is pending.
		if (!activity.transitioning && (playerSelect == 1 || playerSelect == 2)) {
	  	    Intent i = new Intent(activity.getBaseContext(), LevelSelectActivity.class);
	  	    // These extras mark a new game at difficulty 0 that starts from row 0, index 0.
	  	    i.putExtra("newGame", true);
			i.putExtra("difficulty", 0);
	  	    i.putExtra("levelRow", 0);
	  	    i.putExtra("levelIndex", 0);
	  	    v.startAnimation(activity.clickAnimation);
	  	    // Setting the listener on the shared animation replaces any listener left by an
	  	    // earlier click.
	  	    activity.clickAnimation.setAnimationListener(new ActivityTransitionListener(activity, i));
	  	    activity.transitioning = true;
	    } 
		
		// Selections 3 and 4 need levelIndexMax above 2 or levelRowMax above 0. For example, index
		// 3 on row 0 passes and index 2 on row 0 fails.
		if (!activity.transitioning && playerSelect == 3 && (maxLevelIndex > 2 || maxLevelRow > 0)) {
	  	    Intent i = new Intent(activity.getBaseContext(), LevelSelectActivity.class);
	  	    i.putExtra("newGame", true);
			i.putExtra("difficulty", 0);
	  	    i.putExtra("levelRow", 0);
	  	    i.putExtra("levelIndex", 0);
	  	    v.startAnimation(activity.clickAnimation);
	  	    activity.clickAnimation.setAnimationListener(new ActivityTransitionListener(activity, i));
	  	    activity.transitioning = true;
	    } 
		
		if (!activity.transitioning && playerSelect == 4 && (maxLevelIndex > 2 || maxLevelRow > 0)) {
	  	    Intent i = new Intent(activity.getBaseContext(), LevelSelectActivity.class);
	  	    i.putExtra("newGame", true);
			i.putExtra("difficulty", 0);
	  	    i.putExtra("levelRow", 0);
	  	    i.putExtra("levelIndex", 0);
	  	    v.startAnimation(activity.clickAnimation);
	  	    activity.clickAnimation.setAnimationListener(new ActivityTransitionListener(activity, i));
	  	    activity.transitioning = true;
	    } 
		
		// Selection 5 needs an index above 8 or any row past 0.
		if (!activity.transitioning && playerSelect == 5 && (maxLevelIndex > 8 || maxLevelRow > 0)) {
	  	    Intent i = new Intent(activity.getBaseContext(), LevelSelectActivity.class);
	  	    i.putExtra("newGame", true);
			i.putExtra("difficulty", 0);
	  	    i.putExtra("levelRow", 0);
	  	    i.putExtra("levelIndex", 0);
	  	    v.startAnimation(activity.clickAnimation);
	  	    activity.clickAnimation.setAnimationListener(new ActivityTransitionListener(activity, i));
	  	    activity.transitioning = true;
	    } 
		
		// From selection 6 on, the intent has no extras, so it is the same intent the continue
		// button builds for these selections. The threshold here is index 12.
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
		
		// Selection 9 needs an index above 19. Selections outside 1 to 9 fall through every
		// branch, and the click does nothing.
		if (!activity.transitioning && playerSelect == 9 && (maxLevelIndex > 19 || maxLevelRow > 0)) {
	  	    Intent i = new Intent(activity.getBaseContext(), LevelSelectActivity.class);
	  	    v.startAnimation(activity.clickAnimation);
	  	    activity.clickAnimation.setAnimationListener(new ActivityTransitionListener(activity, i));
	  	    activity.transitioning = true;
	    } 
	}
}
