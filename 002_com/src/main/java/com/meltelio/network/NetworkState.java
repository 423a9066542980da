package com.meltelio.network;

import com.meltelio.utils.NetworkType;

final class NetworkState
{
    final org.a.a.b_2 timestamp;
    final NetworkType networkType;

    NetworkState(NetworkType networkType, org.a.a.b_2 timestamp)
    {
        this.timestamp = timestamp;
        this.networkType = networkType;
    }
}
