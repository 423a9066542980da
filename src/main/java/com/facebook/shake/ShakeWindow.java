/*
 * Holds a bounded buffer of accelerometer samples and decides whether it contains a shake. Each
 * event goes to addSample, then isShake replays the buffer through one AxisDetector per axis using
 * the owner's threshold and minCount. After a shake the owner calls reset, so the next sample
 * starts a new window.
 */
package com.facebook.shake;

import android.hardware.SensorEvent;

/**
 * Detects shakes in a window of sampled data.
 */
final class ShakeWindow {

  /**
   * The window of time during which samples are stored.
   * <p/>
   * In nanoseconds.
   */
  final long windowNanos = 1_000_000_000;

  final BaseShakeListener owner;

  private final com.facebook.common.collect.RingBuffer<SensorSample> samples;

  /**
   * The time at which the current window ends.
   */
  private long windowEnd;

  private final AxisDetector xAxis;
  private final AxisDetector yAxis;
  private final AxisDetector zAxis;

  ShakeWindow(BaseShakeListener owner) {
    this.owner = owner;
    xAxis = new AxisDetector(this.owner);
    yAxis = new AxisDetector(this.owner);
    zAxis = new AxisDetector(this.owner);
    samples = new com.facebook.common.collect.RingBuffer<SensorSample>();
  }

  /**
   * The buffer grows until the first sample's window has passed or 32 samples are stored, but
   * never stops below 10. After that, each new event overwrites the oldest sample, so the size
   * stays fixed.
   */
  final void addSample(SensorEvent event) {
    int sampleCount = samples.size();

    if (sampleCount == 0) {
      windowEnd = event.timestamp + windowNanos;
      samples.add(new SensorSample(event));
    } else if (event.timestamp < windowEnd && sampleCount < 32) {
      samples.add(new SensorSample(event));
    } else if (sampleCount < 10) {
      samples.add(new SensorSample(event));
    } else {
      // Reuse the oldest sample instead of allocating a new one.
      SensorSample sample = samples.removeFirst();
      sample.update(event);
      samples.add(sample);
    }
  }

  final void reset() {
    samples.clear();
  }

  /**
   * The axes restart on each call and every sample is replayed oldest first. For example, x values
   * 14, -14, 14, -14 against threshold 13.04 give two entries each way, which meets minCount 2.
   */
  final boolean isShake() {
    xAxis.reset();
    yAxis.reset();
    zAxis.reset();

    for (int i = 0; i < samples.size(); i++) {
      SensorSample sample = samples.get(i);

      final float threshold = this.owner.threshold;

      boolean xPositive = sample.x > threshold;
      boolean xNegative = sample.x < -threshold;
      xAxis.update(xPositive, xNegative);

      boolean yPositive = sample.y > threshold;
      boolean yNegative = sample.y < -threshold;
      yAxis.update(yPositive, yNegative);

      boolean zPositive = sample.z > threshold;
      boolean zNegative = sample.z < -threshold;
      zAxis.update(zPositive, zNegative);
    }

    return xAxis.isTriggered() ||
        yAxis.isTriggered() ||
        zAxis.isTriggered();
  }

}
