// Stand-in for Play Games: the current player of a connected client.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public class Players {
    public Player getCurrentPlayer(GoogleApiClient client) {
        return client.isConnected() ? new Player() : null;
    }
}
