/*
 * Tests the home screen Main2Activity under Robolectric: its panels, the tiles that open other
 * screens, the navigation drawer, the level bars, the operator medals, back handling, Play Games
 * sign-in and the achievements panel. start() builds a fresh activity into the activity field, and
 * click(), drawer() and slide() all act on that field, so start() must come first. prefs() opens
 * the same preference files the activity reads; tests seed them before start() so the values are
 * there when the activity is created. The level is static and is reset before each test, since the
 * bar tests change it.
 */
package mathgame.MainScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;

import dalletec.mathgame.FriendActivity;
import dalletec.mathgame.GameActivity;
import mathgame.AllTestActivity;
import mathgame.BrainActivity;
import mathgame.Level;
import mathgame.ReactionActivity;
import mathgame.SakilaContract;
import mathgame.ShakeIt;
import mathgame.Shown;
import mathgame.TestActivity;
import mathworkout.R;

@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {
    /**
     * Null until start() runs; the helpers below use it.
     */
    Main2Activity activity;

    @Before
    public void resetLevel() {
        Level.selected_level = 1;
    }

    static SharedPreferences prefs(String name) {
        // Each file opened here holds a single key of the same name, as the seeding calls below
        // show.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    void start() {
        // setup() creates, starts and resumes the activity, so the tiles are ready for clicks.
        activity = Robolectric.buildActivity(Main2Activity.class).setup().get();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    Intent click(int id) {
        activity.findViewById(id).performClick();
        // Idles 600 ms so a click's delayed work runs first; getNextStartedActivity returns null
        // when the click only switches panels (Practice, brain), and it consumes the intent, so
        // each call sees only the newest one.
        idle(600);
        return shadowOf(activity).getNextStartedActivity();
    }

    static int drawable(ImageView view) {
        // Gives the resource id the drawable was made from, so medals can be compared by resource
        // id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startShowsHome() {
        start();
        assertEquals(View.VISIBLE, activity.home.getVisibility());
        assertEquals(View.GONE, activity.testL.getVisibility());
        assertEquals(View.GONE, activity.achievementsL.getVisibility());
        // With nothing saved yet, the best score reads 0.
        assertEquals("Best score: 0", activity.scoreT.getText().toString());
    }

    @Test
    public void tilesStartTheirScreens() {
        start();
        assertEquals(GameActivity.class.getName(), click(R.id.game).getComponent().getClassName());
        assertEquals(FriendActivity.class.getName(), click(R.id.friend).getComponent().getClassName());
        assertEquals(ShakeIt.class.getName(), click(R.id.shake).getComponent().getClassName());

        // A drag to 5 on the linear bar is expected to pick level 6, which testAll passes on with
        // min 2 and max 200.
        slide(5);
        Intent test = click(R.id.testAll);
        assertEquals(AllTestActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("6", test.getStringExtra("level"));
        assertEquals("200", test.getStringExtra("max"));
        assertEquals("2", test.getStringExtra("min"));

        // Practice only opens the testL panel and starts no activity.
        assertEquals(null, click(R.id.Practice));
        assertEquals(View.VISIBLE, activity.testL.getVisibility());
        activity.additionBox.setChecked(true);
        activity.divisionBox.setChecked(true);
        Intent practice = click(R.id.test);
        assertEquals(TestActivity.class.getName(), practice.getComponent().getClassName());
        // Both checked operators go into the signs extra, here as "+÷".
        assertEquals("+÷", practice.getStringExtra("signs"));
        assertEquals("6", practice.getStringExtra("level"));

        assertEquals(null, click(R.id.brain));
        assertEquals(View.VISIBLE, activity.brainL.getVisibility());
        assertEquals(BrainActivity.class.getName(), click(R.id.memory).getComponent().getClassName());
        assertEquals(ReactionActivity.class.getName(), click(R.id.reaction).getComponent().getClassName());

        click(R.id.achievements);
        assertEquals(View.VISIBLE, activity.achievementsL.getVisibility());
        assertEquals(View.GONE, activity.home.getVisibility());
    }

    Intent drawer(int item) {
        // Calls the drawer's listener directly with the menu item, so the drawer never has to
        // open.
        activity.onNavigationItemSelected(activity.navigationView.getMenu().findItem(item));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void everyTileFitsTheMenuAndHelpTogglesShowTheirArrows() {
        start();
        View achievements = activity.findViewById(R.id.achievements);
        assertTrue(achievements.getHeight() > 0);
        // The achievements tile has a height and ends within whole_menu, so the tiles fit inside
        // the menu.
        assertTrue(achievements.getBottom() <= activity.findViewById(R.id.whole_menu).getHeight());

        activity.findViewById(R.id.help).performClick();
        idle(600);
        View toggle = activity.findViewById(R.id.practiceHB);
        // Checks the pixel at half width and a quarter height against the down image, then against
        // the up image after the toggle.
        Shown.assertShows(R.drawable.down, toggle, 0.5f, 0.25f);
        toggle.performClick();
        Shown.assertShows(R.drawable.up, toggle, 0.5f, 0.25f);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.practiceHelp).getVisibility());
    }

    @Test
    public void drawerItemsOpenTheirPanelsAndScreens() {
        start();
        drawer(R.id.nav_tools);
        assertEquals(View.VISIBLE, activity.settingsL.getVisibility());
        activity.notifs.setChecked(false);
        // The read defaults to true, so false proves that unchecking wrote the preference at once.
        assertFalse(prefs("notifs").getBoolean("notifs", true));
        drawer(R.id.nav_slideshow);
        assertEquals(View.VISIBLE, activity.scroll.getVisibility());
        assertEquals(View.GONE, activity.settingsL.getVisibility());
        drawer(R.id.nav_gallery);
        assertEquals(View.VISIBLE, activity.achievementsL.getVisibility());
        drawer(R.id.nav_home);
        // Home needs the 600 ms idle before it becomes visible again.
        idle(600);
        assertEquals(View.VISIBLE, activity.home.getVisibility());
        // Share opens a chooser rather than a fixed screen.
        assertEquals(Intent.ACTION_CHOOSER, drawer(R.id.nav_share).getAction());
        assertEquals(dalletec.mathgame.ContactActivity.class.getName(), drawer(R.id.nav_send).getComponent().getClassName());
    }

    /** Moves the linear bar as a user's drag does. */
    void slide(int progress) {
        // Calls the hidden setProgressInternal with fromUser true, so the bar's listener sees a
        // user drag; setProgress would report fromUser false.
        ReflectionHelpers.callInstanceMethod(ProgressBar.class, activity.minBar, "setProgressInternal",
                ClassParameter.from(int.class, progress), ClassParameter.from(boolean.class, true),
                ClassParameter.from(boolean.class, false));
    }

    @Test
    public void levelBarsSaveAndApplyTheLevel() {
        start();
        // Progress 37 on barP is expected to select level 4, save it, show it in both labels and
        // move minBar to 3, one below the level.
        activity.barP.setProgress(37);
        assertEquals(4, Level.selected_level);
        assertEquals(4, prefs("Mylevel").getInt("Mylevel", 0));
        assertEquals("4", activity.levelP.getText().toString());
        assertEquals("4", activity.levelL.getText().toString());
        assertEquals(3, activity.minBar.getProgress());
        // Ending the drag shows a toast that names the level's upper number.
        activity.barP.onStopTrackingTouch(activity.barP);
        assertEquals("Level 4 is up to 50", ShadowToast.getTextOfLatestToast());

        // Progress 95 gives level 10, which testAll then passes on with min 12 and max 5000.
        activity.barP.setProgress(95);
        assertEquals("10", activity.levelL.getText().toString());
        assertEquals(10, prefs("Mylevel").getInt("Mylevel", 0));
        activity.barP.onStopTrackingTouch(activity.barP);
        assertEquals("Level 10 is up to 5000", ShadowToast.getTextOfLatestToast());
        Intent test = click(R.id.testAll);
        assertEquals("10", test.getStringExtra("level"));
        assertEquals("12", test.getStringExtra("min"));
        assertEquals("5000", test.getStringExtra("max"));

        // A drag to 6 gives level 7 with max 500, again one above the bar's progress.
        slide(6);
        assertEquals(7, Level.selected_level);
        assertEquals(7, prefs("Mylevel").getInt("Mylevel", 0));
        assertEquals(500, activity.max);

        activity.finish();
        // A new activity reads level 7 back from the Mylevel preference.
        start();
        assertEquals(7, activity.level);
        assertEquals("7", activity.levelL.getText().toString());
    }

    @Test
    public void operatorsShowTheMedalOfTheirBestScore() {
        // Keys join the operator signs, "saved_high_score" and level 1; the scores are seeded
        // before start() so the first medal uses them.
        prefs("+saved_high_score1").edit().putInt("+saved_high_score1", 150).commit();
        prefs("+-÷Xsaved_high_score1").edit().putInt("+-÷Xsaved_high_score1", 250).commit();
        start();
        ImageView medal = activity.findViewById(R.id.medal);
        // With no box checked, the medal is expected to be gold, and 250 is the only seeded score
        // besides 150.
        assertEquals(R.drawable.gold_medal, drawable(medal));

        activity.additionBox.setChecked(true);
        // Addition alone reads its own 150 and shows silver.
        assertEquals(R.drawable.silver_medal, drawable(medal));
        assertEquals("Best score: 150", activity.scoreT.getText().toString());

        activity.subtractionBox.setChecked(true);
        // With + and - checked nothing is saved, so no medal is shown.
        assertEquals(R.drawable.no_medal, drawable(medal));
    }

    @Test
    public void backClosesTheOpenPanelBeforeLeaving() {
        start();
        click(R.id.Practice);
        // Back first closes the open panel and returns home; only a back press from home finishes
        // the activity.
        activity.onBackPressed();
        idle(600);
        assertEquals(View.GONE, activity.testL.getVisibility());
        assertEquals(View.VISIBLE, activity.home.getVisibility());
        assertFalse(activity.isFinishing());

        click(R.id.settings);
        assertEquals(View.VISIBLE, activity.settingsL.getVisibility());
        activity.onBackPressed();
        assertEquals(View.GONE, activity.settingsL.getVisibility());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    // Play Games

    @Test
    public void signingInShowsTheSignedInHomeAndSubmitsBothScores() {
        // Both values are seeded before start() because the scores are submitted as sign-in
        // happens during setup.
        prefs("Xcount").edit().putInt("Xcount", 12).commit();
        prefs("total").edit().putLong("total", 1000).commit();
        start();
        GoogleApiClient client = activity.getApiClient();
        assertTrue(activity.signingInController.signed_in);
        assertEquals("Player", ((TextView) activity.findViewById(R.id.hello)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.sign_in_button).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.achievements_google).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.leaderboard_google).getVisibility());
        assertEquals(activity.getString(R.string.menu_sign_out),
                activity.navigationView.getMenu().findItem(R.id.nav_sign).getTitle().toString());
        // client.leaderboards maps each leaderboard id to the score submitted to it.
        assertEquals(12L, (long) client.leaderboards.get(activity.getString(R.string.leaderboard_multiplication_masters)));
        assertEquals(1000L, (long) client.leaderboards.get(activity.getString(R.string.leaderboard_math_masters)));

        assertTrue(client.achievements.contains(activity.getString(R.string.achievement_hello)));
        assertTrue(client.achievements.contains(activity.getString(R.string.achievement_welcome)));
        // At 1000 points the amateur experience achievement is expected to stay locked.
        assertFalse(client.achievements.contains(activity.getString(R.string.achievement_experience_amateur)));

        activity.findViewById(R.id.achievements_google).performClick();
        // The achievements and leaderboard screens are opened for a result, with request codes 3
        // and 2.
        assertEquals(3, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        activity.findViewById(R.id.leaderboard_google).performClick();
        assertEquals(2, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void aHigherOnlineScoreRaisesTheLocalTotal() {
        prefs("total").edit().putLong("total", 300).commit();
        start();
        // A higher online score than the local 300 is expected to raise the local total to 500
        // when getOnlineScore() runs.
        Games.Leaderboards.submitScore(activity.getApiClient(), activity.getString(R.string.leaderboard_math_masters), 500);
        activity.signingInController.getOnlineScore();
        assertEquals(500, prefs("total").getLong("total", 0));
    }

    @Test
    public void signingOutAndInAgain() {
        ActivityController<Main2Activity> home = Robolectric.buildActivity(Main2Activity.class).setup();
        activity = home.get();
        activity.findViewById(R.id.sign_out_button).performClick();
        assertFalse(activity.signingInController.signed_in);
        assertFalse(activity.getApiClient().isConnected());
        // Coming back from another screen keeps the player signed out.
        home.pause().stop().restart().start().resume();
        assertFalse(activity.getApiClient().isConnected());
        assertFalse(activity.signingInController.signed_in);
        assertEquals("Signed out!", ((TextView) activity.findViewById(R.id.hello)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sign_in_button).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.sign_out_button).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.achievements_google).getVisibility());
        assertEquals(activity.getString(R.string.menu_sign_in),
                activity.navigationView.getMenu().findItem(R.id.nav_sign).getTitle().toString());

        // While signed out, the nav_sign item signs in again and connects the client.
        activity.onNavigationItemSelected(activity.navigationView.getMenu().findItem(R.id.nav_sign));
        assertTrue(activity.signingInController.signed_in);
        assertTrue(activity.getApiClient().isConnected());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sign_out_button).getVisibility());
    }

    // Achievements panel

    @Test
    public void savedScoresShowHighestFirstAndALongPressDeletesOne() {
        // Writes three rows straight into the scoreList table before start(), all with the same
        // level and signs.
        SQLiteDatabase db = new SakilaContract.MySqliteDb(RuntimeEnvironment.getApplication()).getWritableDatabase();
        for (int score : new int[]{40, 90, 60}) {
            ContentValues row = new ContentValues();
            row.put("level", 2);
            row.put("signs", "+X");
            row.put("score", score);
            db.insert("scoreList", null, row);
        }
        db.close();
        start();
        activity.openAchievements();
        // allB lists every saved score, highest first.
        activity.findViewById(R.id.allB).performClick();
        ListView list = activity.findViewById(R.id.lstView);
        assertEquals("90 60 40", scores(list));

        // What a long press on the second row hands the activity.
        activity.onCreateContextMenu(null, list, new AdapterView.AdapterContextMenuInfo(null, 1, 1));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("90 40", scores(list));
    }

    static String scores(ListView list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Joins each row's scoreT text with single spaces, for example "90 60 40".
            s.append(i == 0 ? "" : " ").append(((TextView) row.findViewById(R.id.scoreT)).getText());
        }
        return s.toString();
    }

    @Test
    public void testResultsAndCountsShowWhatIsStored() {
        prefs("testAllS3").edit().putInt("testAllS3", 7).commit();
        prefs("testAllT3").edit().putString("testAllT3", "0:42:5").commit();
        prefs("+count").edit().putInt("+count", 10).commit();
        prefs("-count").edit().putInt("-count", 11).commit();
        prefs("total").edit().putLong("total", 2500).commit();
        start();
        ListView tests = activity.findViewById(R.id.testList);
        // The list holds ten rows, and row 2 shows level 3 with its stored 7 right answers as 70
        // and its stored time.
        assertEquals(10, tests.getAdapter().getCount());
        View row = tests.getAdapter().getView(2, null, tests);
        assertEquals("3", ((TextView) row.findViewById(R.id.levelT)).getText().toString());
        assertEquals("70", ((TextView) row.findViewById(R.id.scoreT)).getText().toString());
        assertEquals("0:42:5", ((TextView) row.findViewById(R.id.timeT)).getText().toString());

        // Counts of 10 and 11 are expected to read as Level 1 and Level 2, and 2500 XP as level 3.
        assertEquals("Level 1", ((TextView) activity.findViewById(R.id.levelAddition)).getText().toString());
        assertEquals("Level 2", ((TextView) activity.findViewById(R.id.levelSub)).getText().toString());
        assertEquals("XP: 2500", ((TextView) activity.findViewById(R.id.xpT)).getText().toString());
        assertEquals("3", ((TextView) activity.findViewById(R.id.mlevelT)).getText().toString());

        // testB and countB switch between the test list and the counts, so only one of them is
        // visible at a time.
        activity.findViewById(R.id.testB).performClick();
        assertEquals(View.VISIBLE, tests.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.countL).getVisibility());
        activity.findViewById(R.id.countB).performClick();
        assertEquals(View.GONE, tests.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.countL).getVisibility());
    }
}
