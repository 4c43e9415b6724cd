/*
 * A started service that runs a background thread to post a daily reminder notification. Each pass
 * sleeps one day, then builds a notification whose tap opens Main2Activity with its parent stack.
 * The notification is posted only while the "notifs" preference is true. onBind returns null, so
 * the service cannot be bound. onDestroy clears run, which the loop checks before each sleep.
 */
package mathgame;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.text.format.DateUtils;

import mathgame.MainScreen.Main2Activity;

import mathworkout.R;

public class NotificationService extends Service {
    Notification.Builder builder;
    /**
     * A fixed id means each new reminder replaces the previous one instead of adding another.
     */
    int id = 1234;
    /**
     * volatile so the write in onDestroy on the main thread is seen by the loop thread.
     */
    volatile boolean run=true;
    Thread loop;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Only the first start command spawns the loop thread, so repeated starts post one
        // reminder a day.
        if(loop != null) return super.onStartCommand(intent, flags, startId);
        loop = new Thread(new Runnable() {
            @Override
            public void run() {
                // run is only checked here, before each sleep. After onDestroy, a thread already
                // asleep still wakes, may post one more reminder, and then exits.
                while(run)
                {
                /* sleep for 24 hours*/
                try {
                    // An interrupt only prints and falls through to notify early.
                    Thread.sleep(DateUtils.DAY_IN_MILLIS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                //gives notification after 24 hours
                //send notification
                builder =
                        new Notification.Builder(NotificationService.this)
                                .setSmallIcon(R.drawable.math1)
                                .setContentTitle("No math today?")
                                .setContentText("Come back and challenge yourself!");
                builder.setAutoCancel(true);

                Intent in = new Intent(NotificationService.this, Main2Activity.class);
                // Adding the parent stack makes Back from Main2Activity return to its declared
                // parent. Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
                // refreshes its extras each day.
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(NotificationService.this);
                stackBuilder.addParentStack(Main2Activity.class);
                stackBuilder.addNextIntent(in);
                PendingIntent resultPendingIntent =  stackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(resultPendingIntent);
                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                // Read on every pass, so changing the preference takes effect at the next wake
                // without restarting the service; a missing value counts as true.
                SharedPreferences notifsPref= getSharedPreferences("notifs", MODE_PRIVATE);
                boolean  notifPrefs=notifsPref.getBoolean("notifs",true); //on default we want to show all the time
                if(notifPrefs) { //only shows if they didnt set it to false
                    manager.notify(id, builder.build());
                }

            }}
        });
        loop.start();

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        run=false;
    }
}
