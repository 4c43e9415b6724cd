/*
 * Fills an achievements screen inside a host Activity whose layout is already inflated. It looks
 * up its views, reads counters, an XP total and test results from SharedPreferences, and reads
 * saved scores from a SQLite table. It then fills three collapsible sections: operation counts
 * with level bars, a sorted score list, and ten test results. The three toggle buttons share one
 * slide-down animation, and opening any section hides the other two. A long press on a score row
 * leads to a confirmation dialog that deletes that row and reloads the list.
 */
package mathgame.MainScreen;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import mathgame.Level;
import mathgame.SakilaContract;
import mathgame.Score;
import mathgame.ScoreAdapter;
import mathgame.TestAdapter;
import mathgame.TestScore;
import mathgame.Time;

import mathworkout.R;

public class AchievementsMain implements Animation.AnimationListener{
    /**
     * Each preference handle is read with a key that is the same as its file name, for example
     * "+count" in the "+count" file.
     */
    SharedPreferences reaction,brain,add,sub,mul,div,total,fri;
    ListView lstView,testList;
    int mulL;
    /**
     * levelI is derived as totalL/1000+1, so an XP total of 2500 gives level 3 and 999 gives level
     * 1.
     */
    long totalL,levelI;
    TextView mlevelT,xpT;
    TextView d1,d2,d3,d4,d5,a4,a2,a3;
    TextView aCount,sCount,mCount,dCount,fCount,scoreT,timeT,levelT;
    ProgressBar addPr,subPr,mulPr,divPr,xpPr;
    Level addLevel,subLevel,mulLevel,divLevel;
    Button countB,allB,testB;
    ScrollView countL;
    LinearLayout allL,testTitle;
    TextView addT,subT,mulT,divT,countT,allT,testT;
    Animation animation_slide_down;
    Activity thisA;
    /**
     * onCreate runs straight away, so the activity's content view must be set first; otherwise
     * findViewById returns null and the setScaleY calls throw.
     */
    public AchievementsMain(Activity thisA){
        this.thisA=thisA;
        onCreate();
    }
    public void onCreate() {
        lstView =thisA.findViewById(R.id.lstView);
        reaction=thisA.getSharedPreferences("ReactionTimeHighScore",Activity.MODE_PRIVATE);
        brain=thisA.getSharedPreferences("Memory High Score",Activity.MODE_PRIVATE);
        mlevelT=thisA.findViewById(R.id.mlevelT);
        xpT=thisA.findViewById(R.id.xpT);
        a2=thisA.findViewById(R.id.textView9);
        a3=thisA.findViewById(R.id.textView7);
        a4=thisA.findViewById(R.id.textView5);
        aCount=thisA.findViewById(R.id.aCount);
        sCount=thisA.findViewById(R.id.sCount);
        mCount=thisA.findViewById(R.id.mCount);
        dCount=thisA.findViewById(R.id.dCount);
        fCount=thisA.findViewById(R.id.fCount);
        addPr=thisA.findViewById(R.id.additionPr);
        subPr=thisA.findViewById(R.id.SubPr);
        mulPr=thisA.findViewById(R.id.MulPr);
        divPr=thisA.findViewById(R.id.DivPr);
        xpPr=thisA.findViewById(R.id.xpPr);
        // Stretches the bars vertically only, making them thicker without changing their width or
        // progress values.
        addPr.setScaleY(2.6f);
        subPr.setScaleY(2.6f);
        mulPr.setScaleY(2.6f);
        divPr.setScaleY(2.6f);
        xpPr.setScaleY(5f);
        countB=thisA.findViewById(R.id.countB);
        allB=thisA.findViewById(R.id.allB);
        countL=thisA.findViewById(R.id.countL);
        allL=thisA.findViewById(R.id.allL);
        d1=thisA.findViewById(R.id.d1);
        d2=thisA.findViewById(R.id.d2);
        d3=thisA.findViewById(R.id.d3);
        d4=thisA.findViewById(R.id.d4);
        d5=thisA.findViewById(R.id.d5);
        addT=thisA.findViewById(R.id.levelAddition);
        subT=thisA.findViewById(R.id.levelSub);
        mulT=thisA.findViewById(R.id.levelMul);
        divT=thisA.findViewById(R.id.levelDiv);
        testList=thisA.findViewById(R.id.testList);
        countT=thisA.findViewById(R.id.countT);
        testTitle=thisA.findViewById(R.id.TestTitle);
        allT=thisA.findViewById(R.id.allT);
        testB=thisA.findViewById(R.id.testB);
        testT=thisA.findViewById(R.id.testT);
        scoreT=thisA.findViewById(R.id.scoreT);
        timeT=thisA.findViewById(R.id.timeT);
        levelT=thisA.findViewById(R.id.levelT);
        myFont();
        // One animation instance is started on whichever section opens; its listener callbacks
        // below are empty.
        animation_slide_down= AnimationUtils.loadAnimation(thisA.getApplicationContext(),R.anim.slide_down);
        animation_slide_down.setAnimationListener(this);
        add=thisA.getSharedPreferences("+count",Activity.MODE_PRIVATE);
        sub=thisA.getSharedPreferences("-count",Activity.MODE_PRIVATE);
        mul=thisA.getSharedPreferences("Xcount",Activity.MODE_PRIVATE);
        div=thisA.getSharedPreferences("÷count",Activity.MODE_PRIVATE);
        fri=thisA.getSharedPreferences("Friendly Count",Activity.MODE_PRIVATE);
        total=thisA.getSharedPreferences("total",Activity.MODE_PRIVATE);
        // When no total is saved the default is 1, giving level 1 and one point of progress.
        totalL=total.getLong("total",1);
        levelI=totalL/1000+1;
        mulL=mul.getInt("Xcount",1);
        xpT.setText("XP: "+totalL);
        xpPr.setMax(1000);
        // The cast applies before the modulo, so the bar shows XP within the current level; for
        // example 2345 gives progress 345 of 1000.
        xpPr.setProgress((int)(totalL)%1000);
        mlevelT.setText(levelI+"");
        // Registering makes a long press on a score row raise a context menu; onCreateContextMenu
        // below expects this list as its view.
        thisA.registerForContextMenu(lstView);
        // Taps on score rows are consumed and do nothing; only long presses act.
        lstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
        countB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the counts section closes the test and all-scores sections and resets
                // their buttons to the down icon; the up icon marks whichever section is open.
                if(countL.getVisibility()==View.GONE){
                    testTitle.setVisibility(View.GONE);
                    lstView.clearAnimation();
                    testList.setVisibility(View.GONE);
                    testList.clearAnimation();
                    testB.setBackgroundResource(R.drawable.down);
                    countL.setVisibility(View.VISIBLE);
                    countL.startAnimation(animation_slide_down);
                    countB.setBackgroundResource(R.drawable.up);
                    lstView.setVisibility(View.GONE);
                    allL.setVisibility(View.GONE);
                    allB.setBackgroundResource(R.drawable.down);
                    lstView.clearAnimation();
                } else {
                    countL.setVisibility(View.GONE);
                    countB.setBackgroundResource(R.drawable.down);
                    countL.clearAnimation();
                }
            }
        });
        // The test header row is shown and hidden together with the test list, because the other
        // two toggles hide it too.
        testB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(testList.getVisibility()==View.GONE){
                    lstView.clearAnimation();
                    testTitle.setVisibility(View.VISIBLE);
                    testList.setVisibility(View.VISIBLE);
                    testList.startAnimation(animation_slide_down);
                    testB.setBackgroundResource(R.drawable.up);
                    lstView.setVisibility(View.GONE);
                    allL.setVisibility(View.GONE);
                    countL.setVisibility(View.GONE);
                    countB.setBackgroundResource(R.drawable.down);
                    allB.setBackgroundResource(R.drawable.down);
                    countL.clearAnimation();
                } else {
                    testList.setVisibility(View.GONE);
                    testB.setBackgroundResource(R.drawable.down);
                    testList.clearAnimation();
                    testTitle.setVisibility(View.GONE);
                }
            }
        });
        // allL and lstView are always shown or hidden as a pair by this toggle and hidden as a
        // pair by the other two.
        allB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(allL.getVisibility()==View.GONE){
                    testTitle.setVisibility(View.GONE);
                    countL.clearAnimation();
                    lstView.setVisibility(View.VISIBLE);
                    allL.setVisibility(View.VISIBLE);
                    testB.setBackgroundResource(R.drawable.down);
                    testList.setVisibility(View.GONE);
                    testList.clearAnimation();
                    lstView.startAnimation(animation_slide_down);
                    allB.setBackgroundResource(R.drawable.up);
                    countL.setVisibility(View.GONE);
                    countB.setBackgroundResource(R.drawable.down);
                    countL.clearAnimation();
                } else {
                    lstView.setVisibility(View.GONE);
                    allL.setVisibility(View.GONE);
                    allB.setBackgroundResource(R.drawable.down);
                    lstView.clearAnimation();
                }
            }
        });
        // read and readTest attach adapters, and countSetUp fills the count texts and bars; myFont
        // has already sized the views that textSetUp leaves unsized.
        read();
        textSetUp();
        readTest();
        countSetUp();
    }
    public void textSetUp(){
        // The font is loaded from assets on each call and applied to all the labels below.
        Typeface mF=Typeface.createFromAsset(thisA.getAssets(), "fonts/MostlyMono.ttf");
        a2.setTypeface(mF);
        a3.setTypeface(mF);
        a4.setTypeface(mF);
        List<TextView>tvl=new ArrayList<>();
        tvl.add(d1);
        tvl.add(d2);
        tvl.add(d3);
        tvl.add(d4);
        tvl.add(d5);
        tvl.add(countT);
        tvl.add(allT);
        tvl.add(testT);
        tvl.add(aCount);
        tvl.add(sCount);
        tvl.add(mCount);
        tvl.add(dCount);
        tvl.add(fCount);
        tvl.add(addT);
        tvl.add(subT);
        tvl.add(mulT);
        tvl.add(divT);
        // Text size is a fixed fraction of the display width in pixels; on a 1080-pixel-wide
        // screen, 1080/18 gives 60 px.
        int width= Resources.getSystem().getDisplayMetrics().widthPixels;
        for(TextView b: tvl){
            b.setTypeface(mF);
            b.setTextColor(Color.BLACK);
            b.setTextSize(TypedValue.COMPLEX_UNIT_PX,width/18);
        }
        // Runs after the loop so the four level labels end up in the menu color rather than the
        // black set above.
        addT.setTextColor(thisA.getResources().getColor(R.color.menu));
        subT.setTextColor(thisA.getResources().getColor(R.color.menu));
        mulT.setTextColor(thisA.getResources().getColor(R.color.menu));
        divT.setTextColor(thisA.getResources().getColor(R.color.menu));
        testT.setTypeface(mF);
        countT.setTypeface(mF);
        allT.setTypeface(mF);
        // The score, time and level header labels get only the font; their size and color come
        // from the layout.
        scoreT.setTypeface(mF);
        timeT.setTypeface(mF);
        levelT.setTypeface(mF);
    }
    /**
     * Queries every row of scoreList, highest score first, wraps each row in a Score and replaces
     * the list adapter; it is also called after a delete to refresh the list.
     */
    public void read(){
        SakilaContract.MySqliteDb helper=new SakilaContract.MySqliteDb(thisA.getApplicationContext());
        SQLiteDatabase db=helper.getReadableDatabase();
        String[] whatIWant=new String[]{"level","signs","score","_id"};
        // A selection of "1=1" matches every row, so nothing is filtered.
        String where="1=1";
        String order="score DESC";
        Cursor cursor=db.query("scoreList",whatIWant,where,null,null,null,order);
        List<Score> scoreList=new ArrayList<Score>();
        // On an empty table moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and the adapter gets an empty array.
        cursor.moveToFirst();
        while(!cursor.isAfterLast()){
            // Column indices follow whatIWant (0 level, 1 signs, 2 score, 3 _id), so the
            // constructor receives signs, id, score and level in that order.
            Score score=new Score(cursor.getString(1),cursor.getInt(3),cursor.getInt(2),cursor.getInt(0));
            scoreList.add(score);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        ScoreAdapter adapter=new ScoreAdapter(thisA,R.layout.score,scoreList.toArray(new Score[scoreList.size()]));
        lstView.setAdapter(adapter);
    }
    /**
     * Builds exactly ten test rows, slots 1 to 10, each read from its own preference files named
     * testAllS<i> and testAllT<i> with keys of the same name. A missing slot still gives a row,
     * with score 0 and time "0:0:0".
     */
    public void readTest(){
        List<TestScore> scoreList=new ArrayList<>();
        for(int i=1;i<=10;i++){
            SharedPreferences score= thisA.getSharedPreferences("testAllS"+i,Activity.MODE_PRIVATE);
            SharedPreferences time= thisA.getSharedPreferences("testAllT"+i,Activity.MODE_PRIVATE);
            int s=(score.getInt("testAllS"+i,0));
            Time t=new Time(time.getString("testAllT"+i,"0:0:0"));
            // The stored score is scaled by 10, so a saved 7 is shown as 70.
            TestScore item=new TestScore(i,t,s*10);
            scoreList.add(item);
        }
        TestAdapter adapter=new TestAdapter(thisA,R.layout.test_r,scoreList.toArray(new TestScore[scoreList.size()]));
        testList.setAdapter(adapter);
    }
    public void countSetUp(){
        // SRC_IN recolors the progress drawables with the menu color while keeping their shapes,
        // for the four operation bars and the XP bar.
        addPr.getProgressDrawable().setColorFilter(thisA.getResources().getColor(R.color.menu),
                PorterDuff.Mode.SRC_IN);
        subPr.getProgressDrawable().setColorFilter(thisA.getResources().getColor(R.color.menu),
                PorterDuff.Mode.SRC_IN);
        mulPr.getProgressDrawable().setColorFilter(thisA.getResources().getColor(R.color.menu),
                PorterDuff.Mode.SRC_IN);
        divPr.getProgressDrawable().setColorFilter(thisA.getResources().getColor(R.color.menu),
                PorterDuff.Mode.SRC_IN);
        xpPr.getProgressDrawable().setColorFilter(thisA.getResources().getColor(R.color.menu),
                PorterDuff.Mode.SRC_IN);
        // Each count defaults to 0 when nothing has been saved for that operation.
        aCount.setText(Integer.toString(add.getInt("+count",0)));
        sCount.setText(Integer.toString(sub.getInt("-count",0)));
        mCount.setText(Integer.toString(mul.getInt("Xcount",0)));
        dCount.setText(Integer.toString(div.getInt("÷count",0)));
        fCount.setText(Integer.toString(fri.getInt("Friendly Count",0)));
        // Each bar's maximum and level label come from a Level built from the raw count, while the
        // bar progress is the raw count itself.
        addLevel=new Level(add.getInt("+count",0));
        subLevel=new Level(sub.getInt("-count",0));
        mulLevel=new Level(mul.getInt("Xcount",0));
        divLevel=new Level(div.getInt("÷count",0));
        addPr.setMax(addLevel.getMax());
        subPr.setMax(subLevel.getMax());
        mulPr.setMax(mulLevel.getMax());
        divPr.setMax(divLevel.getMax());
        addPr.setProgress(add.getInt("+count",0));
        subPr.setProgress(sub.getInt("-count",0));
        mulPr.setProgress(mul.getInt("Xcount",0));
        divPr.setProgress(div.getInt("÷count",0));
        addT.setText("Level "+addLevel.getLevel());
        subT.setText("Level "+subLevel.getLevel());
        mulT.setText("Level "+mulLevel.getLevel());
        divT.setText("Level "+divLevel.getLevel());
    }
    /**
     * The three animation callbacks do nothing but are required by AnimationListener.
     */
    @Override
    public void onAnimationStart(Animation animation) {

    }
    @Override
    public void onAnimationEnd(Animation animation) {

    }
    @Override
    public void onAnimationRepeat(Animation animation) {

    }
    /**
     * Sizes the three headings at a fifteenth of the display width and the level badge as a square
     * box an eighth of the width wide. On a 1080-pixel screen that gives 72 px text, a 135 px box
     * and 49 px badge text, because integer division truncates 1080/22.
     */
    public void myFont(){
        int w=Resources.getSystem().getDisplayMetrics().widthPixels;
        a2.setTextSize(TypedValue.COMPLEX_UNIT_PX,w/15);
        a3.setTextSize(TypedValue.COMPLEX_UNIT_PX,w/15);
        a4.setTextSize(TypedValue.COMPLEX_UNIT_PX,w/15);
        mlevelT.setLayoutParams(new LinearLayout.LayoutParams(w/8,w/8));
        mlevelT.setTextSize(TypedValue.COMPLEX_UNIT_PX,w/22);
    }
    /**
     * Holds the _id of the row picked by the latest long press, or -1 before any; the Yes handler
     * reads it when the button is clicked.
     */
    long selectedId=-1;
    /**
     * Casts the view to ListView and the menu info to AdapterContextMenuInfo, so any other view or
     * info type would throw ClassCastException. It takes the Score at the pressed position, stores
     * its id and shows a Yes/No dialog instead of a real menu.
     */
    public void onCreateContextMenu(ContextMenu menu, final View v, ContextMenu.ContextMenuInfo menuInfo) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
            Score score = (Score)((ListView) v).getAdapter().getItem(info.position);
            // The id is narrowed to int and then widened back to long when stored.
            selectedId = score.id.intValue();
            new AlertDialog.Builder(thisA)
                    .setTitle("Warning")
                    .setMessage("Are you sure you want to delete this item?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            SakilaContract.MySqliteDb helper=new SakilaContract.MySqliteDb(thisA.getApplicationContext());
                            SQLiteDatabase db=helper.getReadableDatabase();
                            String [] whARGS={Long.toString(selectedId)};
                            // Deletes by a bound _id parameter; if no row matches, nothing is
                            // removed, though the toast is still shown.
                            db.delete("scoreList","_id=?",whARGS);
                            db.close();
                            Toast.makeText(thisA,"Deleted",Toast.LENGTH_SHORT).show();
                            // Re-runs the full query and sets a new adapter so the deleted row
                            // disappears.
                            read();
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        // No only closes the dialog; selectedId keeps its value until the next
                        // long press.
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    })
                    .show();
    }
}
