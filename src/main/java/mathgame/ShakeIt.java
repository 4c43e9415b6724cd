/*
 * Drives each round from two inputs that both end in answer(). The Same button answers true, and a
 * strong enough accelerometer reading answers false. answer() compares that with
 * Difference.isAreSame(): a match scores and starts a new round, and a mismatch calls end().
 * round() restarts a five-second timer whose finish also calls end(). The sensor listener is
 * registered only between onResume and onPause, and the playing flag keeps it from answering
 * outside a game.
 */
package mathgame;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import mathworkout.R;

/**
 * Focus game: each round shows the two rows of a Difference. Shake the device when they differ,
 * tap Same when they match; a right answer in time scores one, a wrong one or running out of time
 * ends the game.
 */
public class ShakeIt extends Activity implements SensorEventListener {
    TextView row1, row2, scoreT, high_scoreT, timerT, final_score;
    Button start, same;
    LinearLayout end;
    SensorManager sensorManager;
    Sensor accelerometer;
    Difference difference;
    int score;
    /**
     * Set only by the start button and cleared by end(), so shakes before a game or on the end
     * screen are ignored.
     */
    boolean playing;
    /**
     * Read by onSensorChanged to skip the readings that come just after a new round starts.
     */
    long roundStart;
    CountDownTimer timer;
    SharedPreferences best;
    String bestKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shake);
        row1 = findViewById(R.id.t1);
        row2 = findViewById(R.id.t2);
        scoreT = findViewById(R.id.score);
        high_scoreT = findViewById(R.id.high_score);
        timerT = findViewById(R.id.timer);
        final_score = findViewById(R.id.final_score);
        start = findViewById(R.id.start);
        same = findViewById(R.id.button);
        end = findViewById(R.id.end);
        bestKey = getString(R.string.shakeItHighScore);
        best = getSharedPreferences(bestKey, MODE_PRIVATE);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        Typeface mono = Typeface.createFromAsset(getAssets(), "fonts/MostlyMono.ttf");
        Typeface digital = Typeface.createFromAsset(getAssets(), "fonts/digital-7.ttf");
        row1.setTypeface(mono);
        row2.setTypeface(mono);
        scoreT.setTypeface(digital);
        timerT.setTypeface(digital);

        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start.setVisibility(View.GONE);
                same.setVisibility(View.VISIBLE);
                playing = true;
                round();
            }
        });
        same.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(true);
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

    @Override
    protected void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause means no sensor events arrive while
        // the activity is not in front.
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    public void setUp() {
        score = 0;
        scoreT.setText("Score: " + score);
        high_scoreT.setText("Best: " + best.getInt(bestKey, 0));
        end.setVisibility(View.GONE);
        start.setVisibility(View.VISIBLE);
        same.setVisibility(View.GONE);
    }

    /**
     * The rows grow by one number for every five points, from three numbers.
     */
    public void round() {
        // For example, scores 5 to 9 give rows of 4 numbers, and score 12 gives 3 + 2 = 5.
        difference = new Difference(3 + score / 5);
        row1.setText(difference.getSide1());
        row2.setText(difference.getSide2());
        roundStart = SystemClock.uptimeMillis();
        // A right answer calls round() while the last timer still runs; cancelling it stops that
        // countdown from ending the new round.
        if (timer != null) timer.cancel();
        timer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long l) {
                // Rounds the remaining milliseconds up, so 4987 shows 5 and 3990 shows 4.
                timerT.setText("" + (l + 999) / 1000);
            }

            @Override
            public void onFinish() {
                end();
            }
        }.start();
    }

    public void answer(boolean saidSame) {
        // Two cases score: Same on matching rows, or a shake on differing rows. Any other
        // combination ends the game.
        if (saidSame == difference.isAreSame()) {
            score++;
            scoreT.setText("Score: " + score);
            round();
        } else {
            end();
        }
    }

    public void end() {
        playing = false;
        // timer has already been set by round(), because end() is reached only from the timer
        // itself or from answer() during a game.
        timer.cancel();
        if (score > best.getInt(bestKey, 0)) {
            best.edit().putInt(bestKey, score).commit();
        }
        // Each point adds 10 to the achievements total.
        AchievementsHelper.addToTotal(score * 10, this);
        AchievementsHelper.achievementsUpdate(this);
        same.setVisibility(View.GONE);
        end.setVisibility(View.VISIBLE);
        final_score.setText("Your Score: " + score);
    }

    /**
     * A shake is a pull of over 2.5 g; one shake sends many events, so those in the first half
     * second of a round belong to the shake that ended the last one.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // Dividing the vector length by Earth's gravity gives about 1 at rest. A reading of (20,
        // 10, 9.81) gives sqrt(596.2) = 24.4 m/s², which is 2.49 g and just misses the threshold.
        double g = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
        // A qualifying shake always answers "they differ".
        if (playing && g > 2.5 && SystemClock.uptimeMillis() - roundStart > 500) {
            answer(false);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    protected void onDestroy() {
        if (timer != null) timer.cancel();
        super.onDestroy();
    }
}
