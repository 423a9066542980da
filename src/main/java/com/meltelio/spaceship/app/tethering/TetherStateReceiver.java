/*
 * Turns tether-state broadcasts into start and stop callbacks, reporting only changes in state.
 * register() sets the listener and subscribes this receiver on the application context. Each
 * broadcast is then read for the two tether lists, and the result is compared with the remembered
 * tethered flag.
 */
package com.meltelio.spaceship.app.tethering;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import java.util.ArrayList;

/**
 * Waits for notification that tethering has been activated or deactivated,
 * then invokes its one {@link TetherStateListener} in response.
 */
public final class TetherStateReceiver extends BroadcastReceiver {
    private static final Predicate<String> nonBlankPredicate = new NonBlankStringPredicate();

    private final Application application;
    /**
     * Starts false, so a first broadcast with only blank or missing lists reports nothing, and
     * repeated broadcasts of the same state are also swallowed.
     */
    private boolean tethered = false;
    private Optional<TetherStateListener> listener = Optional.absent();

    public TetherStateReceiver(Application application) {
        this.application = application;
    }

    public void register(TetherStateListener tetherStateListener) {
        listener = Optional.of(tetherStateListener);
        application.registerReceiver(
                this,
                new IntentFilter("android.net.conn.TETHER_STATE_CHANGED"));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Tethering is treated as started when either list passes the non-blank check
        Optional<ArrayList<String>> configuredTethers = getExtraList(intent, "tetherArray");
        Optional<ArrayList<String>> activeTethers = getExtraList(intent, "activeArray");

        // For example, tetherArray ["", " "] with activeArray missing gives false for both lists
        // and takes the stopped path.
        if (hasNonBlankEntries(configuredTethers) || hasNonBlankEntries(activeTethers)) {
            dispatchStarted();
        } else {
            dispatchStopped();
        }
    }

    private static Optional<ArrayList<String>> getExtraList(Intent intent, String key) {
        return Optional.fromNullable(intent.getStringArrayListExtra(key));
    }

    private static boolean hasNonBlankEntries(Optional<ArrayList<String>> entries) {
        // A missing extra counts as having no entries, as does a list of only blank or null
        // strings.
        return entries.isPresent() && Iterables.any(entries.get(), nonBlankPredicate);
    }

    private void dispatchStarted() {
        if (!tethered) {
            tethered = true;
            if (listener.isPresent()) {
                listener.get().onTetheringStarted();
            }
        }
    }

    private void dispatchStopped() {
        if (tethered) {
            tethered = false;
            if (listener.isPresent()) {
                listener.get().onTetheringStopped();
            }
        }
    }
}
