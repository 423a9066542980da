/*
 * Callback receiving a state change as the previous value, then the new value.
 */
package com.meltelio.spaceship.app;

public interface StateChangeListener
{

    public abstract void onStateChanged(int i, int j);
}
