package com.meltelio.spaceship.app.tethering;

/**
 * Listens for tether state changes
 */
public interface TetherStateListener {
    /**
     * Called when tethering becomes active.
     */
    void onTetheringStarted();

    /**
     * Called when tethering becomes inactive.
     */
    void onTetheringStopped();
}
