/*
 * Listens for changes to the protection setting, records on the manager whether the user turned it
 * on or off, then updates the tunnel.
 */
package com.meltelio.vpn.remote;

import com.meltelio.storage.settings.SimpleOption;

final class ProtectionToggleListener implements SimpleOption.OnChangeListener {
    final ManagerStartTask owner;

    ProtectionToggleListener(ManagerStartTask managerStartTask) {
        this.owner = managerStartTask;
    }

    @Override
    public final void change(String key, Object oldValue, Object value) {
        String tag = RemoteVpnManager.TAG;
        Thread.currentThread().getId();
        // The new value is cast to Boolean; true sets the connect reason and false the disconnect
        // reason, both as a user request.
        if (((Boolean) value).booleanValue()) {
            this.owner.manager.connectReason = ConnectReason.USER_REQUEST;
        } else {
            this.owner.manager.disconnectReason = StateChangeReason.USER_REQUEST;
        }
        this.owner.manager.updateTunnel();
    }
}
