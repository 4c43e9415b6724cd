/*
 * Runs a timed ten-question arithmetic test for one level and keeps that level's best score and
 * time. onCreate reads the level from the launching intent, loads the stored best and waits for
 * the start button. start() reveals the question, starts the clock and asks the first question
 * through refresh(). Each go tap compares the typed answer with the current Question, counts it as
 * right or wrong and calls refresh(). After ten questions refresh() calls end() to save records,
 * add points to the shared total, report to Play Games and show the result, and setUp() resets the
 * screen for another round.
 */
package mathgame;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.games.Games;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import mathgame.MainScreen.SigningInController;

import mathworkout.R;

import pl.droidsonroids.gif.GifImageView;

public class AllTestActivity extends Activity {
    TextView f1,f2,sign,best,timeT,levelT,
            answer,rightT, signsT, equal, final_score, gameOver,wrongT,newBestT,start;
    ImageView like,unlike,clock;
    Time time;
    Button go,n0,n1,n2,n3,n4,n5,n6,n7,n8,n9,c,again;
    LinearLayout end,all,newBestL;
    GifImageView fireworks;
    /**
     * The question now on screen; the go button checks answers against it, and refresh() compares
     * the next question with it to avoid an immediate repeat.
     */
    Question myQ;
    List<Button> ns;
    long totalI;
    Time tBest;
    SharedPreferences timeBest,total,scoreBest;
    CountDownTimer ct;
    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Right and wrong answers in the current round; setUp() sets both back to 0.
     */
    int right;
    int wrong;
    /**
     * questionN counts questions shown in this round, from 1 to 10; highScore is the stored best
     * count of right answers for this level.
     */
    int max=10,questionN,highScore;
    int min=0;
    int level=1;
    /**
     * Set by end() when the round beats the stored best; it only decides whether the fireworks
     * panel is shown.
     */
    boolean newHighScore;

    /**
     * Operator characters passed to every Question.
     */
    final String signs = "+-X\u00f7";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_test);
        answer=findViewById(R.id.answer);
        newBestT=findViewById(R.id.newBest);
        rightT=findViewById(R.id.rightAnswered);
        wrongT=findViewById(R.id.wrongAnswered);
        like = findViewById(R.id.like);
        unlike = findViewById(R.id.unlike);
        clock=findViewById(R.id.imageView);
        equal=findViewById(R.id.equal);
        timeT=findViewById(R.id.time);
        levelT=findViewById(R.id.level);
        signsT=findViewById(R.id.signsT);
        go=findViewById(R.id.button);
        f1=findViewById(R.id.f1);
        f2=findViewById(R.id.f2);
        sign=findViewById(R.id.sign);
        gameOver=findViewById(R.id.game_over);
        ns=new ArrayList<>();
        n0=findViewById(R.id.n0);
        n1=findViewById(R.id.n1);
        n2=findViewById(R.id.n2);
        n3=findViewById(R.id.n3);
        n4=findViewById(R.id.n4);
        n5=findViewById(R.id.n5);
        n6=findViewById(R.id.n6);
        n7=findViewById(R.id.n7);
        n8=findViewById(R.id.n8);
        n9=findViewById(R.id.n9);
        c=findViewById(R.id.c);
        best=findViewById(R.id.best);
        end=findViewById(R.id.end);
        all=findViewById(R.id.all);
        final_score=findViewById(R.id.final_score);
        fireworks=findViewById(R.id.fireworks);
        again=findViewById(R.id.play_again);
        newBestL=findViewById(R.id.fireworksL);
        start=findViewById(R.id.start);
        time=new Time();
        Intent in= getIntent();
        // Each extra arrives as a string and is parsed here, so a missing or non-numeric level,
        // max or min throws NumberFormatException and onCreate fails.
        level=Integer.valueOf(in.getStringExtra("level"));
        max=Integer.valueOf(in.getStringExtra("max"));
        min=Integer.valueOf(in.getStringExtra("min"));
        // Best score and best time live in per-level files whose key matches the file name, for
        // example testAllS5 and testAllT5 for level 5, the same names AchievementsHelper reads.
        scoreBest=getSharedPreferences("testAllS"+level,MODE_PRIVATE);
        timeBest=getSharedPreferences("testAllT"+level,MODE_PRIVATE);
        highScore=scoreBest.getInt("testAllS"+level,0);
        tBest=new Time(timeBest.getString("testAllT"+level,"0:0:0"));
        levelT.setText("Level "+level);
        int width= Resources.getSystem().getDisplayMetrics().widthPixels;
        start.setLayoutParams(new LinearLayout.LayoutParams(width/8,width/8));
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(AllTestActivity.this);
        Bundle practice=new Bundle();
        practice.putString(FirebaseAnalytics.Param.ITEM_ID,"practice");
        practice.putString(FirebaseAnalytics.Param.ITEM_NAME,"practice_activity");
        practice.putString(FirebaseAnalytics.Param.CONTENT_TYPE,"Game");
        mFirebaseAnalytics.logEvent("Test_Activity",practice);
        total=getSharedPreferences("total",MODE_PRIVATE);
        // The running total is loaded once here, raised in memory by end() and written back there;
        // a missing value starts at 0.
        totalI=total.getLong("total",0);
        setUp();
        myFont();

        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps count only while a question is visible, so presses before start() are
                // ignored.
                if(f1.getVisibility()==View.VISIBLE){
                    // The typed text must match the answer's decimal form exactly: with answer 7,
                    // an input of 07 or an empty field counts as wrong.
                    if(answer.getText().toString().equals(Integer.toString(myQ.getAnswer()))){
                        right++;
                        rightT.setText(""+right);
                    }else{
                        wrong++;
                        wrongT.setText(""+wrong);
                    }
                    // Right or wrong, the next question follows at once; there is no second try.
                    refresh();
                }
            }
        });

        again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUp();
            }
        });
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start();
            }
        });
    }

    public void start(){
        start.setVisibility(View.GONE);
        f1.setVisibility(View.VISIBLE);
        f2.setVisibility(View.VISIBLE);
        sign.setVisibility(View.VISIBLE);
        equal.setVisibility(View.VISIBLE);
        answer.setVisibility(View.VISIBLE);
        // Ticks every 100 ms, and each tick advances the Time by one step. When the five minute
        // timer finishes it starts again, so the clock keeps running until end() or onDestroy
        // cancels it.
        ct=new CountDownTimer(5000*60, 100){

            @Override
            public void onTick(long l) {
                time.add();
                timeT.setText(time.toString());
            }

            @Override
            public void onFinish() {
                ct.start();
            }
        }.start();
        // Asks the first question, which moves questionN from 0 to 1.
        refresh();
    }
    /**
     * Resets the counters and the clock with a fresh Time, hides the question views and shows the
     * start button, so a new round begins only when start is tapped.
     */
    public void setUp(){
        right=0;
        wrong=0;
        questionN=0;
        time=new Time();
        newHighScore=false;
        rightT.setText(""+right);
        wrongT.setText(""+wrong);
        end.setVisibility(View.GONE);
        all.setVisibility(View.VISIBLE);
        f1.setVisibility(View.GONE);
        f2.setVisibility(View.GONE);
        sign.setVisibility(View.GONE);
        equal.setVisibility(View.GONE);
        answer.setVisibility(View.GONE);
        start.setVisibility(View.VISIBLE);
        // The best values are read again so that a record saved by end() shows when the player
        // plays again.
        timeBest=getSharedPreferences("testAllT"+level,MODE_PRIVATE);
        tBest=new Time(timeBest.getString("testAllT"+level,"0:0:0"));
        highScore=scoreBest.getInt("testAllS"+level,0);
        // A round has ten questions, so right answers times 10 is the percentage: 7 right shows
        // 70%.
        best.setText("Best: "+(highScore*10)+"% in "+tBest);
        // Pulses the start button between normal size and 1.4 times, 400 ms each way, repeating
        // without end.
        ObjectAnimator scaleDown = ObjectAnimator.ofPropertyValuesHolder(start,
                PropertyValuesHolder.ofFloat("scaleX", 1.4f),
                PropertyValuesHolder.ofFloat("scaleY", 1.4f));
        scaleDown.setDuration(400);
        scaleDown.setRepeatCount(ObjectAnimator.INFINITE);
        scaleDown.setRepeatMode(ObjectAnimator.REVERSE);

        scaleDown.start();
    }


    public void end(){
        // A higher right count always sets a new best and stores this round's time with it. An
        // equal count sets a new best only if time.isLess(tBest) holds. commit writes
        // synchronously, so setUp reads the new values.
        if(right>highScore){
            scoreBest.edit().putInt("testAllS"+level,right).commit();
            timeBest.edit().putString("testAllT"+level,time.toString()).commit();
            newHighScore=true;
        }else if(right==highScore){
            if(time.isLess(tBest)){
                timeBest.edit().putString("testAllT"+level,time.toString()).commit();
                newHighScore=true;
            }
        }
        end.setVisibility(View.VISIBLE);
        if(newHighScore){
            newBestL.setVisibility(View.VISIBLE);
        }else{
            newBestL.setVisibility(View.GONE);
        }
        newHighScore=false;
        SharedPreferences sp=getSharedPreferences("total",MODE_PRIVATE);
        // Points earned are right answers times level: 8 right on level 3 adds 24. They are saved
        // in the same total file that AchievementsHelper reads.
        totalI+=(right*level);
        sp.edit().putLong("total",totalI).apply();
        all.setVisibility(View.GONE);
        end.setVisibility(View.VISIBLE);
        // Leaderboard submission and achievement checks run only with a connected client;
        // achievementsUpdate reads the best score and total saved just above.
        if(SigningInController.apiClient!=null && SigningInController.apiClient.isConnected()){
            Games.Leaderboards.submitScore(SigningInController.apiClient,
                    getString(R.string.leaderboard_math_masters),totalI);
            achievementsUpdate();
            Toast.makeText(AllTestActivity.this, "Score Submitted", Toast.LENGTH_SHORT).show();
        }
        all.setVisibility(View.GONE);
        final_score.setText("Your Score is "+(right*10)+"%\n in "+time.toString());
        if(ct!=null){
            ct.cancel();
        }
    }
    public void achievementsUpdate(){
        AchievementsHelper.achievementsUpdate(AllTestActivity.this);
    }
    public void refresh() {
        // questionN reaches 10 when the tenth question is shown, so the call made after its answer
        // ends the round. start() shows question 1, and each of the ten go taps moves on, the last
        // one calling end().
        if(questionN==10){
            ct.cancel();
            end();
        }else {
            questionN++;
            Question q1 = new Question(Level.selected_level,signs);
            int x = 0;
            if (myQ != null) {
                // Draws again while the new question has the same two numbers and sign as the
                // previous one, at most five extra times; after that a repeat is kept.
                while (q1.getF1() == myQ.getF1() && q1.getF2() == myQ.getF2() &&
                        q1.getSign() == myQ.getSign() && x < 5) {
                    q1 = new Question(Level.selected_level, signs);
                    x++;
                }
            }
            f1.setText(Integer.toString(q1.getF1()));
            f2.setText(Integer.toString(q1.getF2()));
            sign.setText(Character.toString(q1.getSign()));
            answer.setText("");
            myQ = q1;
        }

    }

    @Override
    protected void onDestroy() {
        // Cancels the timer so its ticks stop updating views after the activity is destroyed.
        if(ct!=null){
            ct.cancel();
        }
        super.onDestroy();
    }

    /**
     * Caps the typed answer at four characters, so the largest answer that can be entered is 9999.
     */
    public boolean tooMuch(){
        if(answer.getText().toString().length()==4){
            return true;
        }
        return false;
    }
    /**
     * The ten digit handlers take a View, the signature Android needs for handlers named in a
     * layout onClick attribute. Each appends its digit unless four characters are already typed.
     */
    public void number1(View v){
        if(!tooMuch()) {
            answer.setText(answer.getText().toString() + "1");
        }
    }
    public void number2(View v){
        if(!tooMuch()) {
            answer.setText(answer.getText().toString() + "2");
        }
    }
    public void number3(View v){
        if(!tooMuch()) {
            answer.setText(answer.getText().toString() + "3");
        }
    }
    public void number4(View v){
        if(!tooMuch()) {
            answer.setText(answer.getText().toString() + "4");
        }
    }
    public void number5(View v){
        if(!tooMuch()) {
            answer.setText(answer.getText().toString() + "5");
        }
    }
    public void number6(View v){
        if(!tooMuch()) {
            answer.setText(answer.getText().toString() + "6");
        }
    }
    public void number7(View v){
        if(!tooMuch()) {
            answer.setText(answer.getText().toString() + "7");
        }
    }
    public void number8(View v){
        if(!tooMuch()) {
            answer.setText(answer.getText().toString() + "8");
        }
    }
    public void number9(View v){
        if(!tooMuch()) {
            answer.setText(answer.getText().toString() + "9");
        }
    }
    public void number0(View v){
        if(!tooMuch()) {
            answer.setText(answer.getText().toString() + "0");
        }
    }
    /**
     * Clears the whole entry, not just the last digit.
     */
    public void delete(View v){
        answer.setText("");
    }
    /**
     * Sizes images and text in pixels from the screen width. On a 1080 pixel wide screen the
     * question text is 135 px, the keypad text 108 px, and the start and again buttons are 135 px
     * squares.
     */
    public void myFont(){
        int width;
        width= Resources.getSystem().getDisplayMetrics().widthPixels;
        Typeface calculator= Typeface.createFromAsset(getAssets(), "fonts/digital-7.ttf");
        Typeface eraser=Typeface.createFromAsset(getAssets(),"fonts/EraserDust.ttf");
        Typeface happy=Typeface.createFromAsset(getAssets(),"fonts/happy.ttf");
        Typeface comic=Typeface.createFromAsset(getAssets(),"fonts/comic2.ttf");

        start.setLayoutParams(new LinearLayout.LayoutParams(width/8,width/8));
        like.setLayoutParams(new LinearLayout.LayoutParams(width/10,width/10));
        unlike.setLayoutParams(new LinearLayout.LayoutParams(width/10,width/10));
        again.setLayoutParams(new LinearLayout.LayoutParams(width/8,width/8));
        clock.setLayoutParams(new LinearLayout.LayoutParams(width/12,width/12));

        f1.setTypeface(eraser);
        gameOver.setTypeface(happy);
        final_score.setTypeface(happy);
        rightT.setTypeface(comic);
        wrongT.setTypeface(comic);

        f1.setTextSize(TypedValue.COMPLEX_UNIT_PX,(2*width)/16);
        f2.setTextSize(TypedValue.COMPLEX_UNIT_PX,(2*width)/16);
        sign.setTextSize(TypedValue.COMPLEX_UNIT_PX,(2*width)/16);
        answer.setTextSize(TypedValue.COMPLEX_UNIT_PX,(2*width)/16);
        equal.setTextSize(TypedValue.COMPLEX_UNIT_PX,(2*width)/16);

        levelT.setTextSize(TypedValue.COMPLEX_UNIT_PX,width/15);
        best.setTextSize(TypedValue.COMPLEX_UNIT_PX,(width)/14);
        timeT.setTextSize(TypedValue.COMPLEX_UNIT_PX,width/15);
        rightT.setTextSize(TypedValue.COMPLEX_UNIT_PX,width/14);
        wrongT.setTextSize(TypedValue.COMPLEX_UNIT_PX,width/14);
        signsT.setTextSize(TypedValue.COMPLEX_UNIT_PX,width/15);
        gameOver.setTextSize(TypedValue.COMPLEX_UNIT_PX,width/8);
        final_score.setTextSize(TypedValue.COMPLEX_UNIT_PX,width/10);
        final_score.setTextSize(TypedValue.COMPLEX_UNIT_PX,width/12);

        ns.add(n0);
        ns.add(n1);
        ns.add(n2);
        ns.add(n3);
        ns.add(n4);
        ns.add(n5);
        ns.add(n6);
        ns.add(n7);
        ns.add(n8);
        ns.add(n9);

        // The clear button joins the digit list, so the loop below gives it the same size and
        // calculator font.
        ns.add(c);

        f2.setTypeface(eraser);
        sign.setTypeface(eraser);
        equal.setTypeface(eraser);
        signsT.setTypeface(eraser);
        timeT.setTypeface(eraser);
        levelT.setTypeface(eraser);
        answer.setTypeface(eraser);

        best.setTypeface(calculator);
        newBestT.setTypeface(calculator);

        for(Button n:ns){
            n.setTextSize(TypedValue.COMPLEX_UNIT_PX,(width)/10);
            n.setTypeface(calculator);
        }
    }
}
