/*
 * Watches for screen on and off broadcasts and turns each one into a ScreenStateTask, queued on a
 * static ThreadedSerialExecutor that every instance shares, so that work runs outside the receiver
 * callback. startMonitoring must be called to record a start instant, read the current screen
 * state from PowerManager and register this receiver for just the two screen actions. Listeners
 * live in a copy-on-write list that the queued tasks can reach through the monitor passed to them.
 */
package com.meltelio.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PowerManager;

import com.meltelio.utils.ThreadedSerialExecutor;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.joda.time.Instant;
import org.joda.time.Duration;

public class ScreenStateMonitor extends BroadcastReceiver {

    private static final String logTag = ScreenStateMonitor.class.getSimpleName();
    private static final ThreadedSerialExecutor executor = ThreadedSerialExecutor.createWithDefaultExecutor();

    /**
     * Stays false unless startMonitoring finds a PowerManager to read the real state from.
     */
    boolean screenOn = false;
    /**
     * Holds the construction time until startMonitoring resets it.
     */
    Instant timeSource = Instant.now();
    /**
     * Copy-on-write iteration works on a snapshot, so listeners added from another thread never
     * cause a ConcurrentModificationException in a running iteration.
     */
    final List<ScreenStateListener> listeners = new CopyOnWriteArrayList<ScreenStateListener>();

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getAction();
        // A broadcast with a null action throws NullPointerException here, because equals is
        // called on the action.
        boolean screenBecameOn = intent.getAction().equals(Intent.ACTION_SCREEN_ON);
        boolean screenBecameOff = intent.getAction().equals(Intent.ACTION_SCREEN_OFF);
        // Any action other than screen on or off is ignored.
        if(!screenBecameOn && !screenBecameOff){
            return;
        }
        // Only a boolean is passed, so false means the screen went off.
        executor.execute(new ScreenStateTask(this,screenBecameOn));
    }

    /**
     * Duplicates are kept and order is preserved, so a listener added twice is stored twice.
     */
    public void addListeners(ScreenStateListener... listeners) {
        this.listeners.addAll(Arrays.asList(listeners));
    }

    public void startMonitoring(Context context) {
        timeSource = Instant.now();
        // Register itself with the Filter to monitor only ON/OFF events.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);

        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            // Before Lollipop, the deprecated isScreenOn is the only query. From Lollipop on,
            // isInteractive is used.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                //noinspection deprecation
                screenOn = powerManager.isScreenOn();
            } else {
                screenOn = powerManager.isInteractive();
            }
        }

        // This monitor is itself the receiver, registered on the context the caller supplies.
        context.registerReceiver(this, filter);
    }

    /**
     * Both callbacks receive a Duration rather than an absolute time.
     */
    public static interface ScreenStateListener {
        public void onScreenOn(Duration when);
        public void onScreenOff(Duration when);
    }
}
