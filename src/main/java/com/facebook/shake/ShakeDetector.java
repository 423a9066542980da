package com.facebook.shake;

import android.hardware.SensorEvent;

/**
 * Determines if a shake took place on the given sensor data stream.
 */
public final class ShakeDetector {

  /**
   * The window of time during which samples are stored.
   *
   * In nanoseconds.
   */
  final long windowNanos;

  /**
   * The maximum number of samples counted in one window.
   */
  private static final int MAX_SAMPLE_COUNT = 32;

  /**
   * The minimum number of samples counted before a window may end.
   */
  private static final int MIN_SAMPLE_COUNT = 10;

  final BaseShakeListener owner;

  private final com.facebook.common.collect.RingBuffer<SensorSample> samples;

  /**
   * The time at which the current window ends.
   */
  private long windowEnd;

  /**
   * The number of samples collected in the current window.
   */
  private int sampleCount;

  private final AxisDetector xAxis;
  private final AxisDetector yAxis;
  private final AxisDetector zAxis;

  public ShakeDetector(BaseShakeListener owner) {
    this.owner = owner;
    windowNanos = 1_000_000_000;
    xAxis = new AxisDetector(this.owner);
    yAxis = new AxisDetector(this.owner);
    zAxis = new AxisDetector(this.owner);
    samples = new com.facebook.common.collect.RingBuffer<SensorSample>();
  }

  /**
   * Clears the samples and the direction change counts of all axes.
   */
  public final void reset() {
    sampleCount = 0;
    samples.clear();

    xAxis.reset();
    yAxis.reset();
    zAxis.reset();
  }

  /**
   * Adds a sample and returns true if it is part of a shake.
   *
   * @param event the sample event which should be received from a sensor event listener.
   */
  public final boolean processSample(SensorEvent event) {
    samples.add(new SensorSample(event));

    if (sampleCount == 0) {
      windowEnd = event.timestamp + windowNanos;
      sampleCount++;
    } else if (event.timestamp < windowEnd && sampleCount < MAX_SAMPLE_COUNT) {
      sampleCount++;
    } else if (sampleCount < MIN_SAMPLE_COUNT) {
      sampleCount++;
    } else {
      reset();
    }

    updateAxes(event);

    return xAxis.isTriggered() ||
        yAxis.isTriggered() ||
        zAxis.isTriggered();
  }

  private void updateAxes(SensorEvent event) {
    float x = event.values[0];
    float y = event.values[1];
    float z = event.values[2];

    boolean xPositive = x > owner.threshold;
    boolean xNegative = x < -owner.threshold;
    xAxis.update(xPositive, xNegative);

    boolean yPositive = y > owner.threshold;
    boolean yNegative = y < -owner.threshold;
    yAxis.update(yPositive, yNegative);

    boolean zPositive = z > owner.threshold;
    boolean zNegative = z < -owner.threshold;
    zAxis.update(zPositive, zNegative);
  }

}
