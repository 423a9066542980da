/*
 * Passes activity lifecycle callbacks (create, resume, pause, destroy) to every registered
 * listener, with one shared instance handed out by getInstance. Registration and dispatch are all
 * synchronized on the dispatcher, so a callback never runs while another thread changes the
 * listener set. Listeners live in a HashSet, so a listener added twice is registered once, and the
 * order in which listeners are called is not defined.
 */
package com.meltelio.analytics;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public class ActivityStateDispatcher {
    private static ActivityStateDispatcher instance;
    private final Set<ActivityStateListener> listeners;

    public ActivityStateDispatcher() {
        this.listeners = new HashSet<>();
    }

    /**
     * The method already holds the class monitor and the inner block takes the same one, so
     * getInstance creates the instance at most once; the public constructor still allows separate
     * dispatchers that share no listeners.
     */
    public static synchronized ActivityStateDispatcher getInstance() {
        ActivityStateDispatcher activityStateDispatcher;
        synchronized (ActivityStateDispatcher.class) {
            if (instance == null) {
                instance = new ActivityStateDispatcher();
            }
            activityStateDispatcher = instance;
        }
        return activityStateDispatcher;
    }

    public synchronized void addListener(ActivityStateListener listener) {
        this.listeners.add(listener);
    }

    public synchronized void removeListener(ActivityStateListener listener) {
        if (this.listeners.contains(listener)) {
            this.listeners.remove(listener);
        }
    }

    /**
     * Listeners run while this dispatcher's lock is held; a callback that adds a new listener or
     * removes a registered one changes the set mid-iteration, and the HashSet iterator then throws
     * ConcurrentModificationException.
     */
    public synchronized void onActivityResume(Activity activity) {
        for (ActivityStateListener listener : this.listeners) {
            listener.onActivityResume(activity);
        }
    }

    public synchronized void onActivityPause(Activity activity) {
        for (ActivityStateListener listener : this.listeners) {
            listener.onActivityPause(activity);
        }
    }

    public synchronized void onActivityCreate(Activity activity) {
        for (ActivityStateListener listener : this.listeners) {
            listener.onActivityCreate(activity);
        }
    }

    public synchronized void onActivityDestroy(Activity activity) {
        for (ActivityStateListener listener : this.listeners) {
            listener.onActivityDestroy(activity);
        }
    }

    public static interface ActivityStateListener {
        void onActivityCreate(Activity activity);

        void onActivityDestroy(Activity activity);

        void onActivityPause(Activity activity);

        void onActivityResume(Activity activity);
    }
}
