/*
 * Lists the remote VPN tunnel states, each tied to a fixed int code that getByValue maps back to
 * its constant.
 */
package com.meltelio.vpn.client;

import com.facebook.proguard.annotations.DoNotStrip;

@DoNotStrip
public enum VpnClientBridge$RemoteVpnState {

    DISCONNECTED(0),
    INITIALIZING(1),
    CONNECTING(2),
    CONNECTED(3),
    DISCONNECTED_EXHAUSTED_RETRIES(4);

    private final int mValue;

    VpnClientBridge$RemoteVpnState(int i) {
        this.mValue = i;
    }

    public static VpnClientBridge$RemoteVpnState getByValue(int i) {
        VpnClientBridge$RemoteVpnState state;
        VpnClientBridge$RemoteVpnState[] states = VpnClientBridge$RemoteVpnState.values();
        int count = states.length;
        int index = 0;
        // Linear scan over values(): for example, 3 returns CONNECTED, while any code outside 0 to
        // 4 ends the loop and throws RuntimeException.
        while(true) {
            if(index < count) {
                state = states[index];
                if(state.mValue != i) {
                    ++index;
                    continue;
                }
            } else {
                break;
            }

            return state;
        }

        throw new RuntimeException("Invalid value passed to RemoteVpnState");
    }
}
