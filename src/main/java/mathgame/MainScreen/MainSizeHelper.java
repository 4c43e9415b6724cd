/*
 * Sizes and styles the main screen's views in pixels taken from the device's display metrics. The
 * constructor looks up every view it needs from the given activity once. textSetUp then applies
 * typefaces, text sizes and layout params. Text, spacers, images and the seek bar are scaled from
 * the screen width, while the square tiles and the two menu containers are scaled from the screen
 * height. setNiceSize is a static helper that gives any image view a square size from the screen
 * width, and it needs no instance.
 */
package mathgame.MainScreen;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.Switch;
import android.widget.TextView;

import com.marcinmoskala.arcseekbar.ArcSeekBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import mathworkout.R;

public class MainSizeHelper {

    Activity context;
    TextView scoreT;
    LinearLayout reaction;
    TextView memoryButton;
    TextView reactionButton;
    LinearLayout friend;
    CircleImageView profile_image;
    LinearLayout practice;
    LinearLayout achievements;
    TextView achievementsButton;
    TextView friendButton;
    Button test;
    TextView  nameT;
    LinearLayout memory;
    LinearLayout brain;
    TextView levelL;
    TextView range;
    LinearLayout game;
    TextView google_signTxt;
    LinearLayout shake;
    android.widget.Button helpBtn;
    TextView gameButton;
    TextView brainT;
    CheckBox additionChkb,subtractionChkb,multiplicationChkb,divisionChkb;
    TextView practiceT;
    TextView shakeitT;
    Space s1, s2, s3;
    TextView notifs;
    TextView sound;
    LinearLayout testAll;
    TextView practiceButton;
    TextView testButton;
    TextView shakeButton;
    TextView brainButton;
    ArcSeekBar minBarT;
    TextView levelP;
    TextView mChoose;
    TextView PT, ST, BT;
    TextView practiceButtonExp, brainButtonExp, achievementsButtonExp, testButtonExp, friendButtonExp,
            shakeButtonExp, reactionButtonExp, memoryButtonExp, gameButtonExp;
    /**
     * Every lookup goes through the activity's current view hierarchy. findViewById returns null
     * for an id that is not in that hierarchy, and textSetUp would then throw a
     * NullPointerException on that field. So construct this only after the activity's content view
     * is set.
     */
    public MainSizeHelper(Activity context){
        this.context=context;
        scoreT= context.findViewById(R.id.best_score);
        reaction= context.findViewById(R.id.reaction);
        memoryButton= context.findViewById(R.id.memoryButton);
        reactionButton= context.findViewById(R.id.reactionButton);
        friend= context.findViewById(R.id.friend);
        profile_image = context.findViewById(R.id.profile_image);
        practice= context.findViewById(R.id.Practice);
        achievements= context.findViewById(R.id.achievements);
        achievementsButton= context.findViewById(R.id.achievementsButton);
        friendButton= context.findViewById(R.id.friendButton);
        test= context.findViewById(R.id.test);
        nameT= context.findViewById(R.id.hello);
        memory= context.findViewById(R.id.memory);
        brain= context.findViewById(R.id.brain);
        levelL= context.findViewById(R.id.levelL);
        range = context.findViewById(R.id.max);
        google_signTxt= context.findViewById(R.id.google_signT);
        shake= context.findViewById(R.id.shake);
        helpBtn= context.findViewById(R.id.help);
        game= context.findViewById(R.id.game);
        gameButton= context.findViewById(R.id.gameButton);
        brainT= context.findViewById(R.id.brainHelp);
        additionChkb = context.findViewById(R.id.addition);
        subtractionChkb = context.findViewById(R.id.subtraction);
        divisionChkb = context.findViewById(R.id.division);
        multiplicationChkb = context.findViewById(R.id.multiplication);
        practiceT= context.findViewById(R.id.practiceHelp);
        shakeitT= context.findViewById(R.id.shakeitHelp);
        PT=context.findViewById(R.id.PT);
        ST=context.findViewById(R.id.ST);
        BT=context.findViewById(R.id.BT);
        s1= context.findViewById(R.id.s1);
        s2= context.findViewById(R.id.s2);
        s3= context.findViewById(R.id.s3);
        sound= context.findViewById(R.id.Sound);
        notifs = context.findViewById(R.id.notifs);
        testAll = context.findViewById(R.id.testAll);
        practiceButton= context.findViewById(R.id.PracticeButton);
        testButton= context.findViewById(R.id.testButton);
        shakeButton= context.findViewById(R.id.shakeButton);
        brainButton= context.findViewById(R.id.brainButton);
        levelP = context.findViewById(R.id.levelLP);
        mChoose = context.findViewById(R.id.textView1);
        minBarT = context.findViewById(R.id.minBarP);

        //experience stuff
        practiceButtonExp= context.findViewById(R.id.PracticeButtonExp);
        brainButtonExp= context.findViewById(R.id.brainButtonExp);
        achievementsButtonExp= context.findViewById(R.id.achievementsButtonExp);
        testButtonExp= context.findViewById(R.id.testButtonExp);
        friendButtonExp= context.findViewById(R.id.friendButtonExp);
        // This field is bound to the focusButtonExp id, while the other experience fields are
        // bound to ids that match their own names.
        shakeButtonExp= context.findViewById(R.id.focusButtonExp);
        reactionButtonExp= context.findViewById(R.id.reactionButtonExp);
        memoryButtonExp= context.findViewById(R.id.memoryButtonExp);
        gameButtonExp= context.findViewById(R.id.gameButtonExp);
    }

    /**
     * All text sizes use COMPLEX_UNIT_PX as an integer fraction of the screen width, so they scale
     * with the display. On a 1080-pixel-wide screen, the buttons and checkboxes get 1080/14 = 77
     * px, the headings 83, the menu labels 63 and the experience labels 45.
     */
    public void textSetUp(){

        //fonts
        Typeface mono = Typeface.createFromAsset(context.getAssets(),"fonts/MostlyMono.ttf");
        Typeface kids  = Typeface.createFromAsset(context.getAssets(), "fonts/comic2.ttf");
        Typeface normal  = Typeface.createFromAsset(context.getAssets(),"fonts/MostlyMono.ttf");
        // This color is applied only to the three headings PT, ST and BT.
        int tColor= context.getResources().getColor(R.color.menu);
        // The width comes from the system display metrics in physical pixels. It is the base for
        // every text size, spacer, image and seek bar size below.
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;

        List<Button> buttons = new ArrayList<>();
        buttons.add(test);
        // Only the test button has all-caps turned off; helpBtn keeps whatever its layout sets.
        test.setAllCaps(false);
        buttons.add(helpBtn);
        for (Button b:buttons){
            b.setTextColor(Color.WHITE);
            b.setTypeface(kids);
            // Integer division truncates, e.g. 1080/14 = 77.14 becomes 77 px.
            b.setTextSize(TypedValue.COMPLEX_UNIT_PX, (width/14));
        }

        List<TextView> menuLabels = new ArrayList<>();
        menuLabels.add(practiceButton);
        menuLabels.add(testButton);
        menuLabels.add(shakeButton);
        menuLabels.add(brainButton);
        menuLabels.add(achievementsButton);
        menuLabels.add(friendButton);
        menuLabels.add(reactionButton);
        menuLabels.add(memoryButton);
        menuLabels.add(gameButton);
        menuLabels.add(nameT);
        menuLabels.add(scoreT);
        for (TextView b:menuLabels){
            b.setTypeface(normal);
            b.setAllCaps(false);
            // 1080/17 = 63 px, which is smaller than the buttons.
            b.setTextSize(TypedValue.COMPLEX_UNIT_PX, (width/17));
        }

        List<TextView> headings = new ArrayList<>();
        headings.add(PT);
        headings.add(ST);
        headings.add(BT);
        for (TextView b:headings){
            b.setTextColor(tColor);
            b.setTypeface(kids);
            // width/13 is the largest text on the screen, e.g. 83 px at 1080 wide.
            b.setTextSize(TypedValue.COMPLEX_UNIT_PX, (width/13));
        }

        levelL.setTypeface(normal);
        range.setTypeface(normal);
        levelP.setTypeface(normal);
        sound.setTypeface(normal);
        notifs.setTypeface(normal);
        google_signTxt.setTypeface(normal);

        mChoose.setTypeface(kids);

        additionChkb.setTypeface(mono);
        subtractionChkb.setTypeface(mono);
        divisionChkb.setTypeface(mono);
        multiplicationChkb.setTypeface(mono);
        // The checkboxes match the button text size, width/14.
        additionChkb.setTextSize(TypedValue.COMPLEX_UNIT_PX, (width/14));
        subtractionChkb.setTextSize(TypedValue.COMPLEX_UNIT_PX, (width/14));
        divisionChkb.setTextSize(TypedValue.COMPLEX_UNIT_PX, (width/14));
        multiplicationChkb.setTextSize(TypedValue.COMPLEX_UNIT_PX, (width/14));
        mChoose.setTextSize(TypedValue.COMPLEX_UNIT_PX, (width/15));
        range.setTextSize(TypedValue.COMPLEX_UNIT_PX, (width/16));
        levelL.setTextSize(TypedValue.COMPLEX_UNIT_PX, (width/16));
        levelP.setTextSize(TypedValue.COMPLEX_UNIT_PX, (width/16));
        notifs.setTextSize(TypedValue.COMPLEX_UNIT_PX, (width/16));
        sound.setTextSize(TypedValue.COMPLEX_UNIT_PX, (width/16));
        google_signTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, (width/16));
        practiceT.setTextSize(TypedValue.COMPLEX_UNIT_PX, (width/14));
        brainT.setTextSize(TypedValue.COMPLEX_UNIT_PX, (width/14));
        shakeitT.setTextSize(TypedValue.COMPLEX_UNIT_PX, (width/14));
        practiceT.setTypeface(normal);
        brainT.setTypeface(normal);
        shakeitT.setTypeface(normal);

        //spaces height
        s1.setMinimumHeight(width/20);
        s2.setMinimumHeight(width/20);
        s3.setMinimumHeight(width/20);

        //square views sized by screen height
        int height = Resources.getSystem().getDisplayMetrics().heightPixels;
        int tileSize=height/11;
        context.findViewById(R.id.a1).setLayoutParams(new LinearLayout.LayoutParams(tileSize,tileSize));
        context.findViewById(R.id.a2).setLayoutParams(new LinearLayout.LayoutParams(tileSize,tileSize));
        context.findViewById(R.id.a3).setLayoutParams(new LinearLayout.LayoutParams(tileSize,tileSize));
        context.findViewById(R.id.a4).setLayoutParams(new LinearLayout.LayoutParams(tileSize,tileSize));
        context.findViewById(R.id.a5).setLayoutParams(new LinearLayout.LayoutParams(tileSize,tileSize));
        context.findViewById(R.id.b1).setLayoutParams(new LinearLayout.LayoutParams(tileSize,tileSize));
        context.findViewById(R.id.b2).setLayoutParams(new LinearLayout.LayoutParams(tileSize,tileSize));
        context.findViewById(R.id.b3).setLayoutParams(new LinearLayout.LayoutParams(tileSize,tileSize));
        context.findViewById(R.id.b4).setLayoutParams(new LinearLayout.LayoutParams(tileSize,tileSize));

        //images size
        profile_image.setLayoutParams(new LinearLayout.LayoutParams(width/6,width/6));
        context.findViewById(R.id.achievements_google).setLayoutParams(new LinearLayout.LayoutParams(width/7,width/7));
        context.findViewById(R.id.leaderboard_google).setLayoutParams(new LinearLayout.LayoutParams(width/7,width/7));

        //menu heights
        context.findViewById(R.id.whole_menu).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,5*height/6));
        context.findViewById(R.id.brain_games).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,3*height/4));

        // At 1080 wide the seek bar box is 360 by 216 px. The bottom margin of -120 px pulls the
        // next view in the LinearLayout up over the lower part of the bar.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width/3,width/5);
        params.setMargins(0,0,0,-width/9);
        minBarT.setLayoutParams(params);


        //experience stuff
        List<TextView> experienceLabels = new ArrayList<>();
        experienceLabels.add(practiceButtonExp);
        experienceLabels.add(brainButtonExp);
        experienceLabels.add(achievementsButtonExp);
        experienceLabels.add(testButtonExp);
        experienceLabels.add(friendButtonExp);
        experienceLabels.add(shakeButtonExp);
        experienceLabels.add(reactionButtonExp);
        experienceLabels.add(memoryButtonExp);
        experienceLabels.add(gameButtonExp);
        for (TextView b:experienceLabels){
            b.setTypeface(normal);
            b.setAllCaps(false);
            // The experience labels are the smallest text here, width/24, e.g. 45 px at 1080 wide.
            b.setTextSize(TypedValue.COMPLEX_UNIT_PX, (width/24));
        }

    }


    /**
     * Being static, this can size views outside the main screen, such as the navigation header
     * picture. It replaces the view's layout params with a square of width/7 pixels.
     */
    public static void setNiceSize(ImageView view){
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        int size = width/7;
        view.setLayoutParams(new LinearLayout.LayoutParams(size,size));
    }
}
