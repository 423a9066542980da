package com.meltelio.vpn.remote;

final class ManagerStartTask implements Runnable {
    final RemoteVpnManager manager;

    ManagerStartTask(RemoteVpnManager manager) {
        this.manager = manager;
    }

    public final void run() {
        RemoteVpnManager.instance = this.manager;
        this.manager.listenerRegistry.register(this.manager);
        this.manager.settings.getProtectionEnabled().addListener(new ProtectionToggleListener(this));
        this.manager.updateState();
    }
}
