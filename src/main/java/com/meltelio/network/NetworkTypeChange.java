/*
 * Runnable that passes a network type, captured at construction, to
 * NetworkStateLogger.dispatchNetworkType for its owner.
 */
package com.meltelio.network;

import com.meltelio.utils.NetworkType;

final class NetworkTypeChange implements Runnable
{
    final NetworkStateLogger owner;
    final NetworkType networkType;

    NetworkTypeChange(NetworkStateLogger networkStateLogger, NetworkType networkType)
    {
        owner = networkStateLogger;
        this.networkType = networkType;
    }

    @Override
    public final void run()
    {
        final String tag = NetworkStateLogger.TAG;
        // The results of these name() calls are discarded, but if currentState, its type or the
        // captured type is null they throw before dispatch happens.
        owner.currentState.networkType.name();
        networkType.name();
        NetworkStateLogger.dispatchNetworkType(owner, networkType);
    }
}
