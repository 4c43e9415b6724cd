/*
 * Runs a timed arithmetic quiz in which a question balloon falls from a random x position toward
 * four answer buttons, and the player must tap the button whose text matches the answer before a
 * one-shot timer fires. A correct tap goes through refresh(true), which scores, shortens the next
 * round and builds a new question. A wrong tap or a timeout goes through mistake, which costs a
 * life and plays a pop animation before the next round or the end screen. Lives, score, the time
 * per round and per-level best scores in shared preferences are the shared state. At game end a
 * rewarded video, if loaded and not yet used this game, can give back one life; setUp resets
 * everything for a new game.
 */
package dalletec.mathgame;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import mathgame.AchievementsHelper;
import mathgame.Level;
import mathgame.Question;

/**
 * Implements the rewarded-video listener so this activity receives the ad callbacks itself; it
 * registers itself as listener in onCreate.
 */
public class GameActivity extends AppCompatActivity implements RewardedVideoAdListener{

    TextView questionText, scoreT, high_scoreT,final_score,timerT,video_q;
    Button answer1Button,answer2Button,answer3Button,answer4Button, start, again, play_ad;
    ImageView lifeImage1,lifeImage2,lifeImage3;
    int countdown;
    int score =0;
    boolean isUp=true;
    boolean first = true;
    /**
     * Set as soon as playAd runs; end offers the video only while this is false, so at most one
     * offer per game.
     */
    boolean used_ad =false;
    /**
     * width and height are the measured balloon width and half a button plus the balloon height,
     * used by up for the random x range and by down for the fall target; time counts pop-animation
     * steps; score_after_ad counts points scored since the last ad offer.
     */
    int life,width,height,time,score_after_ad=0;
    /**
     * Milliseconds per question, used both as timer length and fall duration; starts at 4050 and
     * drops by 20 on each refresh while above 2000, so 4050, 4030, ..., 2010, 1990 and then stays
     * at 1990.
     */
    int timeEach;
    CountDownTimer timer;
    LinearLayout frameLayout,end;
    SharedPreferences highScore;
    /**
     * Set by onRewarded and read then cleared in onRewardedVideoAdClosed to decide whether the
     * extra life is granted.
     */
    boolean watched = false;
    Question currentQuestion;
    private RewardedVideoAd mRewardedVideoAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        // The ad instance must exist before setUp, because setUp starts an ad load.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);

        questionText = findViewById(R.id.questionT);
        answer1Button=findViewById(R.id.a1);
        answer2Button=findViewById(R.id.a2);
        answer3Button=findViewById(R.id.a3);
        answer4Button=findViewById(R.id.a4);


        lifeImage1=findViewById(R.id.life_1);
        lifeImage2=findViewById(R.id.life_2);
        lifeImage3=findViewById(R.id.life_3);

        start = findViewById(R.id.start);
        scoreT=findViewById(R.id.score);
        high_scoreT=findViewById(R.id.high_score);
        frameLayout=findViewById(R.id.frame);

        end=findViewById(R.id.end);
        final_score=findViewById(R.id.final_score);

        video_q=findViewById(R.id.video_q);
        again=findViewById(R.id.again);
        play_ad=findViewById(R.id.play_ad);
        timerT=findViewById(R.id.timerT);

        highScore = getSharedPreferences("high score game",MODE_PRIVATE);
        // Once, while level 5 has no key of its own, this copies the overall best (key "high score
        // game") into the level-5 key; later launches keep what level 5 saved. The high-score
        // label below then reads the per-level key.
        if(!highScore.contains("high score game5"))
            highScore.edit().putInt("high score game5", highScore.getInt("high score game",0)).commit();
        high_scoreT.setText("High Score: "+ highScore.getInt("high score game"+ Level.selected_level,0));
        scoreT.setText("Score: "+ score);

        // Gives currentQuestion a value before the first refresh, with the same level and operator
        // string that refresh uses.
        currentQuestion = new Question(Level.selected_level, "+-X\u00f7");


        timeEach = 4050;
        // Interval equals duration, so onTick does no work and only onFinish matters: a timeout
        // counts as a mistake with no button marked red. This timer must exist before setUp, which
        // cancels it.
        timer = new CountDownTimer(timeEach,timeEach) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                mistake(null);
            }
        };

        setUp();

        fontSetUp();
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start.setVisibility(View.GONE);
                questionText.setVisibility(View.VISIBLE);
                // The balloon shows 4 and each one-second tick lowers the number before the first
                // round starts.
                countdown=4;
                questionText.setText(""+countdown);
                new CountDownTimer(4000, 1000) {

                    public void onTick(long millisUntilFinished) {
                        countdown--;
                        questionText.setText(""+countdown);
                    }

                    public void onFinish() {
                        scoreT.setText("Score: "+ score);
                        // Sizes are read here, after layout has run, because views have no size
                        // yet in onCreate; up and down need the real values.
                        height = (answer1Button.getHeight()/2) + questionText.getHeight();
                        width = questionText.getWidth();
                        refresh(false);
                    }
                }.start();
            }});
        again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                again();
            }});
        play_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAd();
            }});
        answer1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button text was written from the int options with string concatenation, so
                // both sides compare as plain decimal text.
                if(answer1Button.getText().toString().equals(String.valueOf(currentQuestion.getAnswer()))){
                    refresh(true);
                }else{
                    mistake(answer1Button);

                }
            }});

        answer2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(answer2Button.getText().toString().equals(String.valueOf(currentQuestion.getAnswer())))
                {
                    refresh(true);
                }else{
                    mistake(answer2Button);

                }
            }});
        answer3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(answer3Button.getText().toString().equals(String.valueOf(currentQuestion.getAnswer())))
                {
                    refresh(true);
                }else{
                    mistake(answer3Button);

                }
            }});
        answer4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(answer4Button.getText().toString().equals(String.valueOf(currentQuestion.getAnswer())))
                {
                    refresh(true);
                }else{
                    mistake(answer4Button);

                }
            }});

        if(Level.selected_level==1){
            Toast.makeText(this, "You may change the level in the home screen", Toast.LENGTH_SHORT).show();
        }
        
    }




    /**
     * Animates only the y position, down to the frame bottom minus height minus 60 px, over
     * timeEach, so the balloon arrives as the round timer fires. Example: bottom 1600 and height
     * 500 gives a target y of 1040.
     */
    public  void down(final View v)
    {
        v.animate().x(v.getX()).y((frameLayout.getBottom()-height) -60).setDuration(timeEach).start();
        isUp =false;

    }


    public void up(final View v)
    {
        questionText.setBackgroundResource(R.drawable.balloon_1);

        // Random x in the range from 0 up to the display width minus balloon width; with a 1080 px
        // display and 432 px balloon, x falls between 0 and 647.
        int randomX = (int) ((getWindowManager().getDefaultDisplay().getWidth()-width) * Math.random());
        v.setY(0);
        v.setX(randomX);

        first=false;
        isUp=true;
    }
    /**
     * A null button means a timeout. The timer is cancelled first so it cannot fire again, and the
     * fall animation is stopped so the balloon stays put while it pops. Buttons are disabled
     * without a colour reset, so a red wrong answer stays visible.
     */
    public void mistake(Button button){
        if(button!=null){
            button.setBackgroundResource(R.drawable.red);
        }
        timer.cancel();
        lessLife();
        scoreT.setText("Score: "+ score);
        questionText.setText("");
        questionText.animate().cancel();
        time=0;
        enable(false,false);
        // Five ticks 110 ms apart step the balloon through four images by the time counter; any
        // further tick changes nothing. Afterwards the game goes on while lives remain or shows
        // the end screen.
        new CountDownTimer(550, 110) {

            public void onTick(long millisUntilFinished) {
                if(time==0)
                    questionText.setBackgroundResource(R.drawable.balloon_2);
                if(time==1)
                    questionText.setBackgroundResource(R.drawable.balloon_3);
                if(time==2)
                    questionText.setBackgroundResource(R.drawable.balloon_4);
                if(time==3)
                    questionText.setBackgroundResource(R.drawable.balloon_5);
                time++;
            }

            public void onFinish() {
                if(life>0) {
                    refresh(false);
                }else{
                    end(true);
                }
            }
        }.start();
    }
    /**
     * Order matters: new question and text, buttons re-enabled with reset colours, old timer
     * cancelled before replacement so it cannot call mistake during the new round, then options,
     * reposition, fall and timer start, and last the scoring and best-score saves.
     */
    public void  refresh(boolean gotItRight){
        currentQuestion=new Question(Level.selected_level, "+-X\u00f7");
        questionText.setText(currentQuestion.getF1()+" "+currentQuestion.getSign()+" "+currentQuestion.getF2());
        questionText.setVisibility(View.VISIBLE);
        questionText.setBackgroundResource(R.drawable.balloon_1);
        enable(true,true);
        timer.cancel();
        if(timeEach>2000){
            timeEach-=20;
        }
        timer = new CountDownTimer(timeEach,timeEach) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                mistake(null);
            }
        };
        // Each of the four buttons takes one option, so getOptions must return at least four
        // values.
        int[] options=currentQuestion.getOptions();
        Log.d("a","width: "+width+". height: "+height);
        answer1Button.setText(""+options[0]);
        answer2Button.setText(""+options[1]);
        answer3Button.setText(""+options[2]);
        answer4Button.setText(""+options[3]);
        up(questionText);
        down(questionText);
        timer.start();
        if(gotItRight){
            score++;
            score_after_ad++;
        }
        scoreT.setText("Score: "+ score);

        // The per-level best and the overall best (key without a level suffix) are checked
        // separately, so the overall key holds the highest score over all levels; commit writes at
        // once.
        if(score>highScore.getInt("high score game"+ Level.selected_level,0)){
            highScore.edit().putInt("high score game"+ Level.selected_level, score).commit();
        }
        if(score> highScore.getInt("high score game",0)){
            highScore.edit().putInt("high score game", score).commit();
        }
        high_scoreT.setText("Best Score: "+ highScore.getInt("high score game"+ Level.selected_level,0));
        // Fallback measurement if width is still zero when refresh runs.
        if(width==0) {
            width = questionText.getWidth();
            height = (answer1Button.getHeight() / 2) + questionText.getHeight();
        }
    }
    /**
     * Called from onCreate and from the again button: starts a new ad load, resets lives, score
     * and timing, stops any pending timer and animation, and shows the start button.
     */
    public void setUp(){
        loadRewardedVideoAd();
        life =3;
        score=0;
        score_after_ad =0;
        used_ad=false;
        watched=false;
        timeEach = 4050;
        timer.cancel();
        questionText.animate().cancel();
        questionText.setY(0);
        questionText.setBackgroundResource(R.drawable.balloon_1);

        lifeImage1.setBackgroundResource(R.drawable.right);
        lifeImage2.setBackgroundResource(R.drawable.right);
        lifeImage3.setBackgroundResource(R.drawable.right);

        start.setVisibility(View.VISIBLE);
        questionText.setVisibility(View.GONE);
        end.setVisibility(View.GONE);
        // Answers stay disabled until the first refresh.
        enable(false,true);

    }

    /**
     * yes toggles clicking; color resets all button backgrounds, and mistake passes false so its
     * red mark survives.
     */
    public void enable(boolean yes,boolean color){
        answer1Button.setEnabled(yes);
        answer2Button.setEnabled(yes);
        answer3Button.setEnabled(yes);
        answer4Button.setEnabled(yes);

        if(color) {
            answer1Button.setBackgroundResource(R.drawable.friend_button);
            answer2Button.setBackgroundResource(R.drawable.friend_button);
            answer3Button.setBackgroundResource(R.drawable.friend_button);
            answer4Button.setBackgroundResource(R.drawable.friend_button);
        }
    }
    /**
     * Icons are crossed out in order 1, 2, 3 as life reaches 2, 1, 0; a value below 0 changes no
     * icon.
     */
    public void lessLife(){
        life--;
        if(life==2)lifeImage1.setBackgroundResource(R.drawable.x);
        if(life==1)lifeImage2.setBackgroundResource(R.drawable.x);
        if(life==0)lifeImage3.setBackgroundResource(R.drawable.x);
    }
    /**
     * If the video is unused and loaded, the offer is shown and achievements get score times level
     * right away, with score_after_ad zeroed so later points are counted apart. Otherwise the
     * offer is hidden and, when addScoreAfterAd is true, score_after_ad times level is added.
     * Example on level 3: 12 points with an ad ready adds 36; reaching 15 after the ad adds 3
     * times 3, 9. With no ad ready, score_after_ad still equals score, so the full score is added.
     */
    public void end(boolean addScoreAfterAd){
        end.setVisibility(View.VISIBLE);
        questionText.setVisibility(View.GONE);
        enable(false,true);
        final_score.setText("Score:\n"+ score);
        if(!(used_ad)&mRewardedVideoAd.isLoaded()){
            video_q.setVisibility(View.VISIBLE);
            play_ad.setVisibility(View.VISIBLE);
            score_after_ad=0;
            AchievementsHelper.addToTotal((score*Level.selected_level),GameActivity.this);
            AchievementsHelper.achievementsUpdate(GameActivity.this);
        }
            else {
                video_q.setVisibility(View.GONE);
                play_ad.setVisibility(View.GONE);
            if(addScoreAfterAd) {
                AchievementsHelper.addToTotal((score_after_ad * Level.selected_level), GameActivity.this);
                AchievementsHelper.achievementsUpdate(GameActivity.this);
            }
        }
    }
    public void again(){
        setUp();
    }
    /**
     * Called when life is 0, so restoring the third icon matches the one life now left.
     */
    public  void oneMoreLife(){
        life++;
        lifeImage3.setBackgroundResource(R.drawable.right);
    }
    /**
     * The flag is set before showing, so end will not offer the video again even if the show does
     * not happen.
     */
    public void playAd(){
        used_ad=true;
        if(mRewardedVideoAd.isLoaded()){
            mRewardedVideoAd.show();
        }
    }
    /**
     * Sizes scale with the screen width in pixels; on a 1080 px screen answer text is 108 px and
     * the balloon is a 432 px square.
     */
    public void fontSetUp(){
        Typeface fontO = Typeface.createFromAsset(getAssets(), "fonts/comic2.ttf");

        high_scoreT.setTypeface(fontO);
        scoreT.setTypeface(fontO);
        answer1Button.setTypeface(fontO);
        answer2Button.setTypeface(fontO);
        answer3Button.setTypeface(fontO);
        answer4Button.setTypeface(fontO);
        questionText.setTypeface(fontO);
        video_q.setTypeface(fontO);
        final_score.setTypeface(fontO);

        // This local width shadows the field, so the measured balloon width is not touched here.
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        answer1Button.setTextSize(TypedValue.COMPLEX_UNIT_PX,width/10);
        answer2Button.setTextSize(TypedValue.COMPLEX_UNIT_PX,width/10);
        answer3Button.setTextSize(TypedValue.COMPLEX_UNIT_PX,width/10);
        answer4Button.setTextSize(TypedValue.COMPLEX_UNIT_PX,width/10);
        video_q.setTextSize(TypedValue.COMPLEX_UNIT_PX,width/14);
        final_score.setTextSize(TypedValue.COMPLEX_UNIT_PX,width/9);
        high_scoreT.setTextSize(TypedValue.COMPLEX_UNIT_PX,width/15);
        scoreT.setTextSize(TypedValue.COMPLEX_UNIT_PX,width/14);
        questionText.setTextSize(TypedValue.COMPLEX_UNIT_PX,width/13);
        start.setLayoutParams(new LinearLayout.LayoutParams(width/6, width/6));
        lifeImage1.setLayoutParams(new LinearLayout.LayoutParams(width/10, width/10));
        lifeImage2.setLayoutParams(new LinearLayout.LayoutParams(width/10, width/10));
        lifeImage3.setLayoutParams(new LinearLayout.LayoutParams(width/10, width/10));
        questionText.setLayoutParams(new LinearLayout.LayoutParams(width*2/5, width*2/5));

    }


    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    /**
     * With the reward granted, the end screen is hidden, one life is added and the same countdown
     * as the start button runs, measuring sizes again before refresh. Without it, end(false) runs;
     * used_ad is already true, so the offer stays hidden and no points are credited twice.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        if(watched){
            watched=false;
            end.setVisibility(View.GONE);
            questionText.setVisibility(View.VISIBLE);
            questionText.setText("");
            oneMoreLife();
            questionText.setBackgroundResource(R.drawable.balloon_1);
            countdown=4;
            new CountDownTimer(4000, 1000) {
                public void onTick(long millisUntilFinished) {
                    countdown--;
                    questionText.setText(""+countdown);
                }
                public void onFinish() {
                    scoreT.setText("Score: "+ score);
                    height = (answer1Button.getHeight()/2) + questionText.getHeight();
                    width = questionText.getWidth();
                    refresh(false);
                }
            }.start();
        }
        else {
            Toast.makeText(this, "Video stopped too early", Toast.LENGTH_SHORT).show();
            end(false);
        }
    }

    @Override
    public void onRewarded(RewardItem reward) {
        // The reward callback arrives before the close callback, which reads this flag.
        watched=true;
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        //error in loading ads
    }

    @Override
    public void onRewardedVideoCompleted() {

    }
    /**
     * Called from each setUp, so every new game requests a new video to offer.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                new AdRequest.Builder().build());
    }
    @Override
    public void onResume() {
        try {
            // Lifecycle calls are passed on to the ad object, and any exception it throws is
            // ignored so the activity lifecycle still completes.
            mRewardedVideoAd.resume(this);
        } catch (Exception e) {
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        try {
            mRewardedVideoAd.pause(this);
        } catch (Exception e) {
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        try {
            mRewardedVideoAd.destroy(this);
        } catch (Exception e) {
        }
        // Cancelling the round timer keeps a timeout from calling mistake after the activity is
        // gone.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }
}
