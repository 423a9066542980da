package com.meltelio.spaceship.datacontrol;

import com.facebook.iorg.vpn.LocalVpnServiceDelegate;
import com.facebook.react.bridge.bu;

final class IsLocalVpnApprovedTask implements Runnable {
  final VpnConnectionModule module;
  final bu callback;
  
  IsLocalVpnApprovedTask(VpnConnectionModule vpnConnectionModule, final bu callback) {
    this.module = vpnConnectionModule;
    this.callback = callback;
  }
  
  @Override
  public final void run() {
    this.callback.a(!LocalVpnServiceDelegate.getApprovalState(this.module.getContext()).isUnapproved());
  }
}
