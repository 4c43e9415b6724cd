// Stand-in for Play Games: the signed-in local player, who has no icon.
package com.google.android.gms.games;

public class Player {
    public String getDisplayName() {
        return "Player";
    }

    public String getTitle() {
        return "Local player";
    }

    public String getIconImageUrl() {
        return null;
    }
}
