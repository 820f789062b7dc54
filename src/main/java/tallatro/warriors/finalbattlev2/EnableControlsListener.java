/*
 * Handles a dialog button by writing enableScreenControls = true into the private
 * "ReplicaIslandPrefs" preferences. The same write happens whichever button is pressed.
 */
package tallatro.warriors.finalbattlev2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

class EnableControlsListener implements DialogInterface.OnClickListener {
    final MainMenuActivity activity;

    EnableControlsListener(final MainMenuActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final SharedPreferences prefs = activity.getSharedPreferences("ReplicaIslandPrefs",
                Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("enableScreenControls", true);
        // commit writes synchronously and returns a success flag, which is ignored here.
        editor.commit();
    }
}
