/*
 * Switches the main screen and the navigation drawer header between signed-in and signed-out
 * states for Google Play Games, and keeps scores in step with two leaderboards. updateUI records
 * the state and redraws both areas, home first and then the drawer; refresh replays the last
 * recorded state. When signed in, it shows the player's name and icon through Picasso and submits
 * locally stored counts as leaderboard scores. It also fetches the online all-time total
 * asynchronously and stores it locally if it is higher. The GoogleApiClient sits in a static field
 * shared by every instance, and it must be set through setApiClient before the signed-in path
 * runs.
 */
package mathgame.MainScreen;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import mathgame.AchievementsHelper;
import mathworkout.R;

public class SigningInController{

    public static GoogleApiClient apiClient;
    private Activity context;
    private NavigationView navigationView;
    private Menu menu;
    private long onlineTotal = 0;
    private View header;

    /**
     * The first header view is cached once. Its profile picture is sized here, so later updates
     * only change its image.
     */
    public SigningInController(Menu menu, NavigationView navigationView, Activity context){
        header =navigationView.getHeaderView(0);
        this.context = context;
        this.menu = menu;
        this.navigationView = navigationView;
        MainSizeHelper.setNiceSize(header.findViewById(R.id.nev_prof_pic));
    }

    public void setApiClient(GoogleApiClient g){
        apiClient = g;
    }

    /**
     * This starts false, so calling refresh before any updateUI draws the signed-out state.
     */
    public boolean signed_in = false;
    public void updateUI(boolean signed_in_p){
        this.signed_in =  signed_in_p;
        updateHomeUI(signed_in_p);
        updateNavUI(signed_in_p);
    }

    public void refresh(){
        updateUI(signed_in);
    }

    private void updateNavUI(boolean signed_in_p){
        ImageView image = header.findViewById(R.id.nev_prof_pic);
        TextView name = header.findViewById(R.id.nev_name);
        TextView email = header.findViewById(R.id.nev_email);

        if (signed_in_p){
            updateProfSignedIn(image, name, email);
            // The sign item is looked up from the navigation view's own menu, not from the stored
            // menu field. Its title and icon are toggled to offer the opposite action.
            MenuItem signItem = navigationView.getMenu().findItem(R.id.nav_sign);
            signItem.setTitle(R.string.menu_sign_out);
            signItem.setIcon(R.drawable.sign_out_icon);
        }
        else{
            updateProfSignedOut(image, name, email);
            MenuItem signItem = navigationView.getMenu().findItem(R.id.nav_sign);
            signItem.setTitle(R.string.menu_sign_in);
            signItem.setIcon(R.drawable.sign_in_icon);
        }
    }

    private void updateProfSignedIn(ImageView image, TextView name, TextView email){
        String iconUrl = Games.Players.getCurrentPlayer(apiClient).getIconImageUrl();
        String displayName = Games.Players.getCurrentPlayer(apiClient).getDisplayName();
        // The player's title is shown in the view with the nev_email id.
        String title = Games.Players.getCurrentPlayer(apiClient).getTitle();
        Picasso.with(context)
                .load(iconUrl)
                .placeholder(R.drawable.no_profile)
                .error(R.drawable.no_profile) // same for error case
                .into(image);

        name.setText(displayName);
        email.setText(title);
    }

    private void updateProfSignedOut(ImageView image, TextView name, TextView email){
        // The drawer header falls back to the launcher icon, while the home screen uses
        // no_profile.
        image.setImageResource(R.mipmap.ic_launcher);
        name.setText("Signed out!");
        email.setText("Signed out");
    }

    private void updateHomeUI(boolean signed_in_input){
        CircleImageView profile = context.findViewById(R.id.profile_image);
        TextView nameHall = context.findViewById(R.id.hello);
        if (signed_in_input){
            updateHomeSignedIn(profile, nameHall);
        }
        else{
            updateHomeSignedOut(profile, nameHall);
        }
    }

    private void updateHomeSignedIn(CircleImageView profile, TextView nameHall){
        AchievementsHelper.achievementsUpdate(context);
        String iconUrl = Games.Players.getCurrentPlayer(apiClient).getIconImageUrl();
        Picasso.with(context)
                .load(iconUrl)
                .placeholder(R.drawable.no_profile)
                .error(R.drawable.no_profile) // same for error case
                .into(profile);

        nameHall.setText(Games.Players.getCurrentPlayer(apiClient).getDisplayName());
        // This call returns before the score arrives. The submits below therefore send the local
        // total as it is now, and any higher online value is written locally only later, in the
        // callback.
        getOnlineScore();

        context.findViewById(R.id.sign_in_button).setVisibility(View.GONE);
        context.findViewById(R.id.sign_out_button).setVisibility(View.VISIBLE);
        context.findViewById(R.id.achievements_google).setVisibility(View.VISIBLE);
        context.findViewById(R.id.leaderboard_google).setVisibility(View.VISIBLE);

        // Both reads default to 1 when nothing is stored, so a fresh install submits 1 to each
        // leaderboard. Any exception thrown here is swallowed, so a failed submit leaves the
        // already updated UI as it is.
        try {
            SharedPreferences multiplicationPrefs = context.getSharedPreferences("Xcount", Activity.MODE_PRIVATE);
            int multiplicationCount = multiplicationPrefs.getInt("Xcount", 1);
            SharedPreferences totalPrefs = context.getSharedPreferences("total", Activity.MODE_PRIVATE);
            long total = totalPrefs.getLong("total", 1);
            Games.Leaderboards.submitScore(apiClient, context.getString(R.string.leaderboard_multiplication_masters), multiplicationCount);
            Games.Leaderboards.submitScore(apiClient, context.getString(R.string.leaderboard_math_masters), total);
        }
        catch (Exception e){

        }
    }

    /**
     * This sets the four buttons to the reverse of the visibility used in updateHomeSignedIn.
     */
    private void updateHomeSignedOut(CircleImageView profile, TextView nameHall){
        profile.setImageResource(R.drawable.no_profile);
        context.findViewById(R.id.achievements_google).setVisibility(View.GONE);
        context.findViewById(R.id.leaderboard_google).setVisibility(View.GONE);
        context.findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
        context.findViewById(R.id.sign_out_button).setVisibility(View.GONE);
        profile.setImageResource(R.drawable.no_profile);
        nameHall.setText("Signed out!");
    }

    /**
     * This merges by keeping the larger of the online and local totals. For example, online 500
     * and local 320 sets local to 500, while online 200 leaves 320. onlineTotal keeps the last raw
     * score that passed validation. commit writes synchronously inside the callback.
     */
    public void getOnlineScore(){
        Games.Leaderboards.loadCurrentPlayerLeaderboardScore(apiClient,
                context.getString(R.string.leaderboard_math_masters),
                LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC).setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
            @Override
            public void onResult(Leaderboards.LoadPlayerScoreResult result) {
                if (isScoreResultValid(result)){
                    LeaderboardScore score = result.getScore();
                    onlineTotal = score.getRawScore();
                    SharedPreferences totalPrefs = context.getSharedPreferences("total", Activity.MODE_PRIVATE);
                    long localTotal = totalPrefs.getLong("total",1);
                    if (onlineTotal>localTotal){
                        totalPrefs.edit().putLong("total", onlineTotal).commit();
                    }
                }

            }
        });
    }

    /**
     * A result counts as usable only when it is non-null, has STATUS_OK, and holds a score. A
     * player with no score on the board fails the last check.
     */
    private boolean isScoreResultValid(Leaderboards.LoadPlayerScoreResult scoreResult) {
        return scoreResult != null && GamesStatusCodes.STATUS_OK == scoreResult.getStatus().getStatusCode()
                && scoreResult.getScore() != null;
    }

    /**
     * This keeps the first menu it receives; later calls are ignored while a menu is already held.
     */
    public void updateMenu(Menu menu){
        if (this.menu == null){
            this.menu = menu;
        }
    }
}
