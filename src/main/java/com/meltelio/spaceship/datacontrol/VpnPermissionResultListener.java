/*
 * Activity-result listener that finishes the approval flow started by RequestVpnPermissionTask. It
 * reacts only to VPN_APPROVAL_REQUEST_CODE and then asks LocalVpnServiceDelegate for the approval
 * state, without reading resultCode or data. When approval is confirmed, it marks the start as
 * user-requested, starts the service, posts LocalVpnApprovedEvent and logs a sampled analytics
 * event. It then resolves the outer task's promise with the result.
 */
package com.meltelio.spaceship.datacontrol;

import android.content.Intent;

import com.facebook.analytics2.logger.EventBuilder;
import com.facebook.iorg.vpn.LocalVpnServiceDelegate;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.ReactContext;

final class VpnPermissionResultListener extends BaseActivityEventListener {
  final RequestVpnPermissionTask outer;
  final ReactContext reactContext;

  VpnPermissionResultListener(
      final RequestVpnPermissionTask outer,
      final ReactContext reactContext) {
    this.outer = outer;
    this.reactContext = reactContext;
  }

  @Override
  public final void onActivityResult(
      int requestCode,
      int resultCode,
      Intent data) {
    boolean isApproved = false;

    // Only the result of the VPN approval request is handled here.
    if (requestCode == VpnConnectionModule.VPN_APPROVAL_REQUEST_CODE) {
        // Unregistering first means a later result with the same request code reaches no stale
        // listener, so each listener resolves its promise once.
        reactContext.removeActivityEventListener(this);

      if (!LocalVpnServiceDelegate.isVpnApproved(outer.module.getContext()).isUnapproved()) {
        // The user has approved VPN
        isApproved = true;

          outer.module.vpnStateDelegate.markUserRequestedVpnStart();
        LocalVpnServiceDelegate.start(outer.module.getContext());
        outer.module.eventBus.post(VpnConnectionModule.LocalVpnApprovedEvent.Event);
        EventBuilder logEntry =
                outer.module.analyticsLogger.createEvent(VpnConnectionModule.approvedEvent);
        if(logEntry.isSampled()) {
          logEntry.log();
        }
      }

      outer.callback.resolve(isApproved);
    }
  }
}
