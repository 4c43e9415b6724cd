/*
 * Tests NotificationService, whose reminder waits on a background thread of its own, so the looper
 * cannot advance that wait. The tests find the thread through its stack frames and interrupt it to
 * end the wait early, then look for notification 1234 in the NotificationManager shadow. @After
 * destroys the service, interrupts the thread once more and joins it, so no thread is left for the
 * next test.
 */
package mathgame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import mathgame.MainScreen.Main2Activity;
import mathworkout.R;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
    ServiceController<NotificationService> service;

    /** The reminder thread, found asleep in its day-long wait. */
    static Thread waiting() throws InterruptedException {
        // Polls for up to 200 × 10 ms for a thread that has a NotificationService frame on its
        // stack and is in TIMED_WAITING, meaning it is asleep.
        for (int tries = 0; tries < 200; tries++) {
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                for (StackTraceElement frame : t.getStackTrace()) {
                    if (frame.getClassName().startsWith(NotificationService.class.getName())
                            && t.getState() == Thread.State.TIMED_WAITING) {
                        return t;
                    }
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no reminder thread");
    }

    static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Ends the day early and waits for the thread to sleep again. */
    static void endTheWait() throws InterruptedException {
        Thread thread = waiting();
        thread.interrupt();
        // The interrupt flag clears once the thread's sleep throws; the loop after it then waits
        // up to 5 s for the thread to sleep again, after it has handled the reminder.
        while (thread.isInterrupted()) {
            Thread.sleep(10);
        }
        for (int i = 0; i < 500 && thread.getState() != Thread.State.TIMED_WAITING; i++) {
            Thread.sleep(10);
        }
    }

    @After
    public void stop() throws InterruptedException {
        // The service is destroyed before the interrupt, and join() expects the thread to end
        // after that.
        service.destroy();
        Thread thread = waiting();
        thread.interrupt();
        thread.join();
    }

    @Test
    public void theEndOfTheWaitPostsTheReminder() throws InterruptedException {
        service = Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
        endTheWait();
        // The reminder uses id 1234, and its content intent opens Main2Activity.
        Notification reminder = shadowOf(notifications()).getNotification(1234);
        assertEquals("No math today?", shadowOf(reminder).getContentTitle().toString());
        assertEquals(R.drawable.math1, reminder.getSmallIcon().getResId());
        assertEquals(Main2Activity.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void noReminderWhenNotificationsAreOff() throws InterruptedException {
        // Notifications are turned off before the service is created, so the ended wait must post
        // nothing.
        RuntimeEnvironment.getApplication().getSharedPreferences("notifs", 0).edit().putBoolean("notifs", false).commit();
        service = Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
        endTheWait();
        assertEquals(0, shadowOf(notifications()).size());
    }
}
