/*
 * Robolectric tests that drive LevelSelectActivity through its list adapter, its shared
 * preferences and its menu. They check which levels open for a given saved progress, how a tap
 * records the level and starts the game, and how menu items, a list rebuild and a new-game intent
 * change progress. Each test starts with the static LevelRegistry emptied and seeds the
 * preferences file before open() builds the activity. Later asserts read back values the activity
 * wrote. The helpers turn the adapter into "row.index" strings and read a row's name colour to
 * tell the three row layouts apart.
 */
package tallatro.warriors.finalbattlev2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LevelSelectActivityTest {
	/**
	 * The preferences file whose progress keys change which levels open. Tests seed it before
	 * opening and inspect it after taps.
	 */
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		// The registry is static: empty it so every test loads the level list afresh.
		LevelRegistry.groups.clear();
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ReplicaIslandPrefs", Context.MODE_PRIVATE);
	}

	private LevelSelectActivity open(Intent intent) {
		// setup() runs create, start and resume, so the list and its adapter are filled when the
		// activity is returned.
		return Robolectric.buildActivity(LevelSelectActivity.class, intent).setup().get();
	}

	private LevelSelectActivity open() {
		return open(new Intent(RuntimeEnvironment.getApplication(), LevelSelectActivity.class));
	}

	private static LevelAdapter adapter(LevelSelectActivity activity) {
		// The tests rely on the list adapter being a LevelAdapter so they can read its entries'
		// row, index and spawnInfo.
		return (LevelAdapter) activity.getListAdapter();
	}

	/** "row.index" of every open (enabled) level, in list order. */
	private static List<String> openLevels(LevelSelectActivity activity) {
		LevelAdapter adapter = adapter(activity);
		List<String> open = new ArrayList<>();
		// Only enabled positions are collected, so with no saved progress this returns just
		// ["0.0"].
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.isEnabled(i)) {
				open.add(adapter.getItem(i).row + "." + adapter.getItem(i).index);
			}
		}
		return open;
	}

	private static List<String> levels(int row, int from, int to) {
		List<String> list = new ArrayList<>();
		// Both ends are inclusive: levels(1, 0, 1) gives ["1.0", "1.1"].
		for (int index = from; index <= to; index++) {
			list.add(row + "." + index);
		}
		return list;
	}

	/** The text color of the level name, which tells the row layout apart (new, locked, unlocked). */
	private static int nameColor(LevelSelectActivity activity, int position) {
		// A null convertView makes the adapter inflate a fresh row, so the colour reflects the
		// entry's current state even for rows off screen.
		View row = adapter(activity).getView(position, null, activity.getListView());
		return ((TextView) row.findViewById(R.id.levelName)).getCurrentTextColor();
	}

	/**
	 * Expected ARGB text colours of the level name in the new, unlocked and locked row layouts.
	 */
	private static final int NEW = 0xFFFFFFFF, UNLOCKED = 0xFFCCCCCC, LOCKED = 0xFF555555;

	private static void tap(LevelSelectActivity activity, int position) {
		ListView list = activity.getListView();
		// getChildAt takes an index among the on-screen children, so the list position is shifted
		// by the first visible one. performItemClick then fires the item click listener as a real
		// tap would.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	@Test
	public void withoutProgressOnlyTheFirstLevelIsOpenAndTheListIsSorted() {
		LevelSelectActivity activity = open();
		LevelAdapter adapter = adapter(activity);

		// Positions 0–18 are row 0, indexes 0–18, and positions 19–20 are row 1, indexes 0–1.
		// Position 20, for example, is row 1, index 1.
		assertEquals(21, adapter.getCount());
		for (int i = 0; i < 21; i++) {
			assertEquals(i < 19 ? 0 : 1, adapter.getItem(i).row);
			assertEquals(i < 19 ? i : i - 19, adapter.getItem(i).index);
		}
		assertEquals(levels(0, 0, 0), openLevels(activity));
		assertEquals(NEW, nameColor(activity, 0));
		assertEquals(LOCKED, nameColor(activity, 1));

		View first = activity.getListView().getChildAt(0);
		assertEquals("Level 1", ((TextView) first.findViewById(R.id.levelName)).getText().toString());
		assertEquals("Stage 1 of 19", ((TextView) first.findViewById(R.id.score)).getText().toString());
		assertEquals("Level 1", adapter.getItem(0).toString());
		assertTrue(adapter.getItem(0).spawnInfo.level != 0);
	}

	@Test
	public void savedProgressOpensEarlierRowsFullyAndLaterRowsUpToTheIndex() {
		// Rows below levelRowMax open fully, and row levelRowMax opens up to levelIndexMax
		// inclusive. Here that is all 19 of row 0 plus 1.0.
		prefs.edit().putInt("levelRowMax", 1).putInt("levelIndexMax", 0).commit();
		List<String> expected = levels(0, 0, 18);
		expected.add("1.0");
		assertEquals(expected, openLevels(open()));

		prefs.edit().putInt("levelRowMax", 0).putInt("levelIndexMax", 4).commit();
		assertEquals(levels(0, 0, 4), openLevels(open()));

		// A row max past the last row still opens row 0 fully, and row 1 through index 1, which is
		// every entry of row 1.
		prefs.edit().putInt("levelRowMax", 2).putInt("levelIndexMax", 1).commit();
		expected = levels(0, 0, 18);
		expected.addAll(levels(1, 0, 1));
		assertEquals(expected, openLevels(open()));
	}

	@Test
	public void tappingAnOpenLevelStoresItAndStartsTheGameAfterTheAnimation() {
		prefs.edit().putInt("levelIndexMax", 2).commit();
		LevelSelectActivity activity = open();

		// With levelIndexMax 2, position 5 is locked. Even after the animation time nothing starts
		// and no level is stored.
		tap(activity, 5);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(prefs.contains("levelIndex"));

		tap(activity, 2);
		assertEquals(0, prefs.getInt("levelRow", -1));
		assertEquals(2, prefs.getInt("levelIndex", -1));
		// Tapping level 0.2 stores its row and index and a completed count of 3.
		assertEquals(3, prefs.getInt("levelsCompleted", -1));
		assertFalse(adapter(activity).getItem(19).spawnInfo.paused);
		// The game is not started at once. Only after two seconds of the main looper does the
		// AndouKun start appear.
		assertNull(shadowOf(activity).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(AndouKun.class.getName(), started.getComponent().getClassName());

		// The completed levels now show in the unlocked layout, the open rest in the new one.
		assertEquals(UNLOCKED, nameColor(activity, 0));
		assertEquals(UNLOCKED, nameColor(activity, 2));
		// Level 0.3 stays locked after the tap.
		assertEquals(LOCKED, nameColor(activity, 3));
	}

	@Test
	public void menuItemsShowEveryLevelOrUnlockTheNextOne() {
		LevelSelectActivity activity = open();

		// Item 1 pauses (completes) the first level: the rest of row 0 opens, level 1 and row 1 do not.
		assertTrue(activity.onMenuItemSelected(0, new RoboMenuItem(1)));
		assertEquals(levels(0, 1, 18), openLevels(activity));
		// The registry now counts one completed level in row 0.
		assertEquals(1, LevelRegistry.completedCount(0));
		assertEquals(NEW, nameColor(activity, 1));

		// Item 0 opens every entry for display, leaving the registry as it was.
		assertTrue(activity.onMenuItemSelected(0, new RoboMenuItem(0)));
		assertEquals(21, openLevels(activity).size());
		assertEquals(1, LevelRegistry.completedCount(0));
		assertEquals(UNLOCKED, nameColor(activity, 0));
		// Position 20, row 1, index 1, now shows the new layout, while the completed first level
		// keeps the unlocked one.
		assertEquals(NEW, nameColor(activity, 20));
	}

	@Test
	public void rebuildLevelListUnlocksOnlyTheFirstRowHoldingUncompletedLevels() {
		LevelSelectActivity activity = open();
		// Marks every level of row 0 as paused, which the rebuild treats as completed. This works
		// directly on the group the activity loaded.
		for (Object item : ((ItemBox) LevelRegistry.groups.get(0)).items) {
			((SpawnInfo) item).paused = true;
		}

		// All of row 0 completed: row 1 is the row being unlocked.
		activity.levelEntries.clear();
		// The entries were cleared first, so the size check counts only what this rebuild adds.
		activity.rebuildLevelList(false);
		assertEquals(21, activity.levelEntries.size());
		// Completed levels are not flagged unlocked. The first entry of row 1, the row being
		// unlocked, is.
		assertFalse(((LevelEntry) activity.levelEntries.get(18)).unlocked);
		assertTrue(((LevelEntry) activity.levelEntries.get(19)).unlocked);

		// ignoreUnlocks keeps completed levels and the row being unlocked, and drops later
		// uncompleted rows.
		((SpawnInfo) ((ItemBox) LevelRegistry.groups.get(0)).items.get(18)).paused = false;
		// With level 0.18 reopened, row 0 again holds an uncompleted level and becomes the row
		// being unlocked. Row 1 is dropped, leaving 19 entries, and 0.18 is flagged unlocked.
		activity.levelEntries.clear();
		activity.rebuildLevelList(true);
		assertEquals(19, activity.levelEntries.size());
		assertTrue(((LevelEntry) activity.levelEntries.get(18)).unlocked);
	}

	@Test
	public void newGameResetsTheProgressThatContinueThenShows() {
		// Progress and player stats are seeded well past the start so the reset is visible.
		prefs.edit().putInt("levelRowMax", 1).putInt("levelIndexMax", 7).putInt("difficulty", 2)
				.putInt("playerheart", 1).putInt("playerlife", 4).commit();
		Intent newGame = new Intent(RuntimeEnvironment.getApplication(), LevelSelectActivity.class);
		newGame.putExtra("newGame", true);
		newGame.putExtra("difficulty", 0);
		newGame.putExtra("levelRow", 0);
		newGame.putExtra("levelIndex", 0);

		assertEquals(levels(0, 0, 0), openLevels(open(newGame)));
		// A new game resets the max row and index to 0 and takes difficulty from the extra. It
		// also writes heart 3 and life 30.
		assertEquals(0, prefs.getInt("levelRowMax", -1));
		assertEquals(0, prefs.getInt("levelIndexMax", -1));
		assertEquals(0, prefs.getInt("difficulty", -1));
		assertEquals(3, prefs.getInt("playerheart", -1));
		assertEquals(30, prefs.getInt("playerlife", -1));

		// A later plain open reads the reset progress and shows only the first level again.
		assertEquals(levels(0, 0, 0), openLevels(open()));
	}

	@Test
	public void everyAdButtonEndsInTheLoggersFailureLine() {
		LevelSelectActivity activity = open();
		int[] buttons = {R.string.level_select_preload_interstitial, R.string.level_select_preload_more_apps,
				R.string.level_select_preload_video, R.string.level_select_show_more_apps,
				R.string.level_select_show_video, R.string.level_select_show_interstitial};
		String[] lines = {"DID FAIL TO LOAD INTERSTITIAL 'Leaderboard", "DID FAIL TO LOAD MOREAPPS Game Screen",
				"DID FAIL TO LOAD REWARDED VIDEO: 'Achievements'", "DID FAIL TO LOAD MOREAPPS Game Screen",
				"DID FAIL TO LOAD REWARDED VIDEO: 'Achievements'", "DID FAIL TO LOAD INTERSTITIAL 'Leaderboard"};
		for (int i = 0; i < buttons.length; i++) {
			ArrayList<View> found = new ArrayList<>();
			activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(buttons[i]),
					View.FIND_VIEWS_WITH_TEXT);
			// Each label must match exactly one view, so the click below hits the intended button.
			assertEquals(1, found.size());
			// The log is cleared so the last Chartboost entry comes from this click alone.
			ShadowLog.clear();
			found.get(0).performClick();
			List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Chartboost");
			assertTrue(logs.get(logs.size() - 1).msg.startsWith(lines[i]));
		}
	}
}
