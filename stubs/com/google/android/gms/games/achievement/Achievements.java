// Stand-in for Play Games' achievements: unlocking remembers the achievement on the client; the
// achievements screen is the intent that a device's Play Games app would show.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class Achievements {
    public void unlock(GoogleApiClient client, String id) {
        client.achievements.add(id);
    }

    public Intent getAchievementsIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
    }
}
