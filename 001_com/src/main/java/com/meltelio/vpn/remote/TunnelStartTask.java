/*
 * Resolves the host and, if the device is connected, starts the native tunnel with certificate and
 * key files under the base path. Any failure records a disconnect reason on the shared manager and
 * passes it the disconnected state, so the task itself never throws.
 */
package com.meltelio.vpn.remote;

import com.meltelio.utils.NetworkUtils;
import com.meltelio.vpn.client.VpnClientBridge;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;

final class TunnelStartTask implements Runnable {
    final RemoteVpnManager manager;
    final String host;
    final String basePath;

    TunnelStartTask(RemoteVpnManager remoteVpnManager, String host, String basePath) {
        this.manager = remoteVpnManager;
        this.host = host;
        this.basePath = basePath;
    }

    @Override
    public final void run() {
        InetAddress byName;
        try {
            byName = InetAddress.getByName(this.host);
        } catch (UnknownHostException e) {
            String tag = RemoteVpnManager.TAG;
            Object[] logArgs = new Object[1];
            logArgs[0] = e.getMessage();
            byName = null;
        }
        // A failed lookup leaves byName null, so an unresolvable host and a missing network both
        // count as lost connection, and the native start is skipped.
        if (byName == null || !NetworkUtils.isConnected(this.manager.context)) {
            this.manager.disconnectReason = StateChangeReason.LOST_CONNECTION;
            RemoteVpnManager.access$700(this.manager, VpnClientBridge.RemoteVpnState.DISCONNECTED);
            return;
        }
        try {
            // Paths come from plain concatenation, so basePath needs its trailing separator; the
            // port is fixed at 4500.
            VpnClientBridge.nativeStartTunnel(this.basePath.concat("cert.pem"), this.basePath.concat("key.pem"), byName.getAddress(), 4500);
        } catch (Exception e2) {
            this.manager.errorLogger.report("Protection VPN start failed", new RuntimeException("address = " + Arrays.toString(byName.getAddress())));
            this.manager.disconnectReason = StateChangeReason.ERROR;
            RemoteVpnManager.access$700(this.manager, VpnClientBridge.RemoteVpnState.DISCONNECTED);
        }
    }
}
