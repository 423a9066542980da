package com.facebook.iorg.networkstate;

/**
 * Listener interface  to register network connectivity listener.
 */
public interface ConnectivityListener {
    /**
     * Receives the state mapped from a known local connectivity action.
     */
    public void onConnectivityChanged(ConnectivityState state);
}
