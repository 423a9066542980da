/*
 * Declares a single callback that takes two int arguments.
 */
package com.meltelio.spaceship.app;

public interface StateListener {
    void onStateChanged(int i, int i2);
}
