/*
 * Shows the level list. onCreate loads the level registry, starts the Chartboost ad SDK and
 * requests a level-select interstitial, and saves starting progress for a new game. It then builds
 * one LevelEntry per registry item with rebuildLevelList, locks or unlocks each entry from the
 * saved row and index maxima, and sorts the entries into a LevelAdapter. Tapping an unlocked entry
 * saves its position, sets the items' paused flags up to it, and launches the game activity either
 * after the title animation or at once. Other handlers forward ad preload and show requests to the
 * SDK under fixed location names.
 */
package tallatro.warriors.finalbattlev2;

import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;

public class LevelSelectActivity extends ListActivity {
	/**
	 * Created in the constructor so that it exists before onCreate registers it with the SDK.
	 */
	private ChartboostDelegate chartboostDelegate;
	/**
	 * Holds LevelEntry objects; the same list backs the adapter and is indexed by list position on
	 * click.
	 */
	ArrayList levelEntries;
	private static final LevelRowComparator rowComparator = new LevelRowComparator();
	private Animation unlockAnimation;
	/**
	 * Set on the first accepted tap so that further taps are ignored until the activity is
	 * recreated.
	 */
	private boolean launching;
	public LevelSelectActivity() {
		chartboostDelegate = new ChartboostLogger(this);
	}

	public void onBackPressed() {
		finish();
	}

	/**
	 * The lifecycle overrides forward each stage to the ad SDK after the framework call.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Chartboost.onDestroy(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Chartboost.onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Chartboost.onStop(this);
	}

	public void onPreloadClick(View v) {
		Log.i("Chartboost", "Preloading Interstitial Ad");
		Chartboost.cacheInterstitial("Leaderboard");
	}

	public void onPreloadMoreAppsClick(View v) {
		Log.i("Chartboost", "Preloading More apps Ad");
		Chartboost.cacheMoreApps("Game Screen");
	}

	public void onPreloadVideoClick(View v) {
		Log.i("Chartboost", "Preloading Rewarded Interstitial Ad");
		Chartboost.cacheRewardedVideo("Achievements");
	}

	public void onMoreButtonClick(View v) {
		// The cache check only picks the log text; the show call is made either way.
		Log.i("Chartboost", Chartboost.hasMoreApps("Game Screen") ? "Loading More Apps From Cache" : "Loading More Apps");
		Chartboost.showMoreApps("Game Screen");
	}

	public void onLoadVideoClick(View v) {
		Log.i("Chartboost", Chartboost.hasRewardedVideo("Achievements") ? "Loading Rewarded Interstitial From Cache" : "Loading Rewarded Interstitial");
		Chartboost.showRewardedVideo("Achievements");
	}

	public void onLoadButtonClick(View v) {
		Log.i("Chartboost", Chartboost.hasInterstitial("Leaderboard") ? "Loading Interstitial From Cache" : "Loading Interstitial");
		Chartboost.showInterstitial("Leaderboard");
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		LevelRegistry.load(this);

		setContentView(R.layout.levellist);
		Chartboost.startWithAppId(this, getResources().getString(R.string.chartboost_android_id), getResources().getString(R.string.chartboost_android_signature));
		Chartboost.setLoggingLevel(CBLogging.Level.ALL);
		Chartboost.setDelegate(chartboostDelegate);
		Chartboost.onCreate(this);

		Chartboost.cacheInterstitial("Level Select");
		Chartboost.showInterstitial("Level Select");

		levelEntries = new ArrayList();

		SharedPreferences settings = getSharedPreferences("ReplicaIslandPrefs", 0);
		Intent intent = getIntent();
		// Saved progress is overwritten only on a fresh start flagged as a new game, so a
		// recreated activity with saved state keeps the progress the player has made since.
		if (icicle == null && intent.getBooleanExtra("newGame", false)) {
			settings.edit().putInt("levelRowMax", intent.getIntExtra("levelRow", 0))
					.putInt("levelIndexMax", intent.getIntExtra("levelIndex", 0))
					.putInt("difficulty", intent.getIntExtra("difficulty", 0))
					.putInt("playerheart", 3).putInt("playerlife", 30).commit();
		}
		int levelIndexMax = settings.getInt("levelIndexMax", 0);
		int levelRowMax = settings.getInt("levelRowMax", 0);
		rebuildLevelList(false);
		// Rows before levelRowMax are fully open, and in any other row only indexes up to
		// levelIndexMax are open; for example, with row max 1 and index max 2, all of row 0 opens
		// and indexes 0 to 2 open in row 1 and later rows.
		for (LevelEntry entry : (ArrayList<LevelEntry>) levelEntries) {
			if (entry.row < levelRowMax) {
				entry.unlocked = true;
			} else {
				if (entry.index <= levelIndexMax) {
					entry.unlocked = true;
				} else {
					entry.unlocked = false;
				}
			}
		}
		for (LevelEntry entry : (ArrayList<LevelEntry>) levelEntries) {
			// With no row reached yet, every entry in row 1 is locked, overriding the index rule
			// above.
			if (levelRowMax == 0) {
					if (entry.row == 1) {
						entry.unlocked = false;
					}
			}
		}

		LevelAdapter adapter = new LevelAdapter(this, this, R.layout.levellistnew, R.layout.locked, R.layout.unlocked, R.id.levelName, R.id.score, levelEntries);
		adapter.sort(rowComparator);
		setListAdapter(adapter);

		unlockAnimation = AnimationUtils.loadAnimation(this, R.anim.unlock_animation);
		// Reset here so that a recreated activity accepts taps again.
		launching = false;
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return false;
	}

	private void addEntry(SpawnInfo spawnInfo, int row, int index, boolean unlocked) {
		LevelEntry entry = new LevelEntry(this);
		entry.spawnInfo = spawnInfo;
		entry.row = row;
		entry.index = index;
		entry.unlocked = unlocked;
		levelEntries.add(entry);
	}

	/**
	 * With ignoreUnlocks false, every item is added. An entry starts unlocked only if its item is
	 * not paused and it lies in the first row that has such an item. With ignoreUnlocks true, only
	 * unpaused items in that first row, paused items, and looping items are added.
	 */
	protected void rebuildLevelList(boolean ignoreUnlocks) {
		int numRows = LevelRegistry.groups.size();
		int rowIndex;
		boolean found;
		for (rowIndex = 0, found = false; rowIndex < numRows; rowIndex++) {
			ItemBox row = (ItemBox)LevelRegistry.groups.get(rowIndex);
			boolean foundInRow = false;
			int numEntries = row.items.size();
			for (int index = 0; index < numEntries; index++) {
				SpawnInfo spawnInfo = (SpawnInfo) row.items.get(index);
				boolean lockedButUnlocking = (spawnInfo.paused == false) && (!found);
				boolean unlocked = (!spawnInfo.paused);
				if (lockedButUnlocking) {
					// the first row holding items targeted for unlocking is 'special'. unlock them
					// and switch 'found' once the row is done so that later rows are not unlocked.
					foundInRow = true;
				}
				if (lockedButUnlocking || !unlocked || (!ignoreUnlocks) ||
					(ignoreUnlocks && spawnInfo.loop)) {
					addEntry(spawnInfo, rowIndex, index, lockedButUnlocking);
				}
			}
			// found is set only after the whole row is scanned, so every unpaused item in that
			// first row counts as unlocking, not only the first.
			if (foundInRow) {
				found = true;
			}
		}
	}

	/**
	 * Flags the first unpaused item in row-then-index order as paused and stops; if every item is
	 * already paused, nothing changes.
	 */
	protected void unlockNextLevel() {
		int numRows = LevelRegistry.groups.size();
		for (int rowIndex = 0; rowIndex < numRows; rowIndex++) {
			ItemBox row = (ItemBox)LevelRegistry.groups.get(rowIndex);
			int numEntries = row.items.size();
			for (int index = 0; index < numEntries; index++) {
				SpawnInfo spawnInfo = (SpawnInfo) row.items.get(index);
				if (!spawnInfo.paused) {
					spawnInfo.paused = true;
					return;
				}
			}
		}
	}

	@Override
	protected void onListItemClick(ListView list, View view, int position, long id) {
		if (launching) {
			return;
		}
		super.onListItemClick(list, view, position, id);

		// The click position is used directly as an index into levelEntries.
		LevelEntry entry = (LevelEntry) levelEntries.get(position);
		if (entry.unlocked) {
			launching = true;
			final Intent levelLaunchIntent = new Intent(this, AndouKun.class);

			SharedPreferences settings = getBaseContext().getSharedPreferences("ReplicaIslandPrefs", 0);
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt("levelRow", entry.row);
			editor.putInt("levelIndex", entry.index);
			// flag every entry up to the selected one and clear the rest
			for (LevelEntry otherEntry : (ArrayList<LevelEntry>) levelEntries) {
				if (otherEntry.row < entry.row) {
					otherEntry.spawnInfo.paused = true;
				} else {
					if (otherEntry.row == entry.row && otherEntry.index <= entry.index) {
						otherEntry.spawnInfo.paused = true;
					} else {
						otherEntry.spawnInfo.paused = false;
					}
				}
			}
			// Stored in the same commit as the chosen row and index.
			int levelsCompleted = LevelRegistry.completedCount(entry.row);
			editor.putInt("levelsCompleted", levelsCompleted);
			editor.commit();

			TextView unlockView = view.findViewById(R.id.levelName);
			if (unlockView != null) {
				// animate the selected title; the listener handles the launch
				unlockView.startAnimation(unlockAnimation);
				// The listener is attached after the animation starts and is given the launch
				// intent for the transition.
				unlockAnimation.setAnimationListener(new ActivityTransitionListener(this, levelLaunchIntent));
			} else {
				startActivity(levelLaunchIntent);
				finish();
				// The transition method is invoked by reflection with fade-in and fade-out
				// animations; failures are logged and the launch still stands.
				if (TransitionMethodHolder.method != null) {
					try {
						TransitionMethodHolder.method.invoke(this, Integer.valueOf(R.anim.fade_in), Integer.valueOf(R.anim.fade_out));
					} catch (InvocationTargetException ite) {
						DebugLog.error("Activity Transition","Invocation Target Exception");
					} catch (IllegalAccessException ie) {
						DebugLog.error("Activity Transition","Illegal Access Exception");
					}
				}
			}
		}
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
		// Rebuilds the list and opens every entry, ignoring the saved maxima applied in onCreate.
		case 0:
			levelEntries.clear();
			rebuildLevelList(false);
			Iterator<LevelEntry> it = levelEntries.iterator();
			while (it.hasNext()) {
				LevelEntry entry = it.next();
				entry.unlocked = true;
			}
			((ArrayAdapter)getListAdapter()).sort(rowComparator);
			((ArrayAdapter)getListAdapter()).notifyDataSetChanged();
			handled = true;
			break;
		case 1:
			// After the flag change, the rebuild sets each entry's lock state only from the paused
			// flags, not from the saved maxima.
			unlockNextLevel();

			levelEntries.clear();
			rebuildLevelList(false);
			((ArrayAdapter)getListAdapter()).sort(rowComparator);
			((ArrayAdapter)getListAdapter()).notifyDataSetChanged();

			handled = true;
			break;
		default:
			handled = super.onMenuItemSelected(featureId, item);
		}
		return handled;
	}

}
