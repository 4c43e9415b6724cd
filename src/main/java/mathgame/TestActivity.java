/*
 * Runs a one-minute quiz built from the intent extras signs, level, min and max. setUp() shows the
 * first question and starts the 60-second timer. Each answer button reaches onClick(), which
 * checks the button's text against the answer, updates the score and the per-operator count, and
 * always moves on with next(). The timer's finish calls end(). end() inserts a row through
 * SakilaContract.MySqliteDb, updates the best kept in SharedPreferences, and reports to
 * AchievementsHelper. The play-again button calls setUp() again.
 */
package mathgame;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import mathworkout.R;

/**
 * The practice test: one minute of questions with the chosen operators and level. A right answer
 * scores 10 and counts for its operator; at the end the score is saved in scoreList and as the
 * best for these operators and level.
 */
public class TestActivity extends Activity implements View.OnClickListener {
    TextView questionT, scoreT, timeT, rangeT, final_score;
    Button[] answers;
    LinearLayout all, end;
    String signs;
    int level, score, right;
    Question question;
    CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        questionT = findViewById(R.id.questionT);
        scoreT = findViewById(R.id.score);
        timeT = findViewById(R.id.time);
        rangeT = findViewById(R.id.max);
        final_score = findViewById(R.id.final_score);
        all = findViewById(R.id.all);
        end = findViewById(R.id.end);
        answers = new Button[]{findViewById(R.id.a1), findViewById(R.id.a2), findViewById(R.id.a3), findViewById(R.id.a4)};

        Intent in = getIntent();
        signs = in.getStringExtra("signs");
        // The level arrives as a string; a missing or non-numeric extra throws
        // NumberFormatException here.
        level = Integer.valueOf(in.getStringExtra("level"));
        // min and max are only shown as the range text; the questions themselves get just the
        // level and signs.
        rangeT.setText(in.getStringExtra("min") + " - " + in.getStringExtra("max"));

        Typeface eraser = Typeface.createFromAsset(getAssets(), "fonts/EraserDust.ttf");
        Typeface comic = Typeface.createFromAsset(getAssets(), "fonts/comic2.ttf");
        questionT.setTypeface(eraser);
        questionT.setTextSize(40);
        final_score.setTypeface(comic);
        for (Button b : answers) {
            b.setTypeface(comic);
            b.setOnClickListener(this);
        }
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
        right = 0;
        scoreT.setText("Score: " + score);
        end.setVisibility(View.GONE);
        all.setVisibility(View.VISIBLE);
        next();
        // Each setUp() starts a new timer and stores it in the field that onDestroy cancels.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                timeT.setText("" + l / 1000);
            }

            @Override
            public void onFinish() {
                end();
            }
        }.start();
    }

    public void next() {
        question = new Question(level, signs);
        // Shows the question as, for example, "7 + 5 = ?".
        questionT.setText(question.getF1() + " " + question.getSign() + " " + question.getF2() + " = ?");
        int[] options = question.getOptions();
        // The options array must hold at least as many entries as there are buttons.
        for (int i = 0; i < answers.length; i++) {
            answers[i].setText(String.valueOf(options[i]));
        }
    }

    @Override
    public void onClick(View v) {
        // Compares the button's text with the answer written as a decimal string.
        if (((Button) v).getText().toString().equals(String.valueOf(question.getAnswer()))) {
            score += 10;
            right++;
            // Each operator has its own counter: a right "+" answer increments the key "+count" in
            // the preferences file of the same name.
            String count = question.getSign() + "count";
            SharedPreferences counts = getSharedPreferences(count, MODE_PRIVATE);
            counts.edit().putInt(count, counts.getInt(count, 0) + 1).apply();
            scoreT.setText("Score: " + score);
        }
        // A new question follows a wrong tap as well, so a miss costs only time.
        next();
    }

    public void end() {
        // The helper creates scoreList the first time the database is opened, so the insert works
        // on a fresh install.
        SQLiteDatabase db = new SakilaContract.MySqliteDb(getApplicationContext()).getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("level", level);
        row.put("signs", signs);
        row.put("score", score);
        db.insert("scoreList", null, row);
        db.close();

        // Building the key from the operators and the level gives each such combination its own
        // best score.
        String best = signs + getString(R.string.saved_high_score) + level;
        SharedPreferences bestScore = getSharedPreferences(best, MODE_PRIVATE);
        if (score > bestScore.getInt(best, 0)) {
            bestScore.edit().putInt(best, score).commit();
        }
        // The total grows by right answers times level, not by the score: 15 right at level 3 add
        // 45.
        AchievementsHelper.addToTotal(right * level, this);
        AchievementsHelper.achievementsUpdate(this);

        all.setVisibility(View.GONE);
        end.setVisibility(View.VISIBLE);
        final_score.setText("Your Score: " + score);
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }
}
