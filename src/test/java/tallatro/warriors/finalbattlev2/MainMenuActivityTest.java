/*
 * Robolectric tests for MainMenuActivity and the screens it opens. They cover which character and
 * progress combinations let New Game and Continue start LevelSelectActivity, and the extras slot
 * pager and credits screen. They also cover the music toggle, the character strip fling, the
 * controls dialog shown when preferences are empty, and buttons working again after the menu is
 * left and resumed. menu() wipes preferences and seeds character, progress and enabled screen
 * controls before building the activity. click() and fling() then run a second of drawn frames, so
 * animations and smooth scrolls finish before an intent or scroll position is read.
 */
package tallatro.warriors.finalbattlev2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ReplicaIslandPrefs", Context.MODE_PRIVATE);
    }

    private static MainMenuActivity menu(int player, int indexMax, int rowMax) {
        // Clearing first keeps keys from an earlier case out. Enabling screen controls is seeded
        // in every call, unlike the dialog test, which starts from empty preferences.
        prefs().edit().clear().putInt("playerselect", player).putInt("levelIndexMax", indexMax)
                .putInt("levelRowMax", rowMax).putBoolean("enableScreenControls", true).commit();
        return Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    }

    private static void back(ActivityController<?> controller) {
        // Walks the activity to stopped and back to resumed, as when the user returns from a
        // screen it started.
        controller.pause().stop().restart().start().resume();
    }

    /**
     * Lets a second of frames pass. Robolectric does not draw its windows, so each frame draws the
     * screen into a canvas, which steps the views' smooth scrolls as a real frame does.
     */
    private static void frames(Activity activity) {
        // A 1×1 bitmap is enough, because only the side effect of drawing is wanted. 60 frames of
        // 16 ms make about one second.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    /** Clicks a view as a player would and returns the activity it started, if any. */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        frames(activity);
        // getNextStartedActivity takes the intent off Robolectric's queue, so each click sees only
        // what it started, or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static int resId(View view) {
        // The drawable resource behind the background, used to tell a highlighted player button
        // from a plain one.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** A quick 30 pixel swipe on the view (to the left for dx < 0), sent as touches. */
    private static void fling(Activity activity, View view, int dx) {
        long t = SystemClock.uptimeMillis();
        // Down at x=150, then three events 10 ms apart, each adding a third of dx, with the last
        // an UP. For dx=-30 this gives x=140, 130, 120 over 30 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 10, 0));
        for (int i = 1; i <= 3; i++) {
            int action = i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, action, 150 + dx * i / 3, 10, 0));
        }
        frames(activity);
    }

    @Test
    public void newGameAndContinueOpenLevelSelectByTheCharacterRules() {
        String levelSelect = LevelSelectActivity.class.getName();
        // Character 5 with index max 9 in row 0 may start a new game, and the intent carries the
        // newGame flag.
        Intent newGame = click(menu(5, 9, 0), R.id.new_game);
        assertEquals(levelSelect, target(newGame));
        assertTrue(newGame.getBooleanExtra("newGame", false));
        assertEquals(levelSelect, target(click(menu(5, 9, 0), R.id.continue_game)));
        // The same character at index max 3 starts nothing from either button. The cases below pin
        // the expected outcome for other character, index and row combinations.
        assertNull(target(click(menu(5, 3, 0), R.id.new_game)));
        assertNull(target(click(menu(5, 3, 0), R.id.continue_game)));
        assertEquals(levelSelect, target(click(menu(1, 0, 0), R.id.new_game)));
        assertEquals(levelSelect, target(click(menu(3, 3, 0), R.id.continue_game)));
        assertNull(target(click(menu(6, 12, 0), R.id.new_game)));
        assertEquals(levelSelect, target(click(menu(9, 0, 1), R.id.new_game)));
        assertNull(target(click(menu(10, 0, 1), R.id.new_game)));
        assertNull(target(click(menu(11, 18, 1), R.id.new_game)));
        assertNull(target(click(menu(10, 18, 0), R.id.continue_game)));
        assertEquals(levelSelect, target(click(menu(11, 0, 1), R.id.continue_game)));
    }

    @Test
    public void extrasOpensTheSlotPagerWhoseButtonsAndFlingPage() {
        Intent extras = click(menu(1, 0, 0), R.id.extras);
        assertEquals(MainActivity.class.getName(), target(extras));
        // The pager is built from the exact intent the menu started.
        MainActivity pager = Robolectric.buildActivity(MainActivity.class, extras).setup().get();
        HorizontalScrollView scroll = pager.findViewById(R.id.scroll_view);
        assertEquals(0, scroll.getScrollX());

        click(pager, R.id.scroll_left);
        // scroll_left moves the view to one slot width, and scroll_right brings it back to 0.
        assertEquals(pager.slotWidth, scroll.getScrollX());
        click(pager, R.id.scroll_right);
        assertEquals(0, scroll.getScrollX());

        fling(pager, scroll, -30);
        // A leftward swipe settles on the second slot's left edge, and a rightward one returns to
        // the start.
        assertEquals(((LinearLayout) pager.slots.get(1)).getLeft(), scroll.getScrollX());
        fling(pager, scroll, 30);
        assertEquals(0, scroll.getScrollX());
    }

    @Test
    public void creditsOpensTheCreditScreen() {
        Intent credits = click(menu(1, 0, 0), R.id.credits);
        assertEquals(CreditActivity.class.getName(), target(credits));
        Activity screen = Robolectric.buildActivity(CreditActivity.class, credits).setup().get();
        // The credit screen's content holds a TextView as its first child.
        TextView text = (TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(text.getText().toString().contains("Thanks for playing"));
    }

    @Test
    public void musicButtonFlipsTheSettingAndItsImage() {
        MainMenuActivity menu = menu(1, 0, 0);
        // With preferences cleared, the button starts on the music-on image.
        assertEquals(R.drawable.musicon, shadowOf(menu.musicButton.getDrawable()).getCreatedFromResId());
        click(menu, R.id.music_button);
        assertFalse(prefs().getBoolean("musiconoff", true));
        assertEquals(R.drawable.musicoff, shadowOf(menu.musicButton.getDrawable()).getCreatedFromResId());
        click(menu, R.id.music_button);
        assertTrue(prefs().getBoolean("musiconoff", false));
        assertEquals(R.drawable.musicon, shadowOf(menu.musicButton.getDrawable()).getCreatedFromResId());

        prefs().edit().putBoolean("musiconoff", false).commit();
        // A new menu reads the saved off setting and shows the off image at once.
        menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        assertEquals(R.drawable.musicoff, shadowOf(menu.musicButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void flingOnThePlayerStripSelectsAndHighlightsAPlayer() {
        MainMenuActivity menu = menu(1, 0, 0);
        // Player 1, from the seeded playerselect, is drawn with the pressed-button background.
        assertEquals(R.drawable.mainmenubuttondown, resId(menu.player1));
        assertEquals(R.drawable.mainmenubutton, resId(menu.player2));

        // A left swipe selects player 2 and stores it. The strip scrolls to player 2's layout and
        // the highlight moves.
        fling(menu, menu.scroller, -30);
        assertEquals(2, prefs().getInt("playerselect", 0));
        assertEquals(R.drawable.mainmenubuttondown, resId(menu.player2));
        assertEquals(R.drawable.mainmenubutton, resId(menu.player1));
        assertEquals(menu.playerLayouts.get(1).getLeft(), menu.scroller.getScrollX());

        // A new menu restores the highlight from the stored selection.
        menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        assertEquals(R.drawable.mainmenubuttondown, resId(menu.player2));
    }

    @Test
    public void theControlsDialogEnablesControlsOrOpensSettings() {
        prefs().edit().clear().commit();
        // With no preferences the menu shows the controls dialog during setup. idle() runs work
        // the button click posts.
        Robolectric.buildActivity(MainMenuActivity.class).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs().getBoolean("enableScreenControls", false));

        prefs().edit().clear().commit();
        // The negative button opens SetPreferencesActivity with the controlConfig flag instead.
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(menu).getNextStartedActivity();
        assertEquals(SetPreferencesActivity.class.getName(), target(settings));
        assertTrue(settings.getBooleanExtra("controlConfig", false));

        Activity screen = Robolectric.buildActivity(SetPreferencesActivity.class, settings).setup().get();
        CheckBox box = screen.findViewById(R.id.enable_screen_controls);
        // The checkbox starts unchecked, and one click stores enabled screen controls.
        assertFalse(box.isChecked());
        box.performClick();
        assertTrue(prefs().getBoolean("enableScreenControls", false));
    }

    @Test
    public void afterComingBackEveryButtonWorksAgain() {
        prefs().edit().putBoolean("enableScreenControls", true).commit();
        ActivityController<MainMenuActivity> controller = Robolectric.buildActivity(MainMenuActivity.class).setup();
        MainMenuActivity menu = controller.get();
        assertEquals(CreditActivity.class.getName(), target(click(menu, R.id.credits)));
        // After credits is started, extras starts nothing until the menu has gone through back().
        assertNull(target(click(menu, R.id.extras)));

        back(controller);
        // Each later button, tried once per return, starts its screen again.
        assertEquals(MainActivity.class.getName(), target(click(menu, R.id.extras)));
        back(controller);
        assertEquals(LevelSelectActivity.class.getName(), target(click(menu, R.id.new_game)));
        back(controller);
        assertEquals(LevelSelectActivity.class.getName(), target(click(menu, R.id.continue_game)));
        back(controller);
        assertEquals(CreditActivity.class.getName(), target(click(menu, R.id.credits)));
    }
}
