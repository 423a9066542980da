package com.meltelio.analytics;

import org.joda.time.DateTimeUtils;

/**
 * The app's UI session as its React activity reports it: started when the activity is created, refreshed each
 * time it comes (back) to the front or is granted a permission, paused and stopped with it. It keeps the state,
 * when the session started and how long the UI has been in front in it.
 */
public final class LifecycleTracker {
    public enum State {
        STOPPED,
        STARTED,
        RESUMED,
        PAUSED
    }

    private static final LifecycleTracker INSTANCE = new LifecycleTracker();

    private State state = State.STOPPED;
    private long sessionStartMillis;
    private long resumedAtMillis;
    private long foregroundMillis;

    private LifecycleTracker() {
    }

    public static LifecycleTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        state = State.STARTED;
        sessionStartMillis = DateTimeUtils.currentTimeMillis();
        foregroundMillis = 0;
    }

    public synchronized void refresh() {
        if (state != State.RESUMED) {
            resumedAtMillis = DateTimeUtils.currentTimeMillis();
        }
        state = State.RESUMED;
    }

    public synchronized void pause() {
        if (state == State.RESUMED) {
            foregroundMillis += DateTimeUtils.currentTimeMillis() - resumedAtMillis;
        }
        state = State.PAUSED;
    }

    public synchronized void stop() {
        pause();
        state = State.STOPPED;
    }

    public synchronized State getState() {
        return state;
    }

    public synchronized long getSessionStartMillis() {
        return sessionStartMillis;
    }

    /** The time the UI has been in front in this session, up to its last pause. */
    public synchronized long getForegroundMillis() {
        return foregroundMillis;
    }
}
