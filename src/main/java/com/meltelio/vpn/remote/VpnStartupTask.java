/*
 * Publishes the manager as the current instance, adds a protection setting listener, then updates
 * the tunnel so the present setting applies without waiting for a change.
 */
package com.meltelio.vpn.remote;

final class VpnStartupTask implements Runnable {
    final RemoteVpnManager manager;

    VpnStartupTask(RemoteVpnManager remoteVpnManager) {
        this.manager = remoteVpnManager;
    }

    @Override
    public final void run() {
        RemoteVpnManager.currentInstance = this.manager;
        this.manager.eventBus.a(this.manager);
        this.manager.config.getProtectionEnabledSetting().addListener(new ProtectionSettingListener(this));
        this.manager.updateTunnel();
    }
}
