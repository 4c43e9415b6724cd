/*
 * Plays TestActivity under Robolectric for two rounds of addition and checks what they leave: the
 * end panel and score text, the best score, count and total in shared preferences, one scoreList
 * row per round, and the medal the home screen shows for addition. Buttons are picked by comparing
 * their text with the question's answer, and each round closes with 61 seconds of main-looper
 * time.
 */
package mathgame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import mathgame.MainScreen.Main2Activity;
import mathworkout.R;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    /**
     * Clicks the first button whose text does or does not match the answer, as right asks; if no
     * button fits, nothing is clicked.
     */
    static void answer(TestActivity activity, boolean right) {
        for (Button b : activity.answers) {
            if (b.getText().toString().equals(String.valueOf(activity.question.getAnswer())) == right) {
                b.performClick();
                return;
            }
        }
    }

    /**
     * Gives right correct answers, then one wrong one, then lets 61 seconds of queued main-looper
     * work run.
     */
    static void play(TestActivity activity, int right) {
        for (int i = 0; i < right; i++) {
            answer(activity, true);
        }
        answer(activity, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
    }

    @Test
    public void aRoundStoresItsScoreBestAndCountsAndEarnsTheMedal() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestActivity.class)
                .putExtra("signs", "+").putExtra("min", "1").putExtra("max", "5").putExtra("level", "1");
        TestActivity activity = Robolectric.buildActivity(TestActivity.class, intent).setup().get();
        play(activity, 3);

        assertEquals(View.VISIBLE, activity.end.getVisibility());
        // Three right answers give 30, so each right answer is worth 10 here.
        assertEquals("Your Score: 30", activity.final_score.getText().toString());
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(30, app.getSharedPreferences("+saved_high_score1", 0).getInt("+saved_high_score1", 0));
        assertEquals(3, app.getSharedPreferences("+count", 0).getInt("+count", 0));
        // The 4 matches the four answers given: three right and one wrong.
        assertEquals(4, app.getSharedPreferences("total", 0).getLong("total", 0));

        activity.findViewById(R.id.play_again).performClick();
        play(activity, 1);
        // The second round scores 10, below 30, so the stored best stays 30.
        assertEquals(30, app.getSharedPreferences("+saved_high_score1", 0).getInt("+saved_high_score1", 0));
        Cursor rows = new SakilaContract.MySqliteDb(app).getReadableDatabase()
                .rawQuery("SELECT level, signs, score FROM scoreList ORDER BY _id", null);
        assertEquals(2, rows.getCount());
        rows.moveToFirst();
        assertEquals("1 + 30", rows.getInt(0) + " " + rows.getString(1) + " " + rows.getInt(2));
        rows.moveToNext();
        assertEquals(10, rows.getInt(2));
        rows.close();

        Main2Activity home = Robolectric.buildActivity(Main2Activity.class).setup().get();
        home.findViewById(R.id.addition).performClick();
        ImageView medal = home.findViewById(R.id.medal);
        assertEquals(R.drawable.bronze_medal, shadowOf(medal.getDrawable()).getCreatedFromResId());
    }
}
