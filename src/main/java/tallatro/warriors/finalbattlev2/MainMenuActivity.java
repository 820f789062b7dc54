/*
 * Builds the launcher screen from the "ReplicaIslandPrefs" file. Each of the four menu buttons and
 * the music button gets a listener that is handed this activity, and the music icon follows the
 * stored "musiconoff" flag. Fourteen unclickable player buttons go into a horizontal strip, each
 * wrapped in its own LinearLayout. Touches on the strip's scroller go to a TouchForwarder, beside
 * a gesture detector built around a PlayerSelectGestureListener. The transitioning and inputLocked
 * flags are cleared on every resume, and indexFor finds a player layout through MainActivity's
 * shared rule.
 */
package tallatro.warriors.finalbattlev2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * The launcher: the player strip, the four menu buttons and the music button.
 */
public class MainMenuActivity extends Activity {
	boolean transitioning;
	boolean inputLocked;
	int selectedPlayer;
	Animation clickAnimation;
	ImageButton musicButton;
	HorizontalScrollView scroller;
	/**
	 * Holds one layout per player in strip order, so index i wraps player i; indexFor searches
	 * this list.
	 */
	ArrayList<LinearLayout> playerLayouts;
	/**
	 * These fourteen fields alias the entries of the local players array built in onCreate.
	 */
	Button player0, player1, player2, player3, player4, player5, player6;
	Button player7, player8, player9, player10, player11, player12, player13;
	GestureDetector gestureDetector;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_menu);
		SharedPreferences prefs = getSharedPreferences("ReplicaIslandPrefs", MODE_PRIVATE);

		clickAnimation = AnimationUtils.loadAnimation(this, R.anim.button_flicker);
		findViewById(R.id.new_game).setOnClickListener(new NewGameButtonListener(this));
		findViewById(R.id.continue_game).setOnClickListener(new ContinueButtonListener(this));
		findViewById(R.id.extras).setOnClickListener(new ExtrasButtonListener(this));
		findViewById(R.id.credits).setOnClickListener(new CreditsButtonListener(this));

		musicButton = findViewById(R.id.music_button);
		// With no stored value, the music-on icon shows.
		musicButton.setImageResource(prefs.getBoolean("musiconoff", true) ? R.drawable.musicon : R.drawable.musicoff);
		musicButton.setOnClickListener(new MusicToggleListener(this, prefs));

		// Three players fit the screen; the middle one of the three is the one selected.
		int playerWidth = getWindowManager().getDefaultDisplay().getWidth() / 3;
		LinearLayout strip = findViewById(R.id.player_strip);
		playerLayouts = new ArrayList<LinearLayout>();
		Button[] players = new Button[14];
		for (int i = 0; i < players.length; i++) {
			players[i] = new Button(this);
			players[i].setText(getString(R.string.player, i));
			players[i].setTextColor(Color.WHITE);
			players[i].setBackgroundResource(R.drawable.mainmenubutton);
			// Not clickable, so a touch on a player reaches the scroller's gesture detector.
			players[i].setClickable(false);
			LinearLayout layout = new LinearLayout(this);
			// Each player is a third of the display width wide, for example 160 px on a 480 px
			// display.
			layout.addView(players[i], new LinearLayout.LayoutParams(playerWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
			strip.addView(layout);
			playerLayouts.add(layout);
		}
		player0 = players[0]; player1 = players[1]; player2 = players[2]; player3 = players[3];
		player4 = players[4]; player5 = players[5]; player6 = players[6]; player7 = players[7];
		player8 = players[8]; player9 = players[9]; player10 = players[10];
		player11 = players[11]; player12 = players[12]; player13 = players[13];

		int playerSelect = prefs.getInt("playerselect", 1);
		// Only values 1 to 13 get the pressed background; a stored 0 or any value outside that
		// range leaves every player plain.
		if (playerSelect >= 1 && playerSelect <= 13) {
			players[playerSelect].setBackgroundResource(R.drawable.mainmenubuttondown);
		}

		scroller = findViewById(R.id.player_scroller);
		gestureDetector = new GestureDetector(new PlayerSelectGestureListener(this));
		scroller.setOnTouchListener(new TouchForwarder(this));

		// The dialog keeps appearing until the key holds any value, false included, as
		// SetPreferencesActivity's checkbox can store.
		if (!prefs.contains("enableScreenControls")) {
			new AlertDialog.Builder(this)
					.setMessage(R.string.controls_question)
					.setPositiveButton(R.string.controls_enable, new EnableControlsListener(this))
					.setNegativeButton(R.string.controls_settings, new OpenPreferencesListener(this))
					.show();
		}
	}

	protected void onResume() {
		super.onResume();
		// Cleared each time the menu shows again, so its buttons work after coming back.
		transitioning = false;
		inputLocked = false;
	}

	/**
	 * The rule of MainActivity.findVisibleIndex over the player layouts.
	 */
	int indexFor(String direction) {
		return MainActivity.findVisibleIndex(playerLayouts, direction);
	}
}
