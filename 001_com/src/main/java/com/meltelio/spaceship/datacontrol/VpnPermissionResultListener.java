package com.meltelio.spaceship.datacontrol;

import android.content.Intent;

import com.facebook.analytics2.logger.AnalyticsEvent;
import com.facebook.iorg.vpn.LocalVpnServiceDelegate;
import com.facebook.react.bridge.by;
import com.facebook.react.bridge.e;

final class VpnPermissionResultListener extends e {
  final RequestVpnPermissionTask outer;
  final by reactContext;

  VpnPermissionResultListener(
      final RequestVpnPermissionTask outer,
      final by reactContext) {
    this.outer = outer;
    this.reactContext = reactContext;
  }

  @Override
  public final void a(
      int requestCode,
      int resultCode,
      Intent data) {
    boolean isApproved = false;

    // Only the result of the VPN approval request is handled here.
    if (requestCode == VpnConnectionModule.VPN_APPROVAL_REQUEST_CODE) {
        reactContext.b(this);

      if (!LocalVpnServiceDelegate.getApprovalState(outer.module.getContext()).isUnapproved()) {
        // The user has approved VPN
        isApproved = true;

          outer.module.mMeltelioVpnStateDelegate.onStartRequested();
        LocalVpnServiceDelegate.start(outer.module.getContext());
        outer.module.mBus.post(VpnConnectionEvent.Event);
        AnalyticsEvent logEntry =
                outer.module.mAnalytics2Logger.createEvent(VpnConnectionModule.LOCAL_VPN_APPROVED_CONFIG);
        if(logEntry.isSampled()) {
          logEntry.log();
        }
      }

      outer.callback.a(isApproved);
    }
  }
}
