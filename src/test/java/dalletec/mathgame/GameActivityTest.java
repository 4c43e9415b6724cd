/*
 * Robolectric tests of GameActivity at level 3, with the frame clock paused so that time moves
 * only through idle(). startGame() clicks start and waits 4100 ms before the first question.
 * answer() finds a button by whether its text matches the current answer, and tap() clicks it and
 * waits 600 ms. The tests cover scoring and high scores, the red mark on a wrong answer, and
 * losing lives, the single ad revive and restarting.
 */
package dalletec.mathgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import mathgame.Level;
import mathgame.Shown;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    GameActivity activity;

    @Before
    public void startGame() {
        // Frames come as the clock moves, so the balloon falls in step with its timer.
        ShadowChoreographer.setPaused(true);
        // Set before the activity is built, so the level-specific high score key ends in 3.
        Level.selected_level = 3;
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        activity.start.performClick();
        // Waits past the start-up delay so the first question is answerable.
        idle(4100);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    Button answer(boolean right) {
        for (Button b : new Button[]{activity.answer1Button, activity.answer2Button, activity.answer3Button, activity.answer4Button}) {
            // Returns the first button whose match with the answer equals the flag, or null if
            // none qualifies.
            if (b.getText().toString().equals(String.valueOf(activity.currentQuestion.getAnswer())) == right) {
                return b;
            }
        }
        return null;
    }

    void tap(boolean right) {
        answer(right).performClick();
        idle(600);
    }

    @Test
    public void aRightAnswerScoresAndKeepsTheHighScore() {
        assertEquals(View.VISIBLE, activity.questionText.getVisibility());
        assertTrue(activity.answer1Button.isEnabled());
        tap(true);
        tap(true);
        assertEquals("Score: 2", activity.scoreT.getText().toString());
        // A new high score is written under both the level key and the general key.
        assertEquals(2, activity.highScore.getInt("high score game3", 0));
        assertEquals(2, activity.highScore.getInt("high score game", 0));
        assertEquals(3, activity.life);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aWrongAnswerShowsRedOnItsButton() {
        Button wrong = answer(false);
        wrong.performClick();
        Shown.assertShows(R.drawable.red, wrong, 0.5f, 0.1f);
    }

    @Test
    public void threeMissesEndTheGameAndTheAdRevives() {
        tap(true);
        tap(false);
        // One right and one wrong answer take the lives from 3 to 2.
        assertEquals(2, activity.life);
        idle(3000);
        assertEquals(2, activity.life);
        idle(3000); // the balloon has fallen, popped, and the next one comes
        assertEquals(1, activity.life);
        assertTrue(activity.answer1Button.isEnabled());
        tap(false);
        assertEquals(View.VISIBLE, activity.end.getVisibility());
        assertEquals("Score:\n1", activity.final_score.getText().toString());
        SharedPreferences total = activity.getSharedPreferences("total", 0);
        // The total reads 4 after this game and 7 after the revived one, so the second game adds
        // 3.
        assertEquals(4, total.getLong("total", 0));
        assertEquals(View.VISIBLE, activity.play_ad.getVisibility());

        // The revive hides the end screen and keeps the single remaining life; play resumes after
        // the same 4100 ms wait.
        activity.play_ad.performClick();
        assertEquals(View.GONE, activity.end.getVisibility());
        assertEquals(1, activity.life);
        idle(4100);
        assertTrue(activity.answer1Button.isEnabled());
        tap(true);
        tap(false);
        assertEquals(View.VISIBLE, activity.end.getVisibility());
        // The ad is offered only once: after the revived game ends, play_ad stays hidden.
        assertEquals(View.GONE, activity.play_ad.getVisibility());
        assertEquals(7, total.getLong("total", 0));

        activity.again.performClick();
        assertEquals(View.VISIBLE, activity.start.getVisibility());
        // The again button shows start again and restores all three lives.
        assertEquals(3, activity.life);
    }
}
