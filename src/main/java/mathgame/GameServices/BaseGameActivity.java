/*
 * Keeps one Play Games client for the activity's lifetime and turns its connection results into
 * the two abstract hooks that subclasses implement. onCreate builds the client, with this activity
 * as both its callback and its failure listener, and hands it to MyClient. onStart and onStop then
 * connect and disconnect it. The connectOnStart flag is the shared switch between these steps:
 * signOut clears it so later starts leave the client idle, and reconnectClient sets it again.
 */
package mathgame.GameServices;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import mathgame.MyClient;

/**
 * Holds the Play Games client for its activity: built in onCreate, connected while the activity is
 * started unless the player signed out. A connection ends in onSignInSucceeded or onSignInFailed.
 */
public abstract class BaseGameActivity extends AppCompatActivity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private GoogleApiClient apiClient;
    /**
     * Starts true, so the first onStart connects without any call from the subclass.
     */
    private boolean connectOnStart = true;

    public abstract void onSignInSucceeded();

    public abstract void onSignInFailed();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API)
                .build();
        // Each onCreate builds a new client and passes that instance to MyClient again.
        MyClient.updateClient(apiClient);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (connectOnStart) {
            apiClient.connect();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        apiClient.disconnect();
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    public void reconnectClient() {
        connectOnStart = true;
        // Disconnecting first makes an already connected client start a fresh attempt, which ends
        // again in onSignInSucceeded or onSignInFailed.
        apiClient.disconnect();
        apiClient.connect();
    }

    public void signOut() {
        connectOnStart = false;
        apiClient.disconnect();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        onSignInSucceeded();
    }

    /**
     * A suspension calls neither hook, so subclasses are not told about it.
     */
    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        onSignInFailed();
    }
}
