package com.facebook.iorg.vpn;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.common.base.Optional;

import com.facebook.iorg.networkstate.NetworkStateHelper;

/**
 * Decides whether to initiate vpn session reconnect
 * in response to changes in network state
 */
final class VpnNetworkChangeHandler {
  final LocalVpnServiceDelegate delegate;

  private final boolean shouldReconnect, shouldDeactivate;

  /**
   * Evaluates whether vpn features are enabled, whether a vpn session
   * exists and whether the current network allows a session.
   */
  public VpnNetworkChangeHandler(LocalVpnServiceDelegate delegate) {
    this.delegate = delegate;

    delegate.logStatus();

    Optional<NetworkInfo> networkInfo = NetworkStateHelper.getActiveNetworkInfo2(
        com.facebook.infer.annotation.Assertions.assertNotNull(LocalVpnServiceDelegate.getService()));

    boolean hasSession = delegate.hasSession();
    boolean vpnWasEnabled = delegate.vpnFeatures.areEnabled()
        && !LocalVpnServiceDelegate.isVpnApproved(
            com.facebook.infer.annotation.Assertions.assertNotNull(LocalVpnServiceDelegate.getService())).isUnapproved();

    boolean isCellularAvailable = networkInfo.isPresent() &&
        networkInfo.get().getType() == ConnectivityManager.TYPE_MOBILE &&
        networkInfo.get().getState() == NetworkInfo.State.CONNECTED;
    boolean isWiFiAvailable = networkInfo.isPresent() &&
        networkInfo.get().getType() != ConnectivityManager.TYPE_MOBILE &&
            networkInfo.get().getState() == NetworkInfo.State.CONNECTED;
    boolean isTetheringOn = (delegate.tetherState == TetherState.UP);

    // if tethering is on, do not use or update any vpn state. Otherwise
    // mask the answers to the questions of interest according to
    // whether vpn was enabled.
    TunnelManager mg = delegate.tunnelManager;
    boolean tunnelShouldHaveStarted = !isTetheringOn && (isCellularAvailable || isWiFiAvailable);

    boolean shouldStart = vpnWasEnabled && tunnelShouldHaveStarted;
    boolean shouldReconnect = shouldStart && (!hasSession || delegate.starting);
    boolean shouldDeactivate = !(shouldStart) && (hasSession || delegate.stopping);

    this.shouldReconnect = shouldReconnect;
    this.shouldDeactivate = shouldDeactivate;

    Boolean.valueOf(tunnelShouldHaveStarted);
    Boolean.valueOf(this.shouldReconnect);
  }

  /**
   * Network changed; reconnects only if a reconnect was found to be needed.
   */
  public final void onNetworkChanged(String reason) {
    if (shouldReconnect) {
      reconnect();
    }
  }

  /**
   * Schedules a reconnect if needed, otherwise deactivates if needed.
   */
  public final void reconnectIfNeeded() {
    Boolean.valueOf(shouldReconnect);
    Boolean.valueOf(shouldDeactivate);
    if (shouldReconnect) {
      delegate.scheduleSessionCheck();
    } else if (shouldDeactivate) {
      delegate.stopVpn();
    }
  }

  private void reconnect() {
    delegate.scheduleSessionCheck();
  }
}
