package com.facebook.acra;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.facebook.common.internal.VisibleForTesting;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

/**
 * This class is responsible for detecting ANRs (Application Not Responding). It runs the ANR
 * Watchdog, which will schedule work on the Android Main Thread and wait for it periodically to
 * determine if there's any ANR.
 */
public class ANRDetector extends AbstractANRDetector {
  /**
   * Also the default check interval for new detector threads. One whole interval without a tick
   * change therefore reaches this threshold, e.g. 0 + 5000 >= 5000.
   */
  public static final long ANR_THRESHOLD_MS = 5_000;
  private static final String LOG_TAG = ANRDetector.class.getSimpleName();

  private final Throwable mCauseThrowable;
  @GuardedBy("ANRDetector.class")
  private static ANRDetector mAnrDetectorSingleton = null;

  /**
   * Only the first call's arguments build the detector; later arguments are ignored and the
   * existing instance is returned.
   */
  public static synchronized ANRDetector getDetector(
      ANRDetectorRunnable anrDetectorRunnable,
      ANRReport anrReport,
      AppStateUpdater appStateUpdater,
      Handler handler) {
    if (mAnrDetectorSingleton == null) {
      mAnrDetectorSingleton =
          new ANRDetector(anrDetectorRunnable, anrReport, appStateUpdater, handler);
    }
    return mAnrDetectorSingleton;
  }

  @VisibleForTesting
  static ANRDetector getTestDetector(
      ANRDetectorRunnable anrDetectorRunnable, ANRReport anrReport, Handler handler) {
    // Builds a fresh detector outside the singleton and with no AppStateUpdater; callable only in
    // tests.
    if (!isTest()) {
      throw new AssertionError();
    }
    return new ANRDetector(anrDetectorRunnable, anrReport, null, handler);
  }

  @VisibleForTesting
  ANRDetectorThread getThread() {
    if (!isTest()) {
      throw new AssertionError();
    }
    return mDetectorThread;
  }

  /**
   * Keeps the API 16 call in its own class so it is only reached behind the SDK check.
   */
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
  private static final class Api16Utils {

    private Api16Utils() {}

    @SuppressLint("ImprovedNewApi")
    static void setMessageAsyncBit(Message message) {
      // Async messages are not held back by sync barriers, so the tick measures the looper itself.
      message.setAsynchronous(true);
    }
  }

  private final Handler mHandler;
  // When an ANR is being detected this is the runnable who gets sent off to
  // the main looper to tick.
  private final ANRDetectorRunnable mAnrDetectorRunnable;
  private long mTimeSinceTickLastChangedMs;
  private boolean mInAnr = false;

  /**
   * Set to -1 in begin, which never equals a 0-9 tick, so the first check always counts as a tick.
   */
  private int mLastTick;
  private ANRDetectorThread mDetectorThread;

  /** The thread responsible for starting, stopping, pausing and checking on the ANR Watchdog. */
  static class ANRDetectorThread extends Thread {
    public static final int DEFAULT_CHECK_INTERVAL_MS = 5000;
    private final ANRDetector mANRDetector;
    private long mCheckIntervalMs;
    /**
     * Tells a thread never started, which can still be started, from a stopped one, which
     * getDetectorThread replaces because a Thread cannot be started twice.
     */
    AtomicBoolean mHasEverBeenStarted;
    @Nullable private ANRDetectorStopListener mStopListener;
    boolean mIsRunning;
    private boolean mIsPaused;

    ANRDetectorThread(ANRDetector anrDetector, long checkIntervalMs) {
      mANRDetector = anrDetector;
      mCheckIntervalMs = checkIntervalMs;
      setName("ANRDetector");
      mHasEverBeenStarted = new AtomicBoolean(false);
    }

    /**
     * run() synchronizes on this same monitor, so it cannot read mIsRunning until this method
     * returns with it set to true.
     */
    public synchronized void startDetector() {
      mIsPaused = false;
      if (mIsRunning) {
        notify();
      } else {
        start();
        mIsRunning = true;
        mANRDetector.begin();
        mHasEverBeenStarted.set(true);
      }
    }

    @Override
    public synchronized void run() {
      // -1 marks an unset start time; start() keeps a caller-supplied time only while it is <= 0.
      if (mANRDetector.mDetectorStartTime == -1) {
        mANRDetector.mDetectorStartTime = SystemClock.uptimeMillis();
      }
      while (mIsRunning) {
        if (!mIsPaused) {
          try {
            mANRDetector.detectANR(mCheckIntervalMs);
          } catch (Exception e) {
            onDetectorError(e);
          }
          // Wait out the check interval, accounting for early wake-ups.
          long remainingTime = mCheckIntervalMs;
          // Loops until the full interval has elapsed, because notify, interrupts and spurious
          // wake-ups end wait() early. stopDetector ends it at once.
          while (mIsRunning && remainingTime > 0) {
            long t = SystemClock.elapsedRealtime();
            try {
              wait(remainingTime);
            } catch (InterruptedException ignored) {

            } finally {
              long t2 = SystemClock.elapsedRealtime();
              remainingTime -= (t2 - t);
            }
          }
        } else {
          try {
            // Paused: waits with no timeout until startDetector or stopDetector notifies.
            wait();
          } catch (InterruptedException ignored) {

          }
        }
      }
      // Runs on the detector thread after the loop exits.
      if (mStopListener != null) {
        mStopListener.onStop();
      }
    }

    /**
     * Sets no notify, so an interval wait already under way runs to its end before pausing.
     */
    public synchronized void pauseDetector() {
      mIsPaused = true;
    }

    public synchronized void stopDetector(@Nullable ANRDetectorStopListener stopListener) {
      mStopListener = stopListener;
      mIsRunning = false;
      notify();
    }

    public synchronized void setCheckIntervalMs(long checkIntervalMs) {
      mCheckIntervalMs = checkIntervalMs;
    }

    /**
     * Any exception from detectANR stops this thread. A later start() creates a new one.
     */
    private void onDetectorError(Throwable e) {
      stopDetector(null);
      mANRDetector.reportSoftError("ANRDetectorThread.onDetectorError", e);
    }
  }

  private ANRDetector(
      ANRDetectorRunnable anrDetectorRunnable,
      ANRReport anrReport,
      AppStateUpdater appStateUpdater,
      Handler handler) {
    super(anrReport, appStateUpdater);
    mHandler = handler;
    mAnrDetectorRunnable = anrDetectorRunnable;

    // One instance is reused. collectStackTrace overwrites its stack on every report.
    mCauseThrowable = new ANRException("ANR detected by ANRWatchdog");
  }

  public void begin() {
    mLastTick = -1;
    sendMessageToHandler();
    ANRDetectorListener anrDetectorListener;
    synchronized (this) {
      anrDetectorListener = this.mAnrDetectorListener;
    }
    if (anrDetectorListener != null) {
      anrDetectorListener.onStartANRDetect();
    }
  }

  @Override
  protected void collectStackTrace() {
    // The main thread is waiting to process this, so it can't
    // pick up it's own stack trace.
    StackTraceElement[] mainThreadStacktrace = mHandler.getLooper().getThread().getStackTrace();

    mCauseThrowable.setStackTrace(mainThreadStacktrace);

    Log.e(LOG_TAG, "Generating ANR Report", mCauseThrowable);
  }

  /**
   * Posts the next tick only after the previous one ran, so at most one tick message is queued.
   * While stuck, the pending one stays queued.
   */
  private void endAndProcessANRDataCapture() {
    if (mInAnr) {
      anrHasEnded(shouldCollectAndUploadANRReports());
    }
    mInAnr = false;
    sendMessageToHandler();
  }

  public void detectANR(long elapsedTimeMs) throws IOException {
    // Read the tick once so the comparison and the stored value agree.
    int tick = mAnrDetectorRunnable.getTick();
    boolean isTick = (tick != mLastTick);

    ANRDetectorListener anrDetectorListener;
    synchronized (this) {
      anrDetectorListener = this.mAnrDetectorListener;
    }

    if (isTick || isDebuggerConnected()) {
      // Adding a check for debugger connected here to make sure breakpoints
      // hit within ANRDetectionTick does not flag ANRs.
      mTimeSinceTickLastChangedMs = 0;
    } else {
      mTimeSinceTickLastChangedMs += elapsedTimeMs;
    }

    // First check to see if we've been stuck for 5 seconds.
    boolean stuck = mTimeSinceTickLastChangedMs >= ANR_THRESHOLD_MS;
    // Zero means the tick changed or a debugger is attached. Either way this ends any ongoing ANR
    // and restarts detection.
    if (mTimeSinceTickLastChangedMs == 0) {
      if (anrDetectorListener != null) {
        anrDetectorListener.onEndANRDetect(false);
      }
      endAndProcessANRDataCapture();

      if (anrDetectorListener != null) {
        anrDetectorListener.onStartANRDetect();
      }
    } else if (stuck) {
      // Given that it IS stuck, we enter one of two states:
      // 1. If we've already detected an ANR, just log that the ANR is
      // continuing.
      // 2. If we haven't, then detect and report it.
      if (mInAnr) {
        // we're in ANR continuation mode
        if (anrDetectorListener != null) {
          // Return value is ignored for a continuing ANR.
          anrDetectorListener.onEndANRDetect(true);
        }
      } else {
        // Set before capture so later stuck checks take the continuation branch, and one ANR is
        // captured only once.
        mInAnr = true;
        notifyStateListeners(true);
        String customFieldToAdd = null;
        if (anrDetectorListener != null) {
          customFieldToAdd = anrDetectorListener.onEndANRDetect(true);
        }

        if (shouldCollectAndUploadANRReports()) {
          // Passes the check interval, not the total time stuck.
          captureANRData(elapsedTimeMs, customFieldToAdd);
        }
      }
    }
    mLastTick = tick;
  }

  private void sendMessageToHandler() {
    Message message = Message.obtain(mHandler, mAnrDetectorRunnable);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      Api16Utils.setMessageAsyncBit(message);
    }
    mHandler.sendMessage(message);
  }

  @Override
  public void start(long detectorStartTime) {
    if (mDetectorStartTime <= 0) {
      mDetectorStartTime = detectorStartTime;
    }
    getDetectorThread(this).startDetector();
  }

  @Override
  public void pause() {
    getDetectorThread(this).pauseDetector();
  }

  @Override
  public void stop(@Nullable ANRDetectorStopListener listener) {
    getDetectorThread(this).stopDetector(listener);
  }

  @Override
  public void setCheckIntervalMs(long checkIntervalMs) {
    getDetectorThread(this).setCheckIntervalMs(checkIntervalMs);
  }

  /**
   * A replacement thread starts with ANR_THRESHOLD_MS as its interval, so an interval set on the
   * stopped thread is lost.
   */
  private synchronized ANRDetectorThread getDetectorThread(ANRDetector anrDetector) {
    // check if there's no thread initialized or check if it's current thread is
    // stopped
    if (null == mDetectorThread
        || (mDetectorThread.mHasEverBeenStarted.get() && !mDetectorThread.mIsRunning)) {
      // There is no thread or this thread has been stopped
      // let's create a new one (and make sure it starts)
      mDetectorThread = new ANRDetectorThread(anrDetector, ANR_THRESHOLD_MS);
    }
    return mDetectorThread;
  }
}
