package com.facebook.shake;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * A {@link SensorEventListener} that automatically detects shakes.
 */
public abstract class BaseShakeListener implements SensorEventListener {

  /**
   * Minimum acceleration needed to be considered a shake.
   */
  final float threshold = 13.042845f;

  /**
   * Minimum number of direction changes to be considered a shake.
   */
  final int minCount = 2;

  /**
   * Only one of these detectors is used; this flag selects the stream detector over the window
   * detector.
   */
  private final boolean useStreamDetector = false;

  private final ShakeWindow windowDetector = new ShakeWindow(this);
  private final ShakeDetector streamDetector = new ShakeDetector(this);

  protected abstract void onShake();

  @Override public void onSensorChanged(SensorEvent event) {
    // The flag is a constant false, so only the window detector ever runs.
    if (useStreamDetector) {
      if (streamDetector.processSample(event)) {
        streamDetector.reset();
        onShake();
      }
    } else {
      windowDetector.addSample(event);

      if (windowDetector.isShake()) {
        // Clears the window before notifying, so the samples that formed this shake cannot trigger
        // a second shake on the next event.
        windowDetector.reset();
        onShake();
      }
    }
  }

  @Override public void onAccuracyChanged(Sensor sensor, int accuracy) {

  }

}
