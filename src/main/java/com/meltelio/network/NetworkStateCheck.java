/*
 * Runnable that logs the owner's current network type through NetworkStateLogger.logNetworkChange.
 */
package com.meltelio.network;

final class NetworkStateCheck implements Runnable
{
    final NetworkStateLogger owner;

    NetworkStateCheck(NetworkStateLogger networkStateLogger)
    {
        owner = networkStateLogger;
    }

    @Override
    public final void run()
    {
        final String tag = NetworkStateLogger.TAG;
        // currentState is read when run executes, not at construction, so the logged type is
        // whatever is current then.
        owner.logNetworkChange(owner.currentState.networkType);
    }
}
