/*
 * Toggles the "musiconoff" preference on each click, treating a missing key as true. It then sets
 * the activity's musicButton image to match the new value.
 */
package tallatro.warriors.finalbattlev2;

import android.content.SharedPreferences;
import android.view.View;

class MusicToggleListener implements View.OnClickListener {
    private final SharedPreferences preferences;

    final MainMenuActivity activity;

    MusicToggleListener(final MainMenuActivity _activity, final SharedPreferences _preferences) {
        activity = _activity;
        preferences = _preferences;
    }

    @Override
    public void onClick(final View view) {
        // Example: with no stored value, the first click reads true, stores false and shows
        // musicoff.
        boolean musicSelect = preferences.getBoolean("musiconoff", true);
        SharedPreferences.Editor editor = preferences.edit();
        if (musicSelect == true) {
            editor.putBoolean("musiconoff", false);
            // The new value is committed before the button image is changed.
            editor.commit();
            activity.musicButton.setImageResource(R.drawable.musicoff);
        } else if (musicSelect == false) {
            editor.putBoolean("musiconoff", true);
            editor.commit();
            activity.musicButton.setImageResource(R.drawable.musicon);
        }
    }
}
