package com.meltelio.utils;

import com.google.common.base.Preconditions;

import java.util.Random;

/**
 * This class is reponsible for sleeing for random intervals of time.
 */
public class RandomIntervalSleeper implements Sleeper {
  private final Random random;
  private final long minMillis;
  private final long maxMillis;

  /**
   * @param min minimal sleep interval.
   * @param max maximal sleep interval.
   */
  public RandomIntervalSleeper(org.joda.time.Duration min, org.joda.time.Duration max) {
    Preconditions.checkArgument(min.isShorterThan(max));
    minMillis = min.getMillis();
    maxMillis = max.getMillis();
    random = new Random();
  }

  // See Random#nextInt() for more details
  private long nextBoundedLong(long bound) {
    if (bound <= 0) {
      throw new IllegalArgumentException("n must be positive");
    }

    long m = bound - 1;
    long r;
    long value;
    do {
      r = random.nextLong() << 1 >>> 1;
      value = r % bound;
    } while (r - value + m < 0);
    return value;
  }

  private long nextIntervalMillis() {
    return minMillis + nextBoundedLong(maxMillis - minMillis);
  }

  @Override
  public void sleep() {
    try {
      Thread.sleep(nextIntervalMillis());
    } catch (InterruptedException e) {
      // Swallow it
    }
  }
}
