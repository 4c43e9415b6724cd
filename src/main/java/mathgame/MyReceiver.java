/*
 * Broadcast receiver whose onReceive does nothing with the context or intent it gets; TAG labels
 * it for logging.
 */
package mathgame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver {

    // Tag for debugging
    static final String TAG = "MyReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
