/*
 * Runs as a chain of timers. The start button calls round(), which arms the wait timer; when it
 * fires, the target appears and the limit timer starts. A hit cancels limit, scores, and calls
 * round() again. The limit timer running out, or a tap on the frame while waiting is true, calls
 * end(). end() keeps the best score in SharedPreferences and reports to AchievementsHelper. The
 * play-again button goes back to setUp().
 */
package mathgame;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import mathworkout.R;

/**
 * Reaction game: after a random wait of 1 to 3 seconds the target shows, and it must be tapped
 * within the allowed time, which starts at one second and shrinks with each hit. Tapping before it
 * shows, or too late, ends the game; the score is the number of hits.
 */
public class ReactionActivity extends Activity {
    TextView scoreT, high_scoreT, final_score;
    Button start, target;
    LinearLayout end;
    int score;
    long allowed;
    boolean waiting;
    CountDownTimer wait, limit;
    SharedPreferences best;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reaction);
        scoreT = findViewById(R.id.score);
        high_scoreT = findViewById(R.id.high_score);
        final_score = findViewById(R.id.final_score);
        start = findViewById(R.id.start);
        target = findViewById(R.id.button);
        end = findViewById(R.id.end);
        best = getSharedPreferences("ReactionTimeHighScore", MODE_PRIVATE);

        Typeface comic = Typeface.createFromAsset(getAssets(), "fonts/comic2.ttf");
        Typeface digital = Typeface.createFromAsset(getAssets(), "fonts/digital-7.ttf");
        scoreT.setTypeface(digital);
        high_scoreT.setTypeface(digital);
        final_score.setTypeface(comic);

        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start.setVisibility(View.GONE);
                round();
            }
        });
        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without this cancel, the old limit timer would still call end() after a hit.
                limit.cancel();
                score++;
                // The window shrinks by 25 ms per hit down to a floor: score 1 gives 975 ms, score
                // 20 gives 500, and from score 30 on it stays at 250.
                allowed = Math.max(250, 1000 - 25 * score);
                scoreT.setText("Score: " + score);
                round();
            }
        });
        // A tap anywhere else while the target is still hidden is too early.
        findViewById(R.id.frame).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // waiting is false before the first round, once the target shows, and after end(),
                // so frame taps at those times do nothing.
                if (waiting) {
                    wait.cancel();
                    end();
                }
            }
        });
        findViewById(R.id.play_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUp();
            }
        });
        setUp();
    }

    public void setUp() {
        score = 0;
        allowed = 1000;
        scoreT.setText("Score: " + score);
        high_scoreT.setText("Best: " + best.getInt("ReactionTimeHighScore", 0));
        end.setVisibility(View.GONE);
        start.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the target's space in the layout, so the screen does
        // not shift when it appears.
        target.setVisibility(View.INVISIBLE);
    }

    public void round() {
        target.setVisibility(View.INVISIBLE);
        waiting = true;
        // Math.random() is in [0, 1), so the delay runs from 1000 ms up to, but not including,
        // 3000 ms. An interval equal to the length means only onFinish matters.
        long delay = 1000 + (long) (Math.random() * 2000);
        wait = new CountDownTimer(delay, delay) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                waiting = false;
                target.setVisibility(View.VISIBLE);
                // allowed is read when the target shows, so each round uses the window set by the
                // previous hit.
                limit = new CountDownTimer(allowed, allowed) {
                    @Override
                    public void onTick(long l) {
                    }

                    @Override
                    public void onFinish() {
                        end();
                    }
                }.start();
            }
        }.start();
    }

    public void end() {
        waiting = false;
        target.setVisibility(View.INVISIBLE);
        // The best is written only when beaten; commit writes before returning.
        if (score > best.getInt("ReactionTimeHighScore", 0)) {
            best.edit().putInt("ReactionTimeHighScore", score).commit();
        }
        // Each hit is worth 10 toward the total, so 12 hits add 120.
        AchievementsHelper.addToTotal(score * 10, this);
        AchievementsHelper.achievementsUpdate(this);
        end.setVisibility(View.VISIBLE);
        final_score.setText("Your Score: " + score);
    }

    @Override
    protected void onDestroy() {
        // Either timer is null if no round ever reached that stage.
        if (wait != null) wait.cancel();
        if (limit != null) limit.cancel();
        super.onDestroy();
    }
}
