package com.facebook.iorg.vpn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * BroadcastReceiver that will receive broadcasts about the state of the VPN service.
 *
 * Usage:
 *
 * Class extending {@link VpnStateReceiver} can be registered via {@link #register(Context)}.
 */
public abstract class VpnStateReceiver extends BroadcastReceiver {

  /**
   * Registers this receiver for VPN state changes when the feature check allows it.
   */
  public final void register(Context context) {
    // When unsupported, nothing is registered and onVpnStateChanged is never reached through this
    // receiver.
    if (VpnFeatures.isVpnSupported()) {
      LocalBroadcastManager.getInstance(context).registerReceiver(this, LocalVpnServiceDelegate.getStateChangeFilter());
    }
  }

  @Override
  public void onReceive(Context pContext, Intent pIntent) {
    pIntent.getAction();
    if ("org.internet.vpn.LocalVpnService.VPN_STATE_CHANGE".equals(pIntent.getAction())) {
      // The cast is unchecked. A missing extra passes null, and an extra of another type throws
      // ClassCastException.
      onVpnStateChanged(pContext, (ConnectionState) pIntent.getSerializableExtra(
        "vpn_state"));
    }
  }

  protected abstract void onVpnStateChanged(Context pContext, ConnectionState pNewState);
}
