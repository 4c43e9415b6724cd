/*
 * Tests the memory game (BrainActivity) and the reaction game (ReactionActivity) under
 * Robolectric, with idle() advancing the paused main looper so their timed steps happen. Each test
 * first plays a scored round and then a losing one, and it checks the end panel, the stored high
 * score and the running total. The reaction test then plays again without tapping, so that running
 * out of time ends the game with score 0.
 */
package mathgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import mathworkout.R;

@RunWith(RobolectricTestRunner.class)
public class BrainGamesTest {

    static void idle(long ms) {
        // Runs every main-thread task scheduled within ms of virtual time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void memoryScoresARightAnswerAndTheFirstWrongOneEndsTheGame() {
        BrainActivity activity = Robolectric.buildActivity(BrainActivity.class).setup().get();
        activity.start.performClick();
        // The first number has one digit, and each right answer adds one more.
        assertEquals(1, activity.number.getText().length());
        // After 3 seconds the number is hidden and the answer field is shown.
        idle(3000);
        assertEquals(View.GONE, activity.the_number.getVisibility());
        assertEquals(View.VISIBLE, activity.answerL.getVisibility());
        activity.answer.setText(activity.num);
        activity.submit.performClick();
        assertEquals("Score: 1", activity.score.getText().toString());
        assertEquals(2, activity.number.getText().length());

        idle(3000);
        // Adding a "0" to the shown number makes the answer wrong, and a wrong answer ends the
        // game.
        activity.answer.setText(activity.num + "0");
        activity.submit.performClick();
        assertEquals(View.VISIBLE, activity.end.getVisibility());
        assertEquals("Your Score: 1", activity.finalScore.getText().toString());
        assertEquals(1, activity.getSharedPreferences("Memory High Score", 0).getInt("Memory High Score", 0));
        // The total is expected to reach 11 after one point.
        assertEquals(11, activity.getSharedPreferences("total", 0).getLong("total", 0));

        ((ViewGroup) activity.end).getChildAt(1).performClick();
        // Clicking the end panel's second child is expected to go back to the start panel.
        assertEquals(View.VISIBLE, activity.startL.getVisibility());
        assertEquals(View.GONE, activity.end.getVisibility());
    }

    @Test
    public void reactionScoresATapInTimeAndATapTooEarlyEndsTheGame() {
        ReactionActivity activity = Robolectric.buildActivity(ReactionActivity.class).setup().get();
        activity.start.performClick();
        long waited = 0;
        // Polls in 50 ms steps, up to 3100 ms, until the target appears; the delay is expected to
        // fall between 1000 and 3050 ms.
        while (activity.target.getVisibility() != View.VISIBLE && waited < 3100) {
            idle(50);
            waited += 50;
        }
        assertTrue(waited >= 1000 && waited <= 3050);
        activity.target.performClick();
        assertEquals("Score: 1", activity.scoreT.getText().toString());
        // After one hit, the allowed reaction time is expected to fall to 975.
        assertEquals(975, activity.allowed);
        // Tapping the frame while no target is shown counts as too early and ends the game.
        activity.findViewById(R.id.frame).performClick();
        assertEquals(View.VISIBLE, activity.end.getVisibility());
        assertEquals(1, activity.getSharedPreferences("ReactionTimeHighScore", 0).getInt("ReactionTimeHighScore", 0));
        assertEquals(11, activity.getSharedPreferences("total", 0).getLong("total", 0));

        activity.findViewById(R.id.play_again).performClick();
        activity.start.performClick();
        // 3100 ms covers the longest delay seen above, and the extra second passes with no tap, so
        // the game ends with score 0.
        idle(3100);
        idle(1000);
        assertEquals(View.VISIBLE, activity.end.getVisibility());
        assertEquals("Your Score: 0", activity.final_score.getText().toString());
        // A score of 0 does not replace the stored high score of 1.
        assertEquals(1, activity.getSharedPreferences("ReactionTimeHighScore", 0).getInt("ReactionTimeHighScore", 0));
    }
}
