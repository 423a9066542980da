package com.facebook.acra;

/** Used in the ANR pipeline to increment a tick (0-9) */
public class ANRDetectorRunnable implements Runnable {
  private volatile int mTick = 0;

  @Override
  public synchronized void run() {
    // Wraps within 0-9, so a -1 start value never equals a tick.
    mTick = (mTick + 1) % 10;
  }

  public synchronized int getTick() {
    return mTick;
  }
}
