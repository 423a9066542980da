/*
 * Holds an integer state that the constructor sets to 2 and cycleState then advances, telling
 * registered listeners the old and new value on each change. Listeners are held through weak
 * references, so a collected listener is skipped during notification, but its entry is never
 * removed from the list. Every public method synchronizes on the instance, and listeners are
 * called while that lock is held.
 */
package com.meltelio.spaceship.app;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class StateObservable {
    private ArrayList<WeakReference<StateListener>> listeners = new ArrayList<>();
    /**
     * -1 is only the value before the constructor runs, so setState(2) counts as a change,
     * although no listener can be registered yet.
     */
    private int state = -1;

    public StateObservable() {
        setState(2);
    }

    public final synchronized int getState() {
        return this.state;
    }

    private synchronized void setState(int newState) {
        // Setting the same value again sends no notification, so listeners only ever see real
        // transitions.
        if (this.state != newState) {
            int oldState = this.state;
            this.state = newState;
            notifyListeners(oldState);
        }
    }

    private synchronized void notifyListeners(int oldState) {
        int size = this.listeners.size();
        for (int i = 0; i < size; i++) {
            WeakReference<StateListener> weakListener = this.listeners.get(i);
            if (weakListener != null) {
                StateListener listener = weakListener.get();
                if (listener != null) {
                    // By this point this.state already holds the new value, because setState
                    // assigns it before calling this method.
                    listener.onStateChanged(oldState, this.state);
                }
            }
        }
    }

    public final synchronized boolean addListener(StateListener listener) {
        boolean added = false;
        // A null listener, or one already present by identity, is rejected and false is returned.
        if (!(listener == null || indexOfListener(listener) != -1)) {
            this.listeners.add(new WeakReference(listener));
            added = true;
        }
        return added;
    }

    private synchronized int indexOfListener(StateListener listener) {
        if (listener != null) {
            int size = this.listeners.size();
            for (int i = 0; i < size; i++) {
                WeakReference<StateListener> weakListener = this.listeners.get(i);
                if (weakListener != null && weakListener.get() == listener) {
                    return i;
                }
            }
        }
        return -1;
    }

    // Cycles the state 2 -> 1 -> 0 -> 3 -> 2.
    public final synchronized void cycleState() {
        // A state outside 0 to 3 matches no case, and the state is left unchanged.
        switch (this.state) {
            case 0:
                setState(3);
                break;
            case 1:
                setState(0);
                break;
            case 2:
                setState(1);
                break;
            case 3:
                setState(2);
                break;
        }
    }
}
