/*
 * Callback interface whose single method receives a NetworkType when network state changes.
 */
package com.meltelio.network;

import com.meltelio.utils.NetworkType;

public interface NetworkStateListener {
    void onNetworkStateChange(NetworkType networkType);
}
