/*
 * One checkbox mirrors the "enableScreenControls" flag, unchecked when nothing is stored, and each
 * toggle is committed synchronously at once. Any stored value, false included, makes the key
 * present. So after one toggle here, the main menu's first-run controls dialog stops appearing.
 */
package tallatro.warriors.finalbattlev2;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * Shows and edits the "enableScreenControls" setting of the "ReplicaIslandPrefs" file.
 */
public class SetPreferencesActivity extends Activity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preferences);
		final SharedPreferences prefs = getSharedPreferences("ReplicaIslandPrefs", MODE_PRIVATE);
		CheckBox screenControls = findViewById(R.id.enable_screen_controls);
		screenControls.setChecked(prefs.getBoolean("enableScreenControls", false));
		screenControls.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				prefs.edit().putBoolean("enableScreenControls", checked).commit();
			}
		});
	}
}
