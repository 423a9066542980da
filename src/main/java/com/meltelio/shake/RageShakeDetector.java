/*
 * Turns accelerometer shakes into rage-shake callbacks while an activity is in the foreground. As
 * activity lifecycle callbacks, it attaches a RageShakeListener to the default accelerometer on
 * resume and detaches it on pause, and sensorRegistered keeps the two balanced. Every shake goes
 * through handleShake, which drops shakes within three seconds of the last accepted one.
 */
package com.meltelio.shake;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;

import com.facebook.shake.BaseShakeListener;

import org.joda.time.DateTime;
import org.joda.time.Duration;

final public class RageShakeDetector implements Application.ActivityLifecycleCallbacks {
  private static final Duration SHAKE_TIMEOUT = Duration.standardSeconds(3L);

  private RageShakeCallback listener;
  private DateTime lastShake;
  private SensorManager sensorManager;
  private BaseShakeListener shakeListener;
  private boolean sensorRegistered;

  public RageShakeDetector(RageShakeCallback listener) {
    this.listener = listener;
  }

  public final void handleShake() {
    DateTime now = DateTime.now();
    // Example: after a shake is accepted at 10 s, one at 12 s is ignored because 13 s is not yet
    // past, and one at 13.5 s is accepted.
    boolean hasTimedOut = lastShake == null ||
        lastShake.plus(SHAKE_TIMEOUT).isBeforeNow();

    if (hasTimedOut) {
      lastShake = now;
      if (shakeListener != null) {
        listener.onRageShakeDetected();
      }
    }
  }

  @Override
  public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {

  }

  @Override
  public final void onActivityStarted(Activity activity) {

  }

  @Override
  public final void onActivityResumed(Activity activity) {
    registerSensor(activity);
  }

  @Override
  public final void onActivityPaused(Activity activity) {
    if (shakeListener != null && sensorRegistered) {
      getSensorManager(activity).unregisterListener(shakeListener);
      sensorRegistered = false;
    }
  }

  @Override
  public final void onActivityDestroyed(Activity activity) {

  }

  @Override
  public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

  }

  @Override
  public final void onActivityStopped(Activity activity) {

  }

  /**
   * The listener is created lazily and reused across resumes. The flag keeps a second resume
   * without a pause from registering it twice.
   */
  private void registerSensor(Activity activity) {
    if (!sensorRegistered) {
      if (shakeListener == null) {
        shakeListener = new RageShakeListener(this);
      }

      getSensorManager(activity).registerListener(
          shakeListener,
          getSensorManager(activity).getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
          SensorManager.SENSOR_DELAY_UI);

      sensorRegistered = true;
    }
  }

  /**
   * Caches the sensor manager from the first activity that asks, under this object's lock, and
   * returns it to every later caller.
   */
  private SensorManager getSensorManager(Activity activity) {
    synchronized (this) {
      if (sensorManager == null) {
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
      }

      return sensorManager;
    }
  }
}
