/*
 * Runnable that, on the executor thread, resolves the promise with true unless
 * LocalVpnServiceDelegate reports the VPN as unapproved for the module's application context.
 */
package com.meltelio.spaceship.datacontrol;

import com.facebook.iorg.vpn.LocalVpnServiceDelegate;
import com.facebook.react.bridge.Promise;

final class IsLocalVpnApprovedTask implements Runnable {
  final VpnConnectionModule module;
  final Promise callback;
  
  IsLocalVpnApprovedTask(VpnConnectionModule vpnConnectionModule, final Promise callback) {
    this.module = vpnConnectionModule;
    this.callback = callback;
  }
  
  @Override
  public final void run() {
    this.callback.resolve(!LocalVpnServiceDelegate.isVpnApproved(this.module.getContext()).isUnapproved());
  }
}
