/*
 * Plays AllTestActivity through whole ten-question runs under Robolectric and checks the results
 * panel, the stored best score and time, and the running total. build() opens the activity at
 * level 2 with numbers from 1 to 10, and play() answers on the keypad while it advances the paused
 * main looper so the clock ticks. The first test chains three runs with play_again between them,
 * so each later best is judged against the earlier one. Other tests check that the clock stops
 * once the activity is destroyed, and how Time carries and compares.
 */
package mathgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import mathworkout.R;

@RunWith(RobolectricTestRunner.class)
public class AllTestActivityTest {

    /**
     * The extras are strings, not ints; setup() creates, starts and resumes the activity so its
     * views can be clicked at once.
     */
    static ActivityController<AllTestActivity> build() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllTestActivity.class)
                .putExtra("level", "2").putExtra("max", "10").putExtra("min", "1");
        return Robolectric.buildActivity(AllTestActivity.class, intent).setup();
    }

    /** Plays ten questions, each after tenthsEach tenths of a second, typing the answer on the keypad. */
    static void play(AllTestActivity activity, int right, int tenthsEach) {
        activity.findViewById(R.id.start).performClick();
        for (int q = 0; q < 10; q++) {
            // Advances virtual time so the activity's scheduled ticks run; with tenthsEach 5 the
            // ten waits add up to 5000 ms, which is why the first run is expected to read "0:5:"
            // (minutes:seconds:tenths).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100L * tenthsEach));
            // The first right questions get myQ's own answer; the rest get 9999, typed as a wrong
            // answer.
            String answer = q < right ? String.valueOf(activity.myQ.getAnswer()) : "9999";
            for (char digit : answer.toCharArray()) {
                // Maps each character to its key by digit - '0', so '7' presses n7; the answer
                // must hold only digits.
                activity.findViewById(new int[]{R.id.n0, R.id.n1, R.id.n2, R.id.n3, R.id.n4,
                        R.id.n5, R.id.n6, R.id.n7, R.id.n8, R.id.n9}[digit - '0']).performClick();
            }
            activity.findViewById(R.id.button).performClick();
        }
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void tenAnswersEndTheTestAndKeepScoreAndTime() {
        // Level.selected_level is static and outlives a test, so it is set before the activity is
        // built.
        Level.selected_level = 2;
        AllTestActivity activity = build().get();
        play(activity, 8, 5);
        assertEquals(View.VISIBLE, activity.end.getVisibility());
        assertEquals(View.VISIBLE, activity.newBestL.getVisibility());
        assertEquals("8", activity.rightT.getText().toString());
        assertEquals("2", activity.wrongT.getText().toString());
        String first = activity.time.toString();
        assertTrue(first.startsWith("0:5:"));
        assertEquals("Your Score is 80%\n in " + first, activity.final_score.getText().toString());
        // The best score is stored as the count of right answers (8), not the percentage; the
        // total is expected to reach 16 after this one run.
        assertEquals(8, app().getSharedPreferences("testAllS2", 0).getInt("testAllS2", 0));
        assertEquals(first, app().getSharedPreferences("testAllT2", 0).getString("testAllT2", ""));
        assertEquals(16, app().getSharedPreferences("total", 0).getLong("total", 0));

        activity.findViewById(R.id.play_again).performClick();
        assertEquals("Best: 80% in " + first, activity.best.getText().toString());
        // Same score but slower (7 tenths each), so there is no new best and the stored time stays
        // as it was.
        play(activity, 8, 7);
        assertEquals(View.GONE, activity.newBestL.getVisibility());
        assertEquals(first, app().getSharedPreferences("testAllT2", 0).getString("testAllT2", ""));

        activity.findViewById(R.id.play_again).performClick();
        // Same score but faster (3 tenths each), so the stored time is replaced by the new one.
        play(activity, 8, 3);
        assertEquals(View.VISIBLE, activity.newBestL.getVisibility());
        assertEquals(activity.time.toString(), app().getSharedPreferences("testAllT2", 0).getString("testAllT2", ""));
        assertTrue(activity.time.isLess(new Time(first)));
    }

    @Test
    public void leavingDuringATestStopsItsClock() {
        ActivityController<AllTestActivity> test = build();
        test.get().findViewById(R.id.start).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Once the activity is destroyed, ten more seconds of looper time must leave the clock
        // unchanged.
        test.pause().stop().destroy();
        String left = test.get().time.toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(left, test.get().time.toString());
    }

    @Test
    public void timeCarriesAndCompares() {
        // add() adds one tenth and carries: 0:58:9 becomes 0:59:0, and ten more adds give 1:0:0;
        // isLess is strict, and new Time() starts below 0:0:1.
        Time time = new Time("0:58:9");
        time.add();
        assertEquals("0:59:0", time.toString());
        for (int i = 0; i < 10; i++) {
            time.add();
        }
        assertEquals("1:0:0", time.toString());
        assertTrue(new Time("0:59:9").isLess(time));
        assertFalse(time.isLess(new Time("1:0:0")));
        assertTrue(new Time().isLess(new Time("0:0:1")));
    }
}
