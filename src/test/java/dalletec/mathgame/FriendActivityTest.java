/*
 * Robolectric tests of a FriendActivity match between two sides of buttons. Before each test,
 * startMatch() clicks start and advances the main looper five seconds. tap() then clicks the first
 * button on a side whose text is (or is not) the current answer, and advances 1.6 seconds so the
 * work after the answer has run. The tests check a match to ten and which side a wrong tap scores
 * for.
 */
package dalletec.mathgame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FriendActivityTest {
    FriendActivity activity;

    @Before
    public void startMatch() {
        activity = Robolectric.buildActivity(FriendActivity.class).setup().get();
        activity.start.performClick();
        // Moves the main looper's clock so delayed work posted by start has run before any tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    void tap(Button[] side, boolean right) {
        for (Button b : side) {
            // With right false this picks the first wrong option. If no button qualifies, nothing
            // is clicked.
            if (b.getText().toString().equals(String.valueOf(activity.q.getAnswer())) == right) {
                b.performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
                return;
            }
        }
    }

    @Test
    public void aMatchToTenShowsTheWinnerAndCountsTheMatch() {
        Button[] me = {activity.b1, activity.b2, activity.b3, activity.b4};
        // Ten right taps on the b-buttons side win the match for the M side.
        for (int i = 0; i < 10; i++) {
            tap(me, true);
        }
        assertEquals(View.VISIBLE, activity.end.getVisibility());
        assertEquals(View.VISIBLE, activity.winM.getVisibility());
        assertEquals(View.VISIBLE, activity.loseF.getVisibility());
        assertEquals(View.GONE, activity.winF.getVisibility());
        assertEquals(View.VISIBLE, activity.myFireworks.getVisibility());
        assertEquals("10", activity.finalSM.getText().toString());
        assertEquals(activity.getResources().getColor(mathworkout.R.color.greenEdge), activity.finalSM.getCurrentTextColor());
        assertEquals(Color.RED, activity.finalSF.getCurrentTextColor());
        // One finished match raises the "Friendly Count" counter to 1.
        assertEquals(1, activity.getSharedPreferences("Friendly Count", 0).getInt("Friendly Count", 0));

        // The again button hides the end screen and resets the M side's score to 0.
        activity.again.performClick();
        assertEquals(View.GONE, activity.end.getVisibility());
        assertEquals("0", activity.scoreMT.getText().toString());
    }

    @Test
    public void aWrongTapScoresForTheOtherSide() {
        // A wrong tap on the a-buttons side scores for the M side, and a right tap on it scores
        // for the F side.
        tap(new Button[]{activity.a1, activity.a2, activity.a3, activity.a4}, false);
        assertEquals("1", activity.scoreMT.getText().toString());
        assertEquals("0", activity.scoreFT.getText().toString());
        tap(new Button[]{activity.a1, activity.a2, activity.a3, activity.a4}, true);
        assertEquals("1", activity.scoreFT.getText().toString());
    }
}
