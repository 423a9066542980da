package com.facebook.iorg.vpn;

import javax.annotation.Nullable;

/**
 * Where the app registers the listener that counts the VPN's own traffic (the bytes its sockets read and
 * write), for the VPN engine to tell.
 */
public final class VpnSelfDataUsageRegistry {
    @Nullable
    private static volatile ByteCountListener listener;

    private VpnSelfDataUsageRegistry() {
    }

    public static void register(ByteCountListener byteCountListener) {
        listener = byteCountListener;
    }
}
