/*
 * Immutable holder that passes the current network state to snapshot fixers.
 */
package com.meltelio.traffic.logging;

import com.meltelio.utils.NetworkState;

public final class FixContext {
    public final NetworkState state;

    public FixContext(NetworkState state) {

        this.state = state;
    }
}
