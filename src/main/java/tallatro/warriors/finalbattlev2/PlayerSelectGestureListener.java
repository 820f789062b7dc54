/*
 * Handles horizontal flings on the main menu's player chooser. Unless activity.inputLocked is set,
 * the fling's x direction picks a neighbour through activity.indexFor and stores it in
 * activity.selectedPlayer. The scroller then moves to that entry's layout. All player buttons are
 * reset to the normal background, and the 1-based choice is saved as "playerselect" in
 * "ReplicaIslandPrefs". The saved value is read back to pick which button gets the pressed
 * background. It relies on the activity's playerLayouts, scroller and player buttons already being
 * set up.
 */
package tallatro.warriors.finalbattlev2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

class PlayerSelectGestureListener extends GestureDetector.SimpleOnGestureListener {
    final MainMenuActivity activity;

    PlayerSelectGestureListener(final MainMenuActivity _activity) {
        activity = _activity;
    }

    @Override
    public boolean onFling(final MotionEvent event1, final MotionEvent event2,
            final float velocityX, final float velocityY) {
        // Returning false tells the detector the fling was not used. Nothing changes and nothing
        // is saved.
        if (activity.inputLocked) { return false; }
        try {
            // Swipe right
            if (event1.getX() < event2.getX()) {
                activity.selectedPlayer = activity.indexFor("left");
            }
            // Swipe left
            else {
                activity.selectedPlayer = activity.indexFor("right");
            }

            // The entry must be a LinearLayout at a valid index. A bad index or cast throws, and
            // the catch below handles it.
            int selectedPlayerPos = ((LinearLayout) activity.playerLayouts.get(activity.selectedPlayer))
                    .getLeft();
            activity.scroller.smoothScrollTo(selectedPlayerPos, 0);
        } catch (Exception e) {
            // After an exception is logged, the method still saves and highlights whatever
            // selectedPlayer holds at that point.
            Log.e("Fling", "There was an error processing the Fling event:" + e.getMessage());
        }

        // Every button is reset first, so at most one button shows the pressed background
        // afterwards.
        activity.player0.setBackgroundResource(R.drawable.mainmenubutton);
        activity.player1.setBackgroundResource(R.drawable.mainmenubutton);
        activity.player2.setBackgroundResource(R.drawable.mainmenubutton);
        activity.player3.setBackgroundResource(R.drawable.mainmenubutton);
        activity.player4.setBackgroundResource(R.drawable.mainmenubutton);
        activity.player5.setBackgroundResource(R.drawable.mainmenubutton);
        activity.player6.setBackgroundResource(R.drawable.mainmenubutton);
        activity.player7.setBackgroundResource(R.drawable.mainmenubutton);
        activity.player8.setBackgroundResource(R.drawable.mainmenubutton);
        activity.player9.setBackgroundResource(R.drawable.mainmenubutton);
        activity.player10.setBackgroundResource(R.drawable.mainmenubutton);
        activity.player11.setBackgroundResource(R.drawable.mainmenubutton);
        activity.player12.setBackgroundResource(R.drawable.mainmenubutton);
        activity.player13.setBackgroundResource(R.drawable.mainmenubutton);

        SharedPreferences settings = activity.getBaseContext().getSharedPreferences(
                "ReplicaIslandPrefs", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();

        // The choice is saved 1-based. Example: selectedPlayer 2 is stored as 3.
        editor.putInt("playerselect", activity.selectedPlayer + 1);

        editor.commit();

        // The value is read back with default 1, so it matches what was just committed.
        int playerSelect = settings.getInt("playerselect", 1);

        // A stored value n highlights playerN. Example: a stored 3 sets player3 to
        // mainmenubuttondown. Values outside 1 to 13 highlight none.
        if (playerSelect == 1) {
            activity.player1.setBackgroundResource(R.drawable.mainmenubuttondown);
        } else if (playerSelect == 2) {
            activity.player2.setBackgroundResource(R.drawable.mainmenubuttondown);
        } else if (playerSelect == 3) {
            activity.player3.setBackgroundResource(R.drawable.mainmenubuttondown);
        } else if (playerSelect == 4) {
            activity.player4.setBackgroundResource(R.drawable.mainmenubuttondown);
        } else if (playerSelect == 5) {
            activity.player5.setBackgroundResource(R.drawable.mainmenubuttondown);
        } else if (playerSelect == 6) {
            activity.player6.setBackgroundResource(R.drawable.mainmenubuttondown);
        } else if (playerSelect == 7) {
            activity.player7.setBackgroundResource(R.drawable.mainmenubuttondown);
        } else if (playerSelect == 8) {
            activity.player8.setBackgroundResource(R.drawable.mainmenubuttondown);
        } else if (playerSelect == 9) {
            activity.player9.setBackgroundResource(R.drawable.mainmenubuttondown);
        } else if (playerSelect == 10) {
            activity.player10.setBackgroundResource(R.drawable.mainmenubuttondown);
        } else if (playerSelect == 11) {
            activity.player11.setBackgroundResource(R.drawable.mainmenubuttondown);
        } else if (playerSelect == 12) {
            activity.player12.setBackgroundResource(R.drawable.mainmenubuttondown);
        } else if (playerSelect == 13) {
            activity.player13.setBackgroundResource(R.drawable.mainmenubuttondown);
        }

        // Returns true so the detector treats the fling as consumed.
        return true;
    }
}
