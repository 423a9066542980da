/*
 * Holds an integer state and notifies weakly held listeners with the previous and new values
 * whenever it actually changes. The constructor starts at -1 and moves to 2, which reaches no one
 * because no listener can be registered yet; afterwards the state stays within 0 to 3. cycleState
 * steps it down by one with wrap-around, and every method synchronizes on the instance, so reads,
 * changes and listener callbacks never interleave.
 */
package com.meltelio.spaceship.app;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class OrientationStateTracker
{

    /**
     * Weak references let listeners be garbage collected without explicit removal; cleared entries
     * stay in the list and are skipped.
     */
    private ArrayList<WeakReference<StateChangeListener>> listeners;
    private int state;

    public OrientationStateTracker()
    {
        listeners = new ArrayList<>();
        state = -1;
        setState(2);
    }

    private synchronized void notifyListeners(int previousState)
    {
        for(WeakReference<StateChangeListener> reference : listeners)
        {
            if(reference != null)
            {
                StateChangeListener listener = reference.get();
                if(listener != null)
                    listener.onStateChanged(previousState, state);
            }
        }
    }

    private synchronized void setState(int i)
    {
        int j = state;
        // Setting the current value again is a no-op, so listeners see only real transitions, e.g.
        // moving from 2 to 1 reports (2, 1).
        if(j != i)
        {
            state = i;
            notifyListeners(j);
        }
    }

    public final synchronized boolean addListener(StateChangeListener listener)
    {
        boolean flag;
        // Duplicates are rejected by identity, so this returns false for null or for an already
        // registered listener.
        if(listener != null && indexOfListener(listener) == -1)
        {
            listeners.add(new WeakReference<>(listener));
            flag = true;
        } else
        {
            flag = false;
        }
        return flag;
    }

    // Steps the state downwards, wrapping from 0 back to 3.
    public final synchronized void cycleState()
    {
        switch(state)
        {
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

        default:
            break;
        }
    }

    public final synchronized int getState()
    {
        return state;
    }

    private synchronized int indexOfListener(StateChangeListener listener)
    {
        if(listener != null)
        {
            int j = listeners.size();
            for(int k = 0; k < j; k++)
            {
                WeakReference<StateChangeListener> reference = listeners.get(k);
                // Compares by identity, not equals; cleared references never match.
                if(reference != null && reference.get() == listener)
                    return k;
            }
        }
        return -1;
    }
}
