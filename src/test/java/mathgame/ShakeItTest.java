/*
 * Tests the ShakeIt game, which shows two rows and expects a press on same when they match or a
 * shake when they differ. A shadow accelerometer is registered before setup so that shake events
 * can be sent to the activity's listeners, and the main looper is advanced to run the countdown. A
 * plain loop also checks Difference on its own, across sizes 1 to 6.
 */
package mathgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ShakeItTest {

    static void sameUntilTheRowsDiffer(ShakeIt activity) {
        // Presses same while the rows match, so the board ends on a differing pair; each correct
        // press is expected to bring a new pair.
        while (activity.difference.isAreSame()) {
            activity.same.performClick();
        }
    }

    @Test
    public void aShakeOnDifferentRowsScoresAndSameOnThemEndsTheGame() {
        ActivityController<ShakeIt> controller = Robolectric.buildActivity(ShakeIt.class);
        SensorManager sensors = (SensorManager) controller.get().getSystemService(android.content.Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The sensor is added before setup(), so it already exists when the activity starts.
        shadowOf(sensors).addSensor(accelerometer);
        ShakeIt activity = controller.setup().get();
        activity.start.performClick();

        sameUntilTheRowsDiffer(activity);
        int score = activity.score;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Strong readings on all three axes act as a shake, which scores on differing rows.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{25, 20, 15}).build());
        assertEquals(score + 1, activity.score);

        sameUntilTheRowsDiffer(activity);
        score = activity.score;
        // Pressing same on differing rows ends the game; the total is expected to equal 1 + 10 ×
        // the score.
        activity.same.performClick();
        assertEquals(View.VISIBLE, activity.end.getVisibility());
        assertEquals(score, activity.getSharedPreferences("shakeItHighScore", 0).getInt("shakeItHighScore", 0));
        assertEquals(1 + 10 * score, activity.getSharedPreferences("total", 0).getLong("total", 0));
    }

    @Test
    public void theCountdownShowsFiveToOneAndRunningOutOfTimeEndsTheGame() {
        ShakeIt activity = Robolectric.buildActivity(ShakeIt.class).setup().get();
        activity.start.performClick();
        // idle() runs only the tasks already due and shows 5; 4000 ms later it shows 1, and 1100
        // ms more runs out the time.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5", activity.timerT.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals("1", activity.timerT.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(View.VISIBLE, activity.end.getVisibility());
    }

    @Test
    public void differenceRowsDifferExactlyWhenTheyAreNotTheSame() {
        for (int i = 0; i < 2000; i++) {
            // Sizes cycle from 1 to 6; isAreSame must match equal rows, and each row is 3 × size
            // characters long.
            Difference d = new Difference(1 + i % 6);
            assertEquals(d.isAreSame(), d.getSide1().equals(d.getSide2()));
            assertTrue(d.getSide1().length() == 3 * (1 + i % 6));
        }
    }
}
