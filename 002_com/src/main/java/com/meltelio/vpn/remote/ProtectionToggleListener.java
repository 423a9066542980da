package com.meltelio.vpn.remote;

import com.meltelio.utils.prefs.PreferenceListener;

final class ProtectionToggleListener implements PreferenceListener {
    final ManagerStartTask owner;

    ProtectionToggleListener(ManagerStartTask managerStartTask) {
        this.owner = managerStartTask;
    }

    @Override
    public final void onChanged(Object value) {
        String tag = RemoteVpnManager.TAG;
        Thread.currentThread().getId();
        if (((Boolean) value).booleanValue()) {
            this.owner.manager.startReason = StartReason.USER_REQUEST;
        } else {
            this.owner.manager.stopReason = StateChangeReason.USER_REQUEST;
        }
        this.owner.manager.updateState();
    }
}
