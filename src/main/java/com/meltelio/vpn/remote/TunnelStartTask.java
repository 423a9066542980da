/*
 * Resolves the VPN host and starts the native tunnel with the certificate and key found in a
 * directory. If the host can't be resolved, the device has no network, or the native start throws,
 * the manager is told the tunnel is disconnected with a matching reason.
 */
package com.meltelio.vpn.remote;

import com.meltelio.utils.NetworkUtils;
import com.meltelio.vpn.client.VpnClientBridge$RemoteVpnState;
import com.meltelio.vpnclient.VpnClientBridge;

import java.net.InetAddress;
import java.net.UnknownHostException;

final class TunnelStartTask implements Runnable {
    final RemoteVpnManager manager;
    final String host;
    final String certDir;

    TunnelStartTask(RemoteVpnManager remoteVpnManager, String str, String str2) {
        this.manager = remoteVpnManager;
        this.host = str;
        this.certDir = str2;
    }

    public final void run() {
        InetAddress inetAddress = null;
        try {
            inetAddress = InetAddress.getByName(this.host);
        } catch (UnknownHostException e) {
            String tag = RemoteVpnManager.TAG;
            Object[] objArr = new Object[]{e.getMessage()};
        }
        // Either failure is reported as a lost connection, and no native call is made.
        if (inetAddress == null || !NetworkUtils.isConnected(this.manager.context)) {
            this.manager.disconnectReason = StateChangeReason.LOST_CONNECTION;
            this.manager.onTunnelStateChanged(VpnClientBridge$RemoteVpnState.DISCONNECTED);
            return;
        }
        try {
            // certDir is joined to the file names directly, so it must end with a separator; the
            // tunnel gets the raw address bytes and port 4500.
            VpnClientBridge.nativeStartTunnel(this.certDir.concat("cert.pem"), this.certDir.concat("key.pem"), inetAddress.getAddress(), 4500);
        } catch (Exception e2) {
            this.manager.errorLogger.reportSoftError("Protection VPN start failed", e2);
            this.manager.disconnectReason = StateChangeReason.ERROR;
            this.manager.onTunnelStateChanged(VpnClientBridge$RemoteVpnState.DISCONNECTED);
        }
    }
}
