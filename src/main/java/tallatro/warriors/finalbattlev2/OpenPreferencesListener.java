/*
 * Opens SetPreferencesActivity for any dialog button.
 */
package tallatro.warriors.finalbattlev2;

import android.content.DialogInterface;
import android.content.Intent;

class OpenPreferencesListener implements DialogInterface.OnClickListener {
    final MainMenuActivity activity;

    OpenPreferencesListener(final MainMenuActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent setPreferencesActivity = new Intent(activity.getBaseContext(),
                SetPreferencesActivity.class);
        // Adds a boolean extra "controlConfig" set to true to the intent before it is started.
        setPreferencesActivity.putExtra("controlConfig", true);
        activity.startActivity(setPreferencesActivity);
    }
}
