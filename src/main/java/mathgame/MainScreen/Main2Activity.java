/*
 * Runs the app's main screen: a home panel plus overlay panels for test options, brain games,
 * help, settings and achievements, switched by changing view visibility and playing slide
 * animations. Which panel is showing is read straight from those views' visibility, and setUp() is
 * the common reset: it hides every overlay, shows home and re-enables the buttons. Most dismiss
 * paths slide a panel up, wait 500 ms on a CountDownTimer and then call setUp() or start the next
 * activity. The chosen level is stored in SharedPreferences, copied into Level.selected_level and
 * both seek bars, and turned by max() into the min/max operand range sent with the operator string
 * to the test screens. The operators and level also form the key of the stored high score that
 * updateMedal() shows.
 */
package mathgame.MainScreen;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.marcinmoskala.arcseekbar.ArcSeekBar;
import com.marcinmoskala.arcseekbar.ProgressListener;

import de.hdodenhof.circleimageview.CircleImageView;

import mathgame.AllTestActivity;
import mathgame.BrainActivity;
import mathgame.GameServices.BaseGameActivity;
import mathgame.Level;
import mathgame.NotificationService;
import mathgame.ReactionActivity;
import mathgame.ShakeIt;
import mathgame.TestActivity;

import mathworkout.R;

import dalletec.mathgame.ContactActivity;
import dalletec.mathgame.FriendActivity;
import dalletec.mathgame.GameActivity;

public class Main2Activity extends BaseGameActivity implements Animation.AnimationListener,
        NavigationView.OnNavigationItemSelectedListener,
        GoogleApiClient.OnConnectionFailedListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Built near the end of onCreate; sign-in results are forwarded to it, and its signed_in flag
     * decides what the drawer's sign item does.
     */
    SigningInController signingInController;
    NavigationView navigationView;
    /**
     * Slide-down plays when an overlay or a help text appears; slide-up plays before a panel is
     * dismissed; slide2 plays when setUp() brings home back.
     */
    Animation animation_slide_down;
    Animation animation_slide_up;
    Animation slide2;
    Button test;
    Button settings;
    Button back;
    Button back1;
    Button back2;
    Button help;
    Button backH;
    Button shakeitB;
    Button practiceB;
    Button brainB;
    SignInButton signIn;
    /**
     * Assigned only in onCreateOptionsMenu and null until then; it is later handed to
     * SigningInController.updateMenu on every drawer selection.
     */
    Menu menu;
    AchievementsMain achievementsMain;

    LinearLayout memory;
    LinearLayout achievements;
    LinearLayout brain;
    LinearLayout game;
    LinearLayout practice;
    LinearLayout shake;
    LinearLayout friend;
    LinearLayout testAll;
    LinearLayout reaction;

    /**
     * Overlay panels that setUp() hides: testL holds the operator checkboxes and level bars for
     * the practice test.
     */
    LinearLayout testL;
    LinearLayout achievementsL;
    LinearLayout settingsL;

    ScrollView scroll;
    ScrollView brainL;
    ScrollView home;
    /**
     * min and max are the operand range that max() rewrites; level is the 1-based difficulty
     * shared by both seek bars and the "Mylevel" preference. The starting values are replaced in
     * onCreate through seekBarSetUp.
     */
    int min = 1, max = 10, level;
    SeekBar minBar;
    /**
     * Operator symbols built by updateSigns(); sent to TestActivity and also part of the
     * high-score preference key.
     */
    String signs = "";
    TextView levelL, range, practiceT, brainT, shakeitT, levelP, maxP,scoreT;
    CheckBox additionBox, subtractionBox, divisionBox, multiplicationBox;
    Switch notifs ,sound;
    AdView adview,adview1;

    Space spacer1, spacer2, spacer3;
    ArcSeekBar barP;



    SignInButton signInButton;

    /**
     * Read only to set the switches' starting state; after that the switch listeners write changes
     * straight to preferences.
     */
    boolean soundCheck,notifsCheck;

    MainSizeHelper mainSizeHelper;

    CircleImageView profile_image;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        // The sign-in button uses this activity's shared onClick, which also recomputes signs
        // after every click.
        signInButton = findViewById(R.id.sign_in_button);
        signInButton.setOnClickListener(this);


        startService(new Intent(this, NotificationService.class));


        scoreT=findViewById(R.id.best_score);
        reaction = findViewById(R.id.reaction);
        friend = findViewById(R.id.friend);

        profile_image = findViewById(R.id.profile_image);
        scroll = findViewById(R.id.scrollH);
        practice = findViewById(R.id.Practice);
        achievements = findViewById(R.id.achievements);
        testL = findViewById(R.id.test_menu);
        achievementsL = findViewById(R.id.achievementsL);
        test = findViewById(R.id.test);
        memory = findViewById(R.id.memory);
        brain = findViewById(R.id.brain);
        brainL = findViewById(R.id.brain_menu);
        home = findViewById(R.id.home_menu);
        minBar = findViewById(R.id.minBar);
        levelL = findViewById(R.id.levelL);
        range = findViewById(R.id.max);
        shake = findViewById(R.id.shake);
        back = findViewById(R.id.back);
        back1 = findViewById(R.id.back1);
        help = findViewById(R.id.help);
        backH = findViewById(R.id.backHelp);
        game = findViewById(R.id.game);
        practiceB = findViewById(R.id.practiceHB);
        brainB = findViewById(R.id.brainHB);
        brainT = findViewById(R.id.brainHelp);
        signIn = findViewById(R.id.sign_in_button);
        additionBox = findViewById(R.id.addition);
        subtractionBox = findViewById(R.id.subtraction);
        divisionBox = findViewById(R.id.division);
        multiplicationBox = findViewById(R.id.multiplication);
        practiceT = findViewById(R.id.practiceHelp);
        shakeitB = findViewById(R.id.shakeitHB);
        shakeitT = findViewById(R.id.shakeitHelp);
        settings = findViewById(R.id.settings);
        settingsL = findViewById(R.id.settingsL);
        back2 = findViewById(R.id.back2);
        navigationView = findViewById(R.id.nav_view);
        spacer1 = findViewById(R.id.s1);
        spacer2 = findViewById(R.id.s2);
        spacer3 = findViewById(R.id.s3);
        sound = findViewById(R.id.Sound);
        notifs = findViewById(R.id.notifs);
        testAll = findViewById(R.id.testAll);

        // Notifications default to on when nothing is stored; the listener below writes each
        // change back with commit(), which saves synchronously.
        SharedPreferences notifsB = getSharedPreferences("notifs", MODE_PRIVATE);
        notifsCheck = notifsB.getBoolean("notifs", true);
        notifs.setChecked(notifsCheck);
        barP = findViewById(R.id.minBarP);
        levelP = findViewById(R.id.levelLP);
        maxP = findViewById(R.id.maxP);

        mainSizeHelper = new MainSizeHelper(this);

        achievementsMain = new AchievementsMain(this);


        // All four operator boxes share onCheckedChanged, so any toggle rebuilds signs and shows
        // the best score for the new operator set.
        additionBox.setOnCheckedChangeListener(this);
        subtractionBox.setOnCheckedChangeListener(this);
        divisionBox.setOnCheckedChangeListener(this);
        multiplicationBox.setOnCheckedChangeListener(this);

        game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Main2Activity.this, GameActivity.class);
                startActivity(intent);
            }
        });

        // Help and settings become squares one sixteenth of the display height; a 1920 px tall
        // display gives 120 x 120 px buttons.
        int screenSize = Resources.getSystem().getDisplayMetrics().heightPixels;
        screenSize = screenSize / 16;
        help.setLayoutParams(new LinearLayout.LayoutParams(screenSize, screenSize));
        settings.setLayoutParams(new LinearLayout.LayoutParams(screenSize, screenSize));

        notifs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                notifsB.edit().putBoolean("notifs", isChecked).commit();
            }
        });



        // Level defaults to 1 when nothing is stored, and is copied into Level.selected_level
        // before seekBarSetUp syncs both bars, their labels and min/max.
        SharedPreferences levelB = getSharedPreferences("Mylevel", MODE_PRIVATE);
        level = levelB.getInt("Mylevel", 1);
        Level.selected_level = level;

        seekBarSetUp(level);

        SharedPreferences soundB = getSharedPreferences("sound", MODE_PRIVATE);
        soundCheck = soundB.getBoolean("sound", true);
        sound.setChecked(soundCheck);


        sound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                soundB.edit().putBoolean("sound", isChecked).commit();
            }
        });


        // The arc bar reports raw progress, and every 10 units make one level: progress 37 gives
        // 37 / 10 + 1 = 4. The level is saved, the range recomputed, both bars synced, then signs
        // and medal refreshed.
        barP.setOnProgressChangedListener(new ProgressListener() {
            @Override
            public void invoke(int i) {
                level = i / 10 + 1;
                levelP.setText("" + level);
                levelB.edit().putInt("Mylevel", level).commit();
                max(level);
                Level.selected_level = level;

                // seekBarSetUp moves minBar too, whose listener leaves that move alone, so
                // levels 9 and 10 stay chosen.
                seekBarSetUp(level);
                updateSigns();

                updateMedal();
            }
        });


        // This bar is 0-based: progress i means level i + 1, so with the max of 7 set in
        // seekBarSetUp it covers levels 1 to 8. Unlike the arc bar, it does not move barP or
        // rebuild signs. Only the user's own moves set the level.
        minBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (!b) return;
                level = i + 1;
                levelL.setText("" + level);
                levelB.edit().putInt("Mylevel", level).commit();
                max(level);
                Level.selected_level = level;
                updateMedal();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // When the user releases the arc bar, a centered toast names the level and its upper
        // bound; max is already current because the progress listener ran max(level).
        barP.setOnStopTrackingTouch(new ProgressListener() {
            @Override
            public void invoke(int i) {
                Toast toast = Toast.makeText(getApplicationContext(), "Level " + level + " is up to " + max, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);

                LinearLayout toastContentView = (LinearLayout) toast.getView();

                //set the gravity for contents of toast
                toastContentView.setGravity(Gravity.CENTER);

                //create image view and add to linear layout
                ImageView imageView = new ImageView(getApplicationContext());
                imageView.setImageResource(R.drawable.right);
                int screenSize = Resources.getSystem().getDisplayMetrics().heightPixels;
                screenSize = screenSize / 6;
                imageView.setLayoutParams(new LinearLayout.LayoutParams(screenSize, screenSize));
                // Index 0 puts the image above the toast text; its side is one sixth of the
                // display height.
                toastContentView.addView(imageView, 0);


                toast.show();
            }
        });


        // All three animations report to this activity's listener methods; none of those methods
        // changes any view.
        animation_slide_down = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_down);
        animation_slide_down.setAnimationListener(this);

        animation_slide_up = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_up);
        animation_slide_up.setAnimationListener(this);

        slide2 = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_down2);
        slide2.setAnimationListener(this);

        // Puts the screen in its home state before the click handlers are attached.
        setUp();
        clickListener();


        mainSizeHelper.textSetUp();

        // Builds signs from the checkboxes' starting state so the first updateMedal() reads the
        // score key for that operator set.
        updateSigns();


        updateMedal();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Yes", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        // The toggle links the toolbar's drawer icon to the drawer; bringToFront keeps the
        // navigation view above the overlay panels, and a null tint keeps the item icons in their
        // own colors.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.bringToFront();
        navigationView.setItemIconTintList(null);


        // Gets the menu field as it is at this point of onCreate; onNavigationItemSelected passes
        // the current menu again before handling each item.
        signingInController = new SigningInController(menu, navigationView, this);


        // The initialization callback does nothing; both banners load right away from one shared
        // request.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adview = findViewById(R.id.adview);
        adview1= findViewById(R.id.adview1);


        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();

        adview.loadAd(adRequest);
        adview1.loadAd(adRequest);


    }

    /**
     * Back closes the top overlay in fixed priority: achievements, test, brain, settings, then
     * help. Only when none is showing does it close an open drawer or fall through to the default
     * back action.
     */
    @Override
    public void onBackPressed() {
        if (achievementsL.getVisibility() == View.VISIBLE) {
            achievementsL.startAnimation(animation_slide_up);
            // Interval and duration are both 500 ms, so only onFinish matters: the slide-up plays
            // first, then setUp() hides the panel and clears its animation.
            CountDownTimer countDownTimer = new CountDownTimer(500, 500) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    setUp();
                }
            }.start();
        } else if (testL.getVisibility() == View.VISIBLE) {
            // Disabled while the panel slides away so a second tap cannot start a test; setUp()
            // enables it again.
            test.setEnabled(false);
            testL.startAnimation(animation_slide_up);
            CountDownTimer countDownTimer = new CountDownTimer(500, 500) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    setUp();
                }
            }.start();
        } else if (brainL.getVisibility() == View.VISIBLE) {
            // Both brain-game buttons are disabled during the slide and re-enabled by setUp().
            memory.setEnabled(false);
            reaction.setEnabled(false);
            brainL.startAnimation(animation_slide_up);
            CountDownTimer countDownTimer = new CountDownTimer(500, 500) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    setUp();
                }
            }.start();
        } else if (settingsL.getVisibility() == View.VISIBLE) {
            // Settings and help have no slide-up; they reset to home at once.
            setUp();

        } else if (scroll.getVisibility() == View.VISIBLE) {
            setUp();

        } else {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                super.onBackPressed();
            }
        }
    }


    /**
     * Kept so SigningInController can update its items when the drawer is used.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    /**
     * Each drawer item either changes panels, shares, opens contact, or toggles sign-in; whichever
     * branch runs, the drawer is closed at the end.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        signingInController.updateMenu(menu);
        int id = item.getItemId();

        if (id == R.id.nav_home) {
            home();
        } else if (id == R.id.nav_gallery) {
            openAchievements();
        } else if (id == R.id.nav_slideshow) {
            // Help panel from the drawer: home is set GONE here, while the help button only makes
            // it INVISIBLE.
            home.setVisibility(View.GONE);
            scroll.setVisibility(View.VISIBLE);
            settingsL.setVisibility(View.GONE);
            settingsL.clearAnimation();
            scroll.startAnimation(animation_slide_down);
            testL.setVisibility(View.GONE);
            testL.clearAnimation();
            achievementsL.setVisibility(View.GONE);
            achievementsL.clearAnimation();
            brainL.setVisibility(View.GONE);
            brainL.clearAnimation();
            menu();
        } else if (id == R.id.nav_tools) {
            // Settings from the drawer: every other overlay is hidden and its animation cleared,
            // and menu() then hides home.
            settingsL.setVisibility(View.VISIBLE);
            settingsL.startAnimation(animation_slide_down);
            scroll.setVisibility(View.GONE);
            scroll.clearAnimation();
            testL.setVisibility(View.GONE);
            testL.clearAnimation();
            achievementsL.setVisibility(View.GONE);
            achievementsL.clearAnimation();
            brainL.setVisibility(View.GONE);
            brainL.clearAnimation();
            menu();
        } else if (id == R.id.nav_share) {
            // Plain-text share offered through the system chooser.
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject Here");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Play math games and get better! \n" +
                    "https://play.google.com/store/apps/details?id=dalletec.mathgame");
            startActivity(Intent.createChooser(sharingIntent, "Share via"));
        } else if (id == R.id.nav_send) {
            startActivity(new Intent(this, ContactActivity.class));
        } else if (id == R.id.nav_sign) {
            // Chooses sign-out or sign-in from the controller's current flag.
            if (signingInController.signed_in)
                signOut();
            else
                signIn();
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Every return to the foreground resets to home, so a panel left open before launching a game
     * is closed on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        setUp();
    }


    /**
     * Same dismiss logic as onBackPressed, but it checks test, brain, then achievements, and never
     * leaves the activity when nothing is open.
     */
    public void home() {
        if (testL.getVisibility() == View.VISIBLE) {
            test.setEnabled(false);
            testL.startAnimation(animation_slide_up);
            CountDownTimer countDownTimer = new CountDownTimer(500, 500) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    setUp();
                }
            }.start();
        } else if (brainL.getVisibility() == View.VISIBLE) {
            memory.setEnabled(false);
            reaction.setEnabled(false);
            brainL.startAnimation(animation_slide_up);
            CountDownTimer countDownTimer = new CountDownTimer(500, 500) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    setUp();
                }
            }.start();
        } else if (achievementsL.getVisibility() == View.VISIBLE) {
            achievementsL.startAnimation(animation_slide_up);
            CountDownTimer countDownTimer = new CountDownTimer(500, 500) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    setUp();
                }
            }.start();
        } else if (settingsL.getVisibility() == View.VISIBLE) {
            setUp();
        } else if (scroll.getVisibility() == View.VISIBLE) {
            setUp();
        } else {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            }
        }
    }

    /**
     * Shows achievements and hides every other panel; checking the gallery item keeps the drawer
     * selection right when this is opened from the home tile.
     */
    public void openAchievements() {
        achievementsL.setVisibility(View.VISIBLE);
        achievementsL.startAnimation(animation_slide_down);
        home.setVisibility(View.GONE);
        settingsL.setVisibility(View.GONE);
        settingsL.clearAnimation();
        testL.setVisibility(View.GONE);
        testL.clearAnimation();
        scroll.setVisibility(View.GONE);
        scroll.clearAnimation();
        brainL.setVisibility(View.GONE);
        brainL.clearAnimation();
        navigationView.setCheckedItem(R.id.nav_gallery);
        menu();
    }


    /**
     * Progress is 0 to 7 here, so levels 1 to 8 map to the linear bar; ProgressBar clamps a higher
     * progress to its max. Both level labels and min/max are updated as well.
     */
    public void seekBarSetUp(int level) {
        minBar.setMax(7);
        minBar.setProgress(level - 1);
        levelL.setText("" + level);
        levelP.setText("" + level);
        max(level);
    }

    /**
     * Hides the home panel; callers make their overlay visible before calling it.
     */
    public void menu() {
        home.setVisibility(View.GONE);
        home.clearAnimation();
    }

    public void clickListener() {
        // The Games leaderboard and achievement screens are built from the base activity's API
        // client and started with request codes 2 and 3; any exception leaves the tap without
        // effect.
        findViewById(R.id.leaderboard_google).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent leaderboard_intent = new Intent(Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()));
                    startActivityForResult(leaderboard_intent, 2);
                } catch (Exception e) {
                }
            }
        });

        findViewById(R.id.achievements_google).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent achievements_intent = Games.Achievements.getAchievementsIntent(getApiClient());
                    startActivityForResult(achievements_intent, 3);
                } catch (Exception e) {
                }

            }
        });
        // Shares signOut() with the drawer and with onClick's sign_out_button case.
        findViewById(R.id.sign_out_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signOut();
            }
        });

        friend.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Main2Activity.this, FriendActivity.class);
                startActivity(intent);
            }
        });





        // Each help toggle shows or hides its own text and clears the running animations on the
        // other texts; the button background flips between up and down arrows to match.
        brainB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (brainT.getVisibility() == View.GONE) {
                    shakeitT.clearAnimation();
                    practiceT.clearAnimation();
                    scroll.clearAnimation();
                    brainT.setVisibility(View.VISIBLE);
                    brainT.startAnimation(animation_slide_down);
                    brainB.setBackgroundResource(R.drawable.up);
                } else {
                    brainT.setVisibility(View.GONE);
                    brainB.setBackgroundResource(R.drawable.down);
                    brainT.clearAnimation();
                }
            }
        });


        practiceB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (practiceT.getVisibility() == View.GONE) {
                    scroll.clearAnimation();
                    shakeitT.clearAnimation();
                    brainT.clearAnimation();
                    practiceT.setVisibility(View.VISIBLE);
                    practiceT.startAnimation(animation_slide_down);
                    practiceB.setBackgroundResource(R.drawable.up);
                } else {
                    practiceT.setVisibility(View.GONE);
                    practiceB.setBackgroundResource(R.drawable.down);
                    practiceT.clearAnimation();
                }
            }
        });

        shakeitB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shakeitT.getVisibility() == View.GONE) {
                    scroll.clearAnimation();
                    practiceT.clearAnimation();
                    brainT.clearAnimation();
                    shakeitT.setVisibility(View.VISIBLE);
                    shakeitT.startAnimation(animation_slide_down);
                    shakeitB.setBackgroundResource(R.drawable.up);
                } else {
                    shakeitT.setVisibility(View.GONE);
                    shakeitB.setBackgroundResource(R.drawable.down);
                    shakeitT.clearAnimation();
                }
            }
        });

        // The brain tile slides its panel down over home, and menu() then hides home.
        brain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brainL.setVisibility(View.VISIBLE);
                brainL.startAnimation(animation_slide_down);
                menu();
            }
        });

        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                settingsL.setVisibility(View.VISIBLE);
                settingsL.startAnimation(animation_slide_down);
                menu();
            }
        });

        // back2 and backH return to home at once, without the slide-up used for the test and brain
        // panels.
        back2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUp();
            }
        });


        // At level 1 a toast at the top, with an arrow one twelfth of the display height above its
        // text, points to the level control; the test panel opens either way.
        practice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Level.selected_level == 1) {
                    Toast toast = Toast.makeText(getApplicationContext(), "You may change the level here:", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP, 0, 0); //top

                    LinearLayout toastContentView = (LinearLayout) toast.getView();

                    //set the gravity for contents of toast
                    toastContentView.setGravity(Gravity.CENTER);

                    //create image view and add to linear layout
                    ImageView imageView = new ImageView(getApplicationContext());
                    imageView.setImageResource(R.drawable.down_c);
                    int screenSize = Resources.getSystem().getDisplayMetrics().heightPixels;
                    screenSize = screenSize / 12;
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(screenSize, screenSize));
                    toastContentView.addView(imageView, 0);


                    toast.show();

                }
                testL.setVisibility(View.VISIBLE);
                testL.startAnimation(animation_slide_down);
                menu();
            }
        });

        shake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Main2Activity.this, ShakeIt.class);
                startActivity(intent);
            }
        });

        backH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUp();
            }
        });

        // Home is only INVISIBLE here, so it keeps its layout space until setUp() shows it again.
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home.setVisibility(View.INVISIBLE);
                scroll.setVisibility(View.VISIBLE);

                scroll.startAnimation(animation_slide_down);
            }
        });

        // Same slide-up-then-reset sequence as back on the test panel in onBackPressed.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                test.setEnabled(false);
                testL.startAnimation(animation_slide_up);
                CountDownTimer countDownTimer = new CountDownTimer(500, 500) {
                    @Override
                    public void onTick(long l) {
                    }

                    @Override
                    public void onFinish() {
                        setUp();
                    }
                }.start();
            }
        });

        // Same sequence for the brain panel: both game buttons are disabled until setUp() enables
        // them.
        back1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                memory.setEnabled(false);
                reaction.setEnabled(false);
                brainL.startAnimation(animation_slide_up);
                CountDownTimer countDownTimer = new CountDownTimer(500, 500) {
                    @Override
                    public void onTick(long l) {
                    }

                    @Override
                    public void onFinish() {
                        setUp();
                    }
                }.start();
            }
        });
        achievements.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAchievements();
            }
        });

        // Recomputes min and max for the current level right before packing them; level, max and
        // min travel as strings, and no signs extra is sent.
        testAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Main2Activity.this, AllTestActivity.class);
                intent.putExtra("level", level + "");
                max(level);
                intent.putExtra("max", max + "");
                intent.putExtra("min", min + "");
                startActivity(intent);
            }
        });
    }

    /**
     * Resets to the home state: each overlay is set GONE and its animation cleared so a slide
     * still running does not keep drawing it; the buttons disabled during dismiss slides are
     * enabled again and the drawer marks home.
     */
    public void setUp() {
        scroll.setVisibility(View.GONE);
        testL.setVisibility(View.GONE);
        achievementsL.setVisibility(View.GONE);
        settingsL.setVisibility(View.GONE);
        brainL.setVisibility(View.GONE);
        testL.clearAnimation();
        brainL.clearAnimation();
        scroll.clearAnimation();
        achievementsL.clearAnimation();
        settingsL.clearAnimation();
        home.setVisibility(View.VISIBLE);
        home.startAnimation(slide2);
        test.setEnabled(true);
        memory.setEnabled(true);
        reaction.setEnabled(true);
        navigationView.setCheckedItem(R.id.nav_home);
    }


    /**
     * Rebuilds signs from the boxes, slides the test panel up and starts TestActivity after 500 ms
     * with signs, min, max and level as strings. The panel is not hidden here; onResume's setUp()
     * closes it on return.
     */
    public void Test(View view) {
        updateSigns();
        test.setEnabled(false);
        testL.startAnimation(animation_slide_up);
        CountDownTimer countDownTimer = new CountDownTimer(500, 500) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                Intent intent = new Intent(Main2Activity.this, TestActivity.class);
                intent.putExtra("signs", signs);
                intent.putExtra("min", min + "");
                intent.putExtra("max", max + "");
                intent.putExtra("level", level + "");
                startActivity(intent);
            }
        };
        countDownTimer.start();
    }


    /**
     * Symbols are added in a fixed order, plus, minus, divide, times, so ticking addition and
     * division always gives "+÷". With nothing ticked all four are used, so signs is never empty.
     */
    private void updateSigns() {
        signs = "";
        if (additionBox.isChecked()) {
            signs += "+";
        }

        if (subtractionBox.isChecked()) {
            signs += "-";
        }

        if (divisionBox.isChecked()) {
            signs += "÷";
        }

        if (multiplicationBox.isChecked()) {
            signs += "X";
        }

        if (signs.equals("")) {
            signs = "+-÷X";
        }
    }

    /**
     * Sets the operand range for a level: levels 1 to 5 keep min 1 with max 5, 10, 20, 50, 100,
     * and higher levels raise both, e.g. level 6 gives 2 to 200. Any other value, including 0 or a
     * negative, takes the else branch: 12 to 5000.
     */
    public void max(int current_level) {
        min = 1;
        if (current_level == 1) {
            max = 5;
        }

        else if(current_level == 2) {
            max = 10;
        }
        else if(current_level == 3) {
            max = 20;
        }
        else if(current_level == 4) {
            max = 50;

        }
        else if(current_level == 5) {
            max = 100;

        }
        else if(current_level == 6) {
            max = 200;
            min=2;

        }
        else if(current_level == 7) {
            max = 500;
            min=4;

        }
        else if (current_level == 8) {
            max = 1000;
            min=8;

        }
        else if (current_level == 9) {
            max = 2000;
            min=10;

        }
        else {
            max = 5000;
            min = 12;
        }
    }


    /**
     * Brain and Reaction both slide the brain panel up and launch their activity after the 500 ms
     * delay.
     */
    public void Brain(View view) {
        brainL.startAnimation(animation_slide_up);
        CountDownTimer countDownTimer = new CountDownTimer(500, 500) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                Intent intent = new Intent(Main2Activity.this, BrainActivity.class);
                startActivity(intent);
            }
        };
        countDownTimer.start();
    }

    public void Reaction(View view) {
        brainL.startAnimation(animation_slide_up);
        CountDownTimer countDownTimer = new CountDownTimer(500, 500) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                Intent intent = new Intent(Main2Activity.this, ReactionActivity.class);
                startActivity(intent);
            }
        };
        countDownTimer.start();
    }


    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation == animation_slide_down) {

        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }




    //Google signing in and achievements

    @Override
    public void onStart() {
        super.onStart();
        updateMedal();
    }

    /**
     * Delegates to the base class reconnect; the result comes back through onSignInSucceeded or
     * onSignInFailed.
     */
    private void signIn() {
        super.reconnectClient();
    }

    /**
     * Signs the Games client out through the base class, then switches the controller's UI to the
     * signed-out state.
     */
    @Override
    public void signOut() {
        super.signOut();
        signingInController.updateUI(false);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // A failed Google API connection is shown as signed out.
        signingInController.updateUI(false);
    }




    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Shared handler for the sign-in and sign-out ids; every click also rebuilds signs.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_in_button:
                signIn();
                break;
            case R.id.sign_out_button:
                signOut();
                break;

        }
        updateSigns();
    }


    /**
     * The preferences file name and the key are the same string: signs, the saved_high_score text,
     * then level. Each operator set and level therefore has its own best score, and a missing
     * entry reads as 0.
     */
    private int currentScore() {
        SharedPreferences scoreH = getSharedPreferences(signs + getString(R.string.saved_high_score) + level, MODE_PRIVATE);
        return scoreH.getInt(signs + getString(R.string.saved_high_score) + level, 0);
    }

    /**
     * Medal bands: 0 shows no medal, any other value under 100 bronze, 100 to 199 silver, 200 and
     * above gold; e.g. 150 gets silver.
     */
    private void updateMedal() {
        int scoreN = currentScore();
        ImageView medal = findViewById(R.id.medal);
        scoreT.setText("Best score: "+scoreN);
        if (scoreN == 0) {
            medal.setImageResource(R.drawable.no_medal);
        } else if (scoreN < 100) {
            medal.setImageResource(R.drawable.bronze_medal);
        } else if (scoreN < 200) {
            medal.setImageResource(R.drawable.silver_medal);
        } else {
            medal.setImageResource(R.drawable.gold_medal);
        }

    }


    /**
     * Runs for any operator checkbox: signs is rebuilt first so updateMedal reads the score for
     * the new set.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        updateSigns();
        updateMedal();
    }


    /**
     * Shows a toast and puts the drawer into its signed-out state.
     */
    @Override
    public void onSignInFailed() {
        Toast.makeText(this, "Signing in failed", Toast.LENGTH_SHORT).show();
        signingInController.updateUI(false);

    }

    /**
     * The controller is given the connected API client before it switches to the signed-in UI.
     */
    @Override
    public void onSignInSucceeded() {
        signingInController.setApiClient(getApiClient());

        signingInController.updateUI(true);

        Toast.makeText(this, "Signing in succeeded", Toast.LENGTH_SHORT).show();

    }


    /**
     * After the default handling, AchievementsMain adds its own context-menu items.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        achievementsMain.onCreateContextMenu(menu, view, menuInfo);

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

}
