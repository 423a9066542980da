/*
 * Native module PermissionsHelper lets JS check and request the phone-state permission and the
 * draw-over-other-apps permission, and read the text used to explain the overlay permission. Apart
 * from isPhonePermissionGranted, which uses the React application context, the React methods need
 * the current activity. With no activity attached, the two request methods do nothing and the
 * promise methods resolve false.
 */
package com.meltelio.spaceship.app;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import com.facebook.R;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.meltelio.utils.PermissionType;
import com.meltelio.utils.PermissionUtils;

public class PermissionsHelperModule extends ReactContextBaseJavaModule {

  public PermissionsHelperModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "PermissionsHelper";
  }

  @ReactMethod
  public void isPhonePermissionGranted(Promise promise) {
    // Resolves with PermissionUtils' answer for the PHONE permission type, checked against the
    // application context.
    promise.resolve(PermissionUtils.hasPermission(getReactApplicationContext(), PermissionType.PHONE));
  }

  @ReactMethod
  public void requestReadPhoneStatePermission() {
    Activity activity = getCurrentActivity();
    if (activity != null) {
      // No rationale to show plus an earlier request is taken to mean the system dialog will no
      // longer appear, so the user is sent toward Settings. A first request, or one where a
      // rationale is still expected, goes to the normal request flow.
      if ((!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_PHONE_STATE))
          && (PermissionUtils.wasRequested(activity, Manifest.permission.READ_PHONE_STATE))) {
        PermissionUtils.showSettingsDialog(activity,
            R.string.read_phone_state_permission_denied_title,
            R.string.read_phone_state_permission_denied_message,
            R.string.settings,
            R.style.AlertDialog);
      } else {
        PermissionUtils.request(activity, PermissionType.PHONE);
      }
    }
  }

  @ReactMethod
  public void requestOverlayPermission() {
    Activity activity = getCurrentActivity();
    // The dialog is shown only while overlays are not yet allowed; otherwise the call is a no-op.
    if (activity != null && (!PermissionUtils.canDrawOverlays(activity))) {
      PermissionUtils.showSettingsDialogWithIcon(activity,
          R.string.system_alert_window_permission_message,
          R.string.settings,
          R.style.AlertDialogNoTitle,
          R.drawable.icon_notify_big);
    }
  }

  @ReactMethod
  public void shouldRequestOverlayPermission(Promise promise) {
    Activity activity = getCurrentActivity();
    if (activity == null) {
      promise.resolve(false);
    } else {
      // True means the overlay permission is still missing.
      promise.resolve(!PermissionUtils.canDrawOverlays(activity));
    }
  }

  @ReactMethod
  public void goToOverlaySettings(Promise promise) {
    Activity activity = getCurrentActivity();
    if (activity == null) {
      promise.resolve(false);
    } else {
      PermissionUtils.openOverlaySettings(activity);
      // Resolves true once Settings has been opened; it does not report whether the user granted
      // the permission.
      promise.resolve(true);
    }
  }

  @ReactMethod
  public void getOverlayPermissionTitle(Promise promise) {
    Activity activity = getCurrentActivity();
    if (activity == null) {
      // Resolves the boolean false rather than a string when no activity is attached, so JS must
      // check the type.
      promise.resolve(false);
    } else {
      // The string is read through the application context's resources.
      promise.resolve(activity.getApplicationContext().getResources().getString(R.string.nux_overlay_title));
    }
  }

  @ReactMethod
  public void getOverlayPermissionMessage(Promise promise) {
    Activity activity = getCurrentActivity();
    if (activity == null) {
      promise.resolve(false);
    } else {
      promise.resolve(activity.getApplicationContext().getResources().getString(R.string.nux_overlay_content));
    }
  }
}
