/*
 * Implements a completion callback that blocks the calling thread for a random time between two
 * durations. The constructor stores both bounds in milliseconds, nextDelay adds a uniform offset
 * from nextRandomLong to the minimum, and onComplete sleeps for that many milliseconds.
 */
package com.meltelio.utils;

import com.google.common.base.Preconditions;

import java.util.Random;

public final class RandomDelay implements ResultCallback {
    private final long minDelay;
    private final long maxDelay;
    private final Random random;

    public RandomDelay(org.joda.time.Duration minInterval, org.joda.time.Duration maxInterval) {
        // A strictly shorter minimum keeps maxDelay - minDelay above zero, as nextRandomLong
        // requires.
        Preconditions.checkArgument(minInterval.isShorterThan(maxInterval));
        this.minDelay = minInterval.getMillis();
        this.maxDelay = maxInterval.getMillis();
        this.random = new Random();
    }

    // Uniform value in [0, n), rejecting samples that would bias the modulo.
    private long nextRandomLong(long n) {
        if (n <= 0) {
            throw new IllegalArgumentException("n must be positive");
        }
        long bits;
        long val;
        do {
            bits = this.random.nextLong();
            // Shifting left then unsigned right clears the sign bit, so bits lies in [0, 2^63) and
            // val is never negative.
            bits = (bits << 1) >>> 1;
            val = bits % n;
        } while ((bits - val) + (n - 1) < 0);
        return val;
    }

    private long nextDelay() {
        return this.minDelay + nextRandomLong(this.maxDelay - this.minDelay);
    }

    @Override
    public final void onComplete() {
        try {
            Thread.sleep(nextDelay());
        } catch (InterruptedException e) {
        }
    }
}
