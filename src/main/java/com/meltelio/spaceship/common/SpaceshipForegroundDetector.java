/*
 * Holds one mutable flag that callers flip with setInForeground or setInBackground and read back
 * with isInForeground; it starts out false.
 */
package com.meltelio.spaceship.common;

public class SpaceshipForegroundDetector {

    private boolean inForeground;

    public void setInForeground() {
        this.inForeground = true;
    }

    public void setInBackground() {
        this.inForeground = false;
    }

    public boolean isInForeground() {
        return inForeground;
    }
}
