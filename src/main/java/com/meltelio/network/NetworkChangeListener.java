/*
 * Connectivity callbacks; a listener whose isListening returns false receives no notification from
 * NetworkTypeRefresh.
 */
package com.meltelio.network;

public interface NetworkChangeListener
{

    public abstract void onConnected();

    public abstract void onWifiConnected();

    public abstract void onDisconnected();

    public abstract void onChanged();

    public abstract boolean isListening();
}
