/*
 * Holds one network type with a Joda-Time timestamp; both fields are final, so a state never
 * changes after construction.
 */
package com.meltelio.network;

import com.meltelio.utils.NetworkType;

import org.joda.time.DateTime;

final class NetworkState
{
    final DateTime timestamp;
    final NetworkType networkType;

    NetworkState(NetworkType networkType, DateTime timestamp)
    {
        this.timestamp = timestamp;
        this.networkType = networkType;
    }
}
