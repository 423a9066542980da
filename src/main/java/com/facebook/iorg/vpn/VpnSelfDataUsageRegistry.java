package com.facebook.iorg.vpn;

import javax.annotation.Nullable;

/**
 * Where the app registers the listener that counts the VPN's own traffic (one at a time: the last one
 * registered). It hears the VPN's traffic listeners, which each TCP session of the local VPN tells of the
 * bytes that it reads from the app's side (sent) and from the network (received), with the running count
 * and the uid of the app that owns the connection.
 */
public final class VpnSelfDataUsageRegistry {
    @Nullable
    private static volatile ByteCountListener listener;

    private static final VpnTrafficListener trafficListener = new VpnTrafficListener() {
        @Override
        public void onTrafficSent(int counter, int byteCount, int uid) {
            listener.onBytesWritten(counter, byteCount, uid, null);
        }

        @Override
        public void onTrafficReceived(int counter, int byteCount, int uid) {
            listener.onBytesRead(counter, byteCount, uid, null);
        }
    };

    private VpnSelfDataUsageRegistry() {
    }

    public static synchronized void register(ByteCountListener byteCountListener) {
        boolean first = listener == null;
        listener = byteCountListener;
        if (first) {
            LocalVpnServiceDelegate.addTrafficListener(trafficListener);
        }
    }
}
