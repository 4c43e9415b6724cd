/*
 * Runs a digit-memory game. A string of random digits is shown for about three seconds, then
 * hidden so the player can type it back. The fields num, scoreN, time and high_Score carry the
 * round's state between methods. onCreate binds the views, requests ads and calls bSetUp to reset.
 * The start button calls refresh, which adds one digit and starts Mtimer; when the timer ends, the
 * answer field appears. submit then either scores the match and calls refresh for a longer string,
 * or calls lose to show the end panel, and the best score is kept in SharedPreferences.
 */
package mathgame;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import mathworkout.R;

public class BrainActivity extends Activity {
    TextView number, score, high_score, timer,finalScore;
    EditText answer;
    /**
     * scoreN counts correct recalls in the current game; time is the countdown value shown in the
     * timer view; add holds the digit most recently appended.
     */
    int add, time, scoreN = 0;
    /**
     * The digit sequence the player must reproduce, grown by one character on each refresh.
     */
    String num;
    LinearLayout the_number, answerL, startL, end;
    long  high_Score;
    SharedPreferences sharedPref;
    /**
     * bSetUp ignores its View argument, so this field only fills that parameter.
     */
    View v;
    TextView t1, t2;
    Button submit, start;
    AdView adview;
    InterstitialAd interstitialAd;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brain);
        //get AdMob banner overlay
        //make a list of supported devices to test the AdMob ads



        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        adview=findViewById(R.id.adview);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();  // regular ad
        adview.loadAd(adRequest);

        // The interstitial is requested here so that bSetUp can show it, which it does only once
        // isLoaded reports true.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID"); //full screen ad
        AdRequest request = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();  // full screen ad,
        interstitialAd.loadAd(request);

        number = findViewById(R.id.number);
        score = findViewById(R.id.score);
        high_score = findViewById(R.id.high_score);
        timer = findViewById(R.id.timer);
        answer = findViewById(R.id.answerM);
        the_number = findViewById(R.id.the_number);
        answerL = findViewById(R.id.answerL);
        end = findViewById(R.id.end);
        finalScore = findViewById(R.id.finalScore);
        // The preference file and the key share one name; the default of 0 gives a high score of 0
        // on the first run.
        sharedPref = getSharedPreferences("Memory High Score", Context.MODE_PRIVATE);
        high_Score = sharedPref.getInt("Memory High Score", 0);
        t1 = findViewById(R.id.t1);
        t2 = findViewById(R.id.t2);
        submit = findViewById(R.id.button2);
        start = findViewById(R.id.start);
        startL=findViewById(R.id.startL);
        // Must come after every findViewById call and after both ad objects exist, because bSetUp
        // touches all of them.
        bSetUp(v);



        //preventing text selection, copy, paste etc in the EditText
        answer.setTextIsSelectable(false);
        // Returning false from onCreateActionMode cancels the selection action mode, so no cut,
        // copy or paste menu opens on the answer field.
        answer.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
        }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });

        // bSetUp has already cleared num, so the first refresh starts the game with a single
        // digit.
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startL.setVisibility(View.GONE);
                the_number.setVisibility(View.VISIBLE);
                answerL.setVisibility(View.GONE);
                refresh();
            }
        });

    }


    //Method for the timer that displays the numbers for 3 seconds
    public void Mtimer() {
        // refresh sets time to 4 before this runs, and each tick decrements it so the display
        // counts down. onFinish writes "0" no matter how many ticks actually fired.
        new CountDownTimer(3000, 1000) {  //ticks every second

            public void onTick(long millisUntilFinished) {
                time--;
                timer.setText(Integer.toString(time));

            }

            // Re-enables the answer field that submit disabled, so input is only possible after
            // the digits are hidden.
            public void onFinish() {
                the_number.setVisibility(View.GONE);
                answerL.setVisibility(View.VISIBLE);
                answer.setEnabled(true);
                timer.setText("0");

            }
        }.start();
    }

    /**
     * Resets the game to its start screen and sets fonts and text sizes; the View parameter is not
     * read.
     */
    public void bSetUp(View view) {
        the_number.setVisibility(View.GONE);
        answerL.setVisibility(View.GONE);
        end.setVisibility(View.GONE);
        startL.setVisibility(View.VISIBLE);
        time = 4;
        num = "";
        scoreN = 0;

        /*Use different Fonts for all the Game elements.*/

        Typeface digitalFont = Typeface.createFromAsset(getAssets(), "fonts/digital-7.ttf");
        Typeface comicFont = Typeface.createFromAsset(getAssets(), "fonts/comic2.ttf");
        Typeface monoFont = Typeface.createFromAsset(getAssets(), "fonts/MostlyMono.ttf");




        timer.setTypeface(digitalFont);
        number.setTypeface(monoFont);
        score.setTypeface(digitalFont);
        high_score.setTypeface(digitalFont);
        t1.setTypeface(comicFont);
        t2.setTypeface(comicFont);
        submit.setTypeface(comicFont);
        finalScore.setTypeface(monoFont);

        //adjusting text size, dependent on screen width
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        // Sizes scale with the full screen width in pixels. At 1080 px, score and high_score get
        // 90 px, timer and number 135 px, t1 and t2 77 px (integer division), and finalScore 108
        // px.
        score.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 12);
        timer.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 8);
        high_score.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 12);
        number.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 8);
        t1.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 14);
        t2.setTextSize(TypedValue.COMPLEX_UNIT_PX,width/14);
        finalScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 10);


        if(interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        //loading adMob ad
        if(!adview.isActivated())
        {
        // A fresh banner is requested whenever the ad view is not in the activated state.
        AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("YOUR_TEST_DEVICE_ID").build();
        adview.loadAd(adRequest);
        }
    }

    /**
     * Appends one digit from 0 to 9, because Math.random()*10 truncates to that range. For
     * example, "47" plus 2 becomes "472". A leading 0 is kept because num is a String, not a
     * number.
     */
    public void refresh() {

        add = (int) (Math.random() * 10);
        num += add;
        number.setText(num);
        time = 4;
        timer.setText(Integer.toString(time));
        the_number.setVisibility(View.VISIBLE);
        answerL.setVisibility(View.GONE);
        high_score.setText("High Score: " + high_Score);
        answer.setText("");
        score.setText("Score: " + Integer.toString(scoreN));
        Mtimer();

    }
    /**
     * Credits ten times the score to the achievements total (7 correct gives 70) and then shows
     * the end panel. num is not cleared here; bSetUp does that.
     */
    public void lose() {

        //adding to total and updating achievements
        AchievementsHelper.addToTotal(scoreN*10, this);
        AchievementsHelper.achievementsUpdate(this);

        //displaying end page with the final score
        the_number.setVisibility(View.GONE);
        answerL.setVisibility(View.GONE);
        end.setVisibility(View.VISIBLE);
        finalScore.setText("Your Score: " + Integer.toString(scoreN));
        // Reset after the final score text has been built from it.
        scoreN = 0;

    }

    /**
     * Disables input at once so the answer cannot change while it is checked. Anything but an
     * exact string match, including a trailing space, ends the game through lose.
     */
    public void submit(View view) {

        answer.setEnabled(false);

        if (answer.getText().toString().equals(num)) {
            scoreN++;
            // Using >= means a tie with the stored best is also written. commit writes
            // synchronously on the UI thread before refresh starts the next, longer string.
            if (scoreN >= high_Score) {
                //scoreN will always be more or equal to the high_score
                sharedPref.edit().putInt("Memory High Score", scoreN).commit();
                high_Score= scoreN;
            }
            refresh();
        } else {
            lose();
        }

    }

}
