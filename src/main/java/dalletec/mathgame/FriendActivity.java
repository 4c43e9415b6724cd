/*
 * A two-player math duel on one screen: two mirrored halves each show the same question and four
 * answer buttons, and the friend's half is rotated so it faces the other side of the device.
 * onCreate wires the views and listeners, and setUp puts everything into a locked "Ready?" state.
 * The Start button runs a countdown, then unlocks the buttons and calls refresh for the first
 * question. Each tap locks all eight buttons, scores, flashes the button, and after the fade calls
 * refresh again; refresh either asks a new question or calls end once a score reaches maxScore.
 * State shared across these steps is q, the two scores, time and the unlock timer.
 */
package dalletec.mathgame;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import mathgame.AchievementsHelper;
import mathgame.Level;
import mathgame.Question;

import pl.droidsonroids.gif.GifImageView;

/**
 * Buttons a1 to a4, and fields ending in F, belong to the friend's rotated half; b1 to b4, and
 * fields ending in M, belong to the player's own half.
 */
public class FriendActivity extends Activity {

    Button a1, a2, a3, a4, b1, b2, b3, b4, again;
    TextView  winM, winF, questionM,  loseF,loseM, questionF,finalSM,finalSF;
    LinearLayout end, endM,endF, me, friend, questionML, questionFL;
    GifImageView myFireworks, friendFireworks;
    /**
     * Current question; every answer tap compares its button text with q.getAnswer(), and refresh
     * replaces it after each tap.
     */
    Question q;
    /**
     * Both start at zero and are reset in setUp; the match ends as soon as either reaches
     * maxScore.
     */
    int scoreF, scoreM;
    /**
     * Number of finished matches, read from preferences in onCreate and written back, incremented,
     * at the end of each match.
     */
    int friendly_count;
    TextView scoreMT, scoreFT,timeToStart;
    Button start;
    Animation fade_in;
    SharedPreferences sharedPref;
    /**
     * Pending re-enable timer from the last tap, kept in a field so disable can cancel it.
     */
    CountDownTimer unlock;
    /**
     * Shown as the countdown number and lowered by the Start timer down to zero, so setUp must put
     * it back to 4 before the next match.
     */
    int time =4 ;// (X+1) seconds until start

    /**
     * With 10, a match lasts at least 10 and at most 19 questions, since every tap gives exactly
     * one point to one side.
     */
    final int maxScore = 10;


    /**
     * The question built here uses the level selected at construction time, but refresh replaces
     * it before the first question is shown.
     */
    public FriendActivity() {
        scoreF = 0;
        scoreM = 0;
        q = new Question(Level.selected_level,"X-+÷");
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend);

        a1 = findViewById(R.id.a1);
        a2 = findViewById(R.id.a2);
        a3 = findViewById(R.id.a3);
        a4 = findViewById(R.id.a4);
        b1 = findViewById(R.id.b1);
        b2 = findViewById(R.id.b2);
        b3 = findViewById(R.id.b3);
        b4 = findViewById(R.id.b4);
        endM = findViewById(R.id.endM);
        endF =findViewById(R.id.endF);
        winM = findViewById(R.id.winM);
        winF = findViewById(R.id.winF);
        again = findViewById(R.id.again);
        loseF=findViewById(R.id.LoseF);
        loseM=findViewById(R.id.LoseM);
        finalSM=findViewById(R.id.finalSM);
        finalSF=findViewById(R.id.finalSF);
        myFireworks = findViewById(R.id.fireworksMe);
        friendFireworks = findViewById(R.id.fireworksFriend);
        questionM = findViewById(R.id.questionM);
        questionF = findViewById(R.id.questionF);
        scoreFT = findViewById(R.id.scoreF);
        scoreMT =findViewById(R.id.scoreM);
        start = findViewById(R.id.start);
        end = findViewById(R.id.end);
        timeToStart = findViewById(R.id.startTime);
        questionML = findViewById(R.id.questionML);
        questionFL = findViewById(R.id.questionFL);

        // shared preference for data persistence
        sharedPref =
                getSharedPreferences("Friendly Count", MODE_PRIVATE);
        // Defaults to 0 when no match has been finished yet.
        friendly_count =
                sharedPref.getInt("Friendly Count", 0);

        // Play again reuses this activity and just calls setUp, so friendly_count keeps its
        // in-memory value between matches.
        again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUp();
            }
        });


        fade_in = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);

        friend = findViewById(R.id.friend);
        me = findViewById(R.id.me);
        // Turning the friend's half upside down lets the second player read it from the opposite
        // side of the device.
        friend.setRotation(180);

        // Listeners are attached once here; setUp below only changes visibility, texts and enabled
        // state, so they stay valid across restarts.
        friendListeners();
        meListeners();
        disable(false); // disable now
        myFont();
        setUp();
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start.setVisibility(View.GONE);
                // Shows the starting value 4 before the first tick lowers it.
                timeToStart.setText(String.valueOf(time));
                timeToStart.setVisibility(View.VISIBLE);

                // Each onTick lowers time by one, and the game begins on the tick where it reaches
                // zero, not in onFinish. Any later tick only changes the hidden countdown text.
                new CountDownTimer(5000,1000){
                    @Override
                    public void onTick(long millisUntilFinished) {
                        time -=1;
                        timeToStart.setText(String.valueOf(time));
                        if(time ==0){
                            timeToStart.setVisibility(View.GONE);
                            scoreFT.setVisibility(View.VISIBLE);
                            scoreMT.setVisibility(View.VISIBLE);
                            // Unlocking before refresh is harmless because the buttons still show
                            // empty text from setUp until refresh fills them in the next step.
                            enable();
                            refresh();
                        }

                    }

                    @Override
                    public void onFinish() {

                    }
                }.start();
            }
        });
        // The hint appears only when the level is 1.
        if(Level.selected_level == 1)
            Toast.makeText(FriendActivity.this,"You may change the level in the home screen",Toast.LENGTH_SHORT).show();
    }

    public void setUp(){
        // Returns the screen to the pre-match state, whether it is called from onCreate or from
        // the play again button.
        questionML.setVisibility(View.VISIBLE);
        questionFL.setVisibility(View.VISIBLE);
        // Scores stay hidden until the countdown reaches zero.
        scoreFT.setVisibility(View.GONE);
        scoreMT.setVisibility(View.GONE);
        friend.setVisibility(View.VISIBLE);
        me.setVisibility(View.VISIBLE);
        start.setVisibility(View.VISIBLE);

        end.setVisibility(View.GONE);
        endF.setVisibility(View.GONE);
        endM.setVisibility(View.GONE);
        winM.setVisibility(View.GONE);
        winF.setVisibility(View.GONE);
        scoreF =0;
        scoreM=0;
        scoreFT.setText(String.valueOf(scoreF));
        scoreMT.setText(String.valueOf(scoreM));
        friendFireworks.setVisibility(View.GONE);
        myFireworks.setVisibility(View.GONE);
        loseF.setVisibility(View.GONE);
        loseM.setVisibility(View.GONE);
        // Blank answer texts cannot equal any answer string, so a tap before the first question
        // could not score even if a button were enabled.
        a1.setText("");
        a2.setText("");
        a3.setText("");
        a4.setText("");
        b1.setText("");
        b2.setText("");
        b3.setText("");
        b4.setText("");
        questionF.setText("Ready?");
        questionM.setText("Ready?");
        // Also cancels any unlock still pending from the last tap of the previous match, so
        // nothing is tappable before Start.
        disable(false); //disable until start


        time = 4;
    }


    public void end(){


        // Hides both play areas and shows the result panels with the final scores.
        questionML.setVisibility(View.GONE);
        questionFL.setVisibility(View.GONE);
        me.setVisibility(View.GONE);
        friend.setVisibility(View.GONE);
        end.setVisibility(View.VISIBLE);
        endM.setVisibility(View.VISIBLE);
        endF.setVisibility(View.VISIBLE);

        // display score
        finalSF.setText(String.valueOf(scoreF));
        finalSM.setText(String.valueOf(scoreM));

        // The last tap's unlock timer may already have re-enabled the buttons if the fade
        // outlasted it; this locks them again either way.
        disable(false);

        // The friend wins only when scoreF equals maxScore; every other case is shown as a win for
        // the player's half.
        if(scoreF == maxScore){ //win friend
            friendFireworks.setVisibility(View.VISIBLE);
            winF.setVisibility(View.VISIBLE);
            loseM.setVisibility(View.VISIBLE);
            // Winner's score is drawn in the greenEdge color resource and the loser's in red;
            // setUp does not reset these colors, but end sets both each time.
            finalSF.setTextColor(getResources().getColor(R.color.greenEdge));
            finalSM.setTextColor(Color.RED);


        }
        else{ //won me
            myFireworks.setVisibility(View.VISIBLE);
            winM.setVisibility(View.VISIBLE);
            loseF.setVisibility(View.VISIBLE);
            finalSM.setTextColor(getResources().getColor(R.color.greenEdge));
            finalSF.setTextColor(Color.RED);
        }



        // shared prefrence for data persistance
        friendly_count++;
        // apply() writes the counter in the background; the same key serves as both file name and
        // entry name.
        sharedPref.edit().putInt("Friendly Count", friendly_count).apply();
        // update achievements
        AchievementsHelper.achievementsUpdate(FriendActivity.this);

    }


    public void refresh(){
        // Example: at 9 to 4, a correct friend tap makes it 10 to 4, and the refresh that runs
        // after the fade calls end instead of asking another question.
        if(scoreF < maxScore && scoreM < maxScore) {
            q = new Question(Level.selected_level,"X-+÷");
            questionM.setText(q.getF1() + " " + q.getSign() + " " + q.getF2() + " = ?");
            questionF.setText(q.getF1() + " " + q.getSign() + " " + q.getF2() + " = ?");

            // Both halves get the same four options in the same order, so a1 and b1 always show
            // the same value; this relies on getOptions returning at least four entries.
            int[] a = q.getOptions();
            a1.setText(String.valueOf(a[0]));
            a2.setText(String.valueOf(a[1]));
            a3.setText(String.valueOf(a[2]));
            a4.setText(String.valueOf(a[3]));
            b1.setText(String.valueOf(a[0]));
            b2.setText(String.valueOf(a[1]));
            b3.setText(String.valueOf(a[2]));
            b4.setText(String.valueOf(a[3]));
        }
        else
            end();



    }

    /**
     * Scores a correct friend tap and colors that button green; only a1's listener calls it, while
     * a2 to a4 do the same steps inline.
     */
    public void  friendWins(Button a){
        scoreF ++;
        scoreFT.setText(String.valueOf(scoreF));
        a.setBackgroundResource(R.drawable.green);

    }




    public void friendListeners(){
        // Each friend button follows the same steps: lock all buttons, judge the tapped text,
        // score one side, flash the button, then after the fade restore it and call refresh.
        a1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Locking all eight buttons right away means only the first tap on a question
                // counts; disable(true) also schedules a re-enable after 1500 ms.
                disable(true);//disable
                
                // Judged by text: with an answer of 12, only a button showing "12" is correct.
                if(a1.getText().toString().equals(String.valueOf(q.getAnswer()))) {
                    friendWins(a1);
                }

                else{
                    // A wrong tap gives the point to the opponent instead of taking one from the
                    // tapper.
                    scoreM ++;
                    scoreMT.setText(String.valueOf(scoreM));
                    a1.setBackgroundResource(R.drawable.red);
                }


                a1.startAnimation(fade_in);
                // Tick and total both equal the fade length, so only onFinish matters; it fires
                // about when the fade animation ends.
                new CountDownTimer(fade_in.getDuration(),fade_in.getDuration()){

                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        a1.clearAnimation();
                        // Restores the normal background that the green or red marker replaced.
                        a1.setBackgroundResource(R.drawable.friend_button);
                        // Moves on to the next question, or to the result screen if a score has
                        // reached maxScore.
                        refresh();
                    }
                }.start();
            }
        });


        a2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                disable(true);

                // Same scoring as friendWins, written inline for this button.
                if(a2.getText().toString().equals(String.valueOf(q.getAnswer()))) {
                    scoreF++;
                    scoreFT.setText(String.valueOf(scoreF));
                    a2.setBackgroundResource(R.drawable.green);
                }
                else{
                    scoreM ++;
                    scoreMT.setText(String.valueOf(scoreM));
                    a2.setBackgroundResource(R.drawable.red);
                }


                a2.startAnimation(fade_in);
                new CountDownTimer(fade_in.getDuration(),fade_in.getDuration()){

                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        a2.clearAnimation();
                        a2.setBackgroundResource(R.drawable.friend_button);
                        refresh();
                    }
                }.start();
            }
        });

        a3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                disable(true);
                
                // Same text comparison as for a1, so duplicate option values would both count as
                // correct.
                if(a3.getText().toString().equals(String.valueOf(q.getAnswer()))) {
                    scoreF++;
                    scoreFT.setText(String.valueOf(scoreF));
                    a3.setBackgroundResource(R.drawable.green);
                }
                else{
                    scoreM ++;
                    scoreMT.setText(String.valueOf(scoreM));
                    a3.setBackgroundResource(R.drawable.red);
                }


                a3.startAnimation(fade_in);
                new CountDownTimer(fade_in.getDuration(),fade_in.getDuration()){

                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        a3.clearAnimation();
                        a3.setBackgroundResource(R.drawable.friend_button);
                        refresh();
                    }
                }.start();
            }
        });

        a4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                disable(true);
                // A correct tap on a4 raises scoreF; a wrong one raises scoreM.
                if(a4.getText().toString().equals(String.valueOf(q.getAnswer()))) {
                    scoreF++;
                    scoreFT.setText(String.valueOf(scoreF));
                    a4.setBackgroundResource(R.drawable.green);
                }
                else{
                    scoreM ++;
                    scoreMT.setText(String.valueOf(scoreM));
                    a4.setBackgroundResource(R.drawable.red);
                }


                a4.startAnimation(fade_in);
                new CountDownTimer(fade_in.getDuration(),fade_in.getDuration()){

                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        a4.clearAnimation();
                        a4.setBackgroundResource(R.drawable.friend_button);
                        refresh();
                    }
                }.start();
            }
        });
    }

    public void meListeners(){

        // Mirror of friendListeners with the roles swapped: a correct tap on b1 to b4 scores for
        // the player, and a wrong one scores for the friend.
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                disable(true);

                // Matches the answer by text, exactly as the friend's buttons do.
                if(b1.getText().toString().equals(String.valueOf(q.getAnswer()))) {
                    scoreM++;
                    scoreMT.setText(String.valueOf(scoreM));
                    b1.setBackgroundResource(R.drawable.green);
                }
                else{
                    // The player's mistake is the friend's point.
                    scoreF ++;
                    scoreFT.setText(String.valueOf(scoreF));
                    b1.setBackgroundResource(R.drawable.red);
                }


                b1.startAnimation(fade_in);
                new CountDownTimer(fade_in.getDuration(),fade_in.getDuration()){

                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        b1.clearAnimation();
                        // The player's buttons go back to the same friend_button background as the
                        // friend's.
                        b1.setBackgroundResource(R.drawable.friend_button);
                        refresh();
                    }
                }.start();
            }
        });

        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                disable(true);
                
                if(b2.getText().toString().equals(String.valueOf(q.getAnswer()))) {
                    scoreM++;
                    scoreMT.setText(String.valueOf(scoreM));
                    b2.setBackgroundResource(R.drawable.green);
                }
                else{
                    scoreF ++;
                    scoreFT.setText(String.valueOf(scoreF));
                    b2.setBackgroundResource(R.drawable.red);
                }


                b2.startAnimation(fade_in);
                new CountDownTimer(fade_in.getDuration(),fade_in.getDuration()){

                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        b2.clearAnimation();
                        b2.setBackgroundResource(R.drawable.friend_button);
                        refresh();
                    }
                }.start();
            }
        });

        b3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                disable(true);
                
                // Any tap on either half locks both halves, so the two players race for each
                // question.
                if(b3.getText().toString().equals(String.valueOf(q.getAnswer()))) {
                    scoreM++;
                    scoreMT.setText(String.valueOf(scoreM));
                    b3.setBackgroundResource(R.drawable.green);
                }
                else{
                    scoreF ++;
                    scoreFT.setText(String.valueOf(scoreF));
                    b3.setBackgroundResource(R.drawable.red);
                }


                b3.startAnimation(fade_in);
                new CountDownTimer(fade_in.getDuration(),fade_in.getDuration()){

                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        b3.clearAnimation();
                        b3.setBackgroundResource(R.drawable.friend_button);
                        refresh();
                    }
                }.start();
            }
        });

        b4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                disable(true);
                
                // A correct b4 tap raises scoreM; a wrong one raises scoreF.
                if(b4.getText().toString().equals(String.valueOf(q.getAnswer()))) {
                    scoreM++;
                    scoreMT.setText(String.valueOf(scoreM));
                    b4.setBackgroundResource(R.drawable.green);
                }
                else{
                    scoreF ++;
                    scoreFT.setText(String.valueOf(scoreF));
                    b4.setBackgroundResource(R.drawable.red);
                }


                b4.startAnimation(fade_in);
                new CountDownTimer(fade_in.getDuration(),fade_in.getDuration()){

                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        b4.clearAnimation();
                        b4.setBackgroundResource(R.drawable.friend_button);
                        // Each of the eight listeners ends in this same refresh call after the
                        // fade.
                        refresh();
                    }
                }.start();
            }
        });
    }



    // help method - disable buttons on touch until the animation is finished
    public void disable(boolean wait){
        // With wait false the buttons stay locked until someone calls enable; with wait true they
        // unlock by themselves after 1500 ms.
        a1.setEnabled(false);
        a2.setEnabled(false);
        a3.setEnabled(false);
        a4.setEnabled(false);
        b1.setEnabled(false);
        b2.setEnabled(false);
        b3.setEnabled(false);
        b4.setEnabled(false);
        // A pending unlock is cancelled, so the end of a match or a restart keeps the buttons
        // locked until Start.
        if(unlock != null) unlock.cancel();

        if(wait) {//countdown timer
            // This timer runs separately from the fade timer that calls refresh, so the next
            // question and the unlock are not tied to each other.
            unlock = new CountDownTimer(1500, 1500) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    enable();
                }
            }.start();
        }
    }

    // help method - enable buttons until touch
    public void enable(){
        // Called by the Start countdown when it reaches zero and by the unlock timer in disable.
        a1.setEnabled(true);
        a2.setEnabled(true);
        a3.setEnabled(true);
        a4.setEnabled(true);
        b1.setEnabled(true);
        b2.setEnabled(true);
        b3.setEnabled(true);
        b4.setEnabled(true);
    }

    public void myFont(){
        // Fonts are loaded from the app's assets; createFromAsset throws if a file is missing, and
        // this runs once from onCreate.
        Typeface questionFont = Typeface.createFromAsset(getAssets(), "fonts/EraserDust.ttf");
        Typeface comicFont = Typeface.createFromAsset(getAssets(), "fonts/comic2.ttf");
        Typeface monoFont = Typeface.createFromAsset(getAssets(), "fonts/MostlyMono.ttf");

        a1.setTypeface(monoFont);
        a2.setTypeface(monoFont);
        a3.setTypeface(monoFont);
        a4.setTypeface(monoFont);
        b1.setTypeface(monoFont);
        b2.setTypeface(monoFont);
        b3.setTypeface(monoFont);
        b4.setTypeface(monoFont);

        questionM.setTypeface(questionFont);
        questionF.setTypeface(questionFont);
        timeToStart.setTypeface(comicFont);
        scoreFT.setTypeface(comicFont);
        scoreMT.setTypeface(comicFont);
        winM.setTypeface(comicFont);
        winF.setTypeface(comicFont);
        loseM.setTypeface(comicFont);
        loseF.setTypeface(comicFont);
        // Lose labels are always red, while end sets the final score colors separately for each
        // match.
        loseM.setTextColor(Color.RED);
        loseF.setTextColor(Color.RED);
        finalSF.setTypeface(comicFont);
        finalSM.setTypeface(comicFont);
    }



}
