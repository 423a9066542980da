package com.meltelio.shake;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * A rage shake, the accelerometer swinging hard both ways, reaches the callback once the screen is resumed; a
 * second one within three seconds does not, and a paused screen stops listening.
 */
@RunWith(RobolectricTestRunner.class)
public class RageShakeDetectorTest {
    private int shakes;

    private static void shake(ShadowSensorManager sensors, Sensor accelerometer, long startNanos) {
        for (int i = 0; i < 12; i++) {
            SensorEvent event = SensorEventBuilder.newBuilder(accelerometer, new float[] {i % 2 == 0 ? 20f : -20f, 0f, 9.8f})
                    .setTimestamp(startNanos + i * 50_000_000L)
                    .build();
            sensors.sendSensorEventToListeners(event);
        }
    }

    @Test
    public void rageShakeReachesTheCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowSensorManager sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        RageShakeDetector detector = new RageShakeDetector(() -> shakes++);
        detector.onActivityResumed(activity);
        assertEquals(1, sensors.getListeners().size());

        shake(sensors, accelerometer, 0L);
        assertEquals(1, shakes);
        shake(sensors, accelerometer, 5_000_000_000L);
        assertEquals(1, shakes);

        detector.onActivityPaused(activity);
        assertEquals(0, sensors.getListeners().size());
    }
}
