/*
 * Reacts to changes of the protection setting on behalf of its VpnStartupTask's manager.
 */
package com.meltelio.vpn.remote;

import com.meltelio.utils.prefs.SettingListener;

final class ProtectionSettingListener implements SettingListener {
    final VpnStartupTask parent;

    ProtectionSettingListener(VpnStartupTask vpnStartupTask) {
        this.parent = vpnStartupTask;
    }

    public final void onChanged(Object protectionEnabled) {
        String tag = RemoteVpnManager.TAG;
        Thread.currentThread().getId();
        // The value must be a non-null Boolean. True records a user-request start reason and false
        // a user-request disconnect reason, and updateTunnel runs in both cases.
        if (((Boolean) protectionEnabled).booleanValue()) {
            this.parent.manager.startReason = StartReason.USER_REQUEST;
        } else {
            this.parent.manager.disconnectReason = StateChangeReason.USER_REQUEST;
        }
        this.parent.manager.updateTunnel();
    }
}
