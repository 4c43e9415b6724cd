/*
 * Turns locally saved game results into Google Play Games achievements and leaderboard scores, and
 * keeps the player's running point total. achievementsUpdate reads several SharedPreferences files
 * written by the games. It unlocks each achievement whose threshold is met, then submits the
 * multiplication count and the total to two leaderboards. It does nothing unless the shared client
 * in SigningInController exists and is connected. addToTotal adds points to the stored total and
 * announces them with a toast, so a later achievementsUpdate sees the new total.
 */
package mathgame;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.games.Games;

import mathgame.MainScreen.SigningInController;

import mathworkout.R;

public class AchievementsHelper {

    /**
     * Preference handles and values shared by both methods; each method reloads what it reads
     * before using it, so no call depends on what an earlier call left here.
     */
    static SharedPreferences mul,total;
    static SharedPreferences reaction,brain;
    static long mulL,totalL;

        public static void achievementsUpdate(Activity act){
            // Returns before reading any preference when there is no client or it is not
            // connected, so nothing is unlocked or submitted offline.
            if(SigningInController.apiClient ==null || !SigningInController.apiClient.isConnected()){
                return;
            }
            mul=act.getSharedPreferences("Xcount",Activity.MODE_PRIVATE);
            total=act.getSharedPreferences("total",Activity.MODE_PRIVATE);
            // A missing total reads as 1 and a missing Xcount as 1; the int count is widened to
            // long for the leaderboard call.
            totalL=total.getLong("total",1);
            mulL=mul.getInt("Xcount",1);
            reaction=act.getSharedPreferences("ReactionTimeHighScore",Activity.MODE_PRIVATE);
            brain=act.getSharedPreferences("Memory High Score",Activity.MODE_PRIVATE);
            // Each achievement is checked on its own against its stored best, with missing values
            // read as 0, so once a threshold is met the unlock is requested again on every call.
            if(reaction.getInt("ReactionTimeHighScore",0)>=20) {
                //unlock like_a_cat
                Games.Achievements.unlock(SigningInController.apiClient,
                        act.getString(R.string.achievement_like_a_cat));
            }
            if(brain.getInt("Memory High Score",0)>=10){
                //unlock good_memory
                Games.Achievements.unlock(SigningInController.apiClient,
                        act.getString(R.string.achievement_good_memory));
            }
            boolean greatMath=false;
            SharedPreferences allS=act.getSharedPreferences("testAllS5",Activity.MODE_PRIVATE);
            SharedPreferences allT=act.getSharedPreferences("testAllT5",Activity.MODE_PRIVATE);
            // A level 5 test that was never finished leaves the default time string and a score of
            // 0, so the score check alone fails.
            Time allTime=new Time(allT.getString("testAllT5","0:0:0"));
            Time time=new Time("0:30:0");
            // Needs at least 9 right answers on level 5 and a best time under thirty seconds.
            if(allS.getInt("testAllS5",0)>=9&&allTime.isLess(time)) {
                greatMath=true;
            }
            if(greatMath){
                //unlock good_math_skills
                Games.Achievements.unlock(SigningInController.apiClient,
                        act.getString(R.string.achievement_good_math_skills));
            }
            SharedPreferences shake=act.getSharedPreferences(act.getString(R.string.shakeItHighScore),Activity.MODE_PRIVATE);
            if(shake.getInt(act.getString(R.string.shakeItHighScore),0)>=25){
                //unlockShakeItAchievement
                Games.Achievements.unlock(SigningInController.apiClient,
                        act.getString(R.string.achievement_shake_it_fast));
            }
            SharedPreferences fast=act.getSharedPreferences("high score game",Activity.MODE_PRIVATE);
            int fastInt=fast.getInt("high score game",0);
            if(fastInt>=20){
                //unlock math_speedster
                Games.Achievements.unlock(SigningInController.apiClient,
                        act.getString(R.string.achievement_math_speedster));
                }
            try{
                // The total thresholds add up: a total of 5000 passes the 100, 1000 and 5000
                // checks, so hello, welcome and experience_amateur are all unlocked in one call.
                // Only this first unlock has its exceptions caught and ignored.
                if(totalL>=100){
                    //unlock hello
                    Games.Achievements.unlock(SigningInController.apiClient,
                            act.getString(R.string.achievement_hello));
                }
            }catch (Exception e){}
            if(totalL>=1000){
                //welcome
                Games.Achievements.unlock(SigningInController.apiClient,
                        act.getString(R.string.achievement_welcome));
            }
            if(totalL>=5000){
                //experience_amateur
                Games.Achievements.unlock(SigningInController.apiClient,
                        act.getString(R.string.achievement_experience_amateur));
            }
            if(totalL>=10000){
                //amateur
                Games.Achievements.unlock(SigningInController.apiClient,
                        act.getString(R.string.achievement_amateur));
            }
            if(totalL>=20000){
                //professional
                Games.Achievements.unlock(SigningInController.apiClient,
                        act.getString(R.string.achievement_professional));
            }
            SharedPreferences friendShared=act.getSharedPreferences("Friendly Count",Activity.MODE_PRIVATE);
            int friendsInt=friendShared.getInt("Friendly Count",0);
            if(friendsInt>=20){
                //unlock friendly
                Games.Achievements.unlock(SigningInController.apiClient,
                        act.getString(R.string.achievement_friendly));
            }
            // Both submissions share one try block, so an exception from the first skips the
            // second, and either way the exception is ignored.
            try {
                Games.Leaderboards.submitScore(SigningInController.apiClient,
                        act.getString(R.string.leaderboard_multiplication_masters),
                        mulL);
                Games.Leaderboards.submitScore(SigningInController.apiClient,
                        act.getString(R.string.leaderboard_math_masters),
                        totalL);
            }catch (Exception e){}
        }

    /**
     * Does nothing for zero or negative amounts. Otherwise the new total is written with apply,
     * which updates the in-memory preferences at once, so a following achievementsUpdate reads it.
     */
    public static void addToTotal(int toTotal, Activity act) {
        if(toTotal>0) {
        total =act.getSharedPreferences("total",Activity.MODE_PRIVATE);
        // An empty file starts from 1, so adding 5 the first time stores 6.
        totalL=total.getLong("total",1);
        totalL+=toTotal;
        total.edit().putLong("total",totalL).apply();
            String text =toTotal+ " Points have been added to your profile";
            Toast toast = Toast.makeText(act, text, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, 0);
            // The toast's own view is cast to LinearLayout so the image can be inserted at index
            // 0, before the message text.
            LinearLayout toastView = (LinearLayout) toast.getView();
            toastView.setGravity(Gravity.CENTER);
            ImageView like = new ImageView(act);
            like.setImageResource(R.drawable.right);
            // The icon is a square one sixth of the screen height, for example 320 by 320 pixels
            // on a 1920 pixel tall display.
            int height = Resources.getSystem().getDisplayMetrics().heightPixels;
            like.setLayoutParams(new LinearLayout.LayoutParams(height/6,height/6));
            toastView.addView(like, 0);
            toast.show();
        }

    }
}
