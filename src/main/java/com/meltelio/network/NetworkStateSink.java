/*
 * Receiver interface that is handed a network type.
 */
package com.meltelio.network;

import com.meltelio.utils.NetworkType;

public interface NetworkStateSink
{

    public abstract void onNetworkType(NetworkType networkType);
}
