/*
 * Runnable that either starts the local VPN at once or asks the user for VPN approval. When there
 * is a current activity, it asks LocalVpnServiceDelegate for a prepare intent. A null intent means
 * approval already exists, so it marks the start as user-requested, starts the service and
 * resolves true. Otherwise it hands the promise to a VpnPermissionResultListener and launches the
 * intent.
 */
package com.meltelio.spaceship.datacontrol;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.facebook.iorg.vpn.LocalVpnServiceDelegate;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;

final class RequestVpnPermissionTask implements Runnable {
  final VpnConnectionModule module;
  final Promise callback;

  RequestVpnPermissionTask(final VpnConnectionModule module, final Promise callback) {
    this.module = module;
    this.callback = callback;
  }

  @Override
  public final void run() {
    final Activity currentActivity = module.getCurrentActivity();

    // Nothing to do without a current activity
    if (currentActivity != null) {
      Intent intent = LocalVpnServiceDelegate.getPrepareIntent(module.getContext());

      if (intent == null) {
        // No approval intent: the VPN is already approved
        module.vpnStateDelegate.markUserRequestedVpnStart();
        LocalVpnServiceDelegate.start(module.getContext());
        this.callback.resolve(true);
      } else {
        try {
          final ReactContext reactContext = module.getReactApplicationContext();

          // The listener is registered before the intent is launched, so the result for
          // VPN_APPROVAL_REQUEST_CODE has a handler whenever it arrives.
          reactContext.addActivityEventListener(new VpnPermissionResultListener(this, reactContext));

          currentActivity.startActivityForResult(
              intent,
                  VpnConnectionModule.VPN_APPROVAL_REQUEST_CODE);
          // callback is invoked asynchronously through onActivityResult hook
        } catch (final ActivityNotFoundException e) {
          String tag = VpnConnectionModule.TAG;
        }
      }
    }
  }
}
