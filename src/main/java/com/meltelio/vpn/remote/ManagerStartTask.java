/*
 * Starts the manager by making it the active instance, subscribing it to its event bus and
 * watching the protection setting, then updates the tunnel.
 */
package com.meltelio.vpn.remote;

final class ManagerStartTask implements Runnable {
    final RemoteVpnManager manager;

    ManagerStartTask(RemoteVpnManager manager) {
        this.manager = manager;
    }

    public final void run() {
        RemoteVpnManager.activeInstance = this.manager;
        this.manager.eventBus.register(this.manager);
        this.manager.settings.protectionEnabled().setOnChangeListener(new ProtectionToggleListener(this));
        // Runs last so the first update happens with the listeners already wired.
        this.manager.updateTunnel();
    }
}
