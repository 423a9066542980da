/*
 * Describes an alert that app blocking is inactive because the VPN is not connected, naming the
 * affected package under the Gson key "packageName". The filled constructor passes the base class
 * the app-blocking VPN activation action, the value 0, the VPN_NOT_CONNECTED type and an infinite
 * timeout. The header and the React Native map turn the package into an app name through the
 * helper. The native map keeps only the raw package name.
 */
package com.meltelio.spaceship.event.protection;

import com.facebook.R;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.annotations.SerializedName;
import com.meltelio.spaceship.event.EventConstants;
import com.meltelio.spaceship.event.EventDescriptorHelper;
import com.meltelio.spaceship.event.EventType;
import com.meltelio.spaceship.event.ReadableEventDescriptor;
import com.meltelio.spaceship.event.WritableEventDescriptor;
import com.meltelio.spaceship.event.action.EventAction;
import com.meltelio.spaceship.event.action.EventActionFactory;
import com.meltelio.spaceship.event.action.EventActionType;

import java.util.Map;

public class VpnNotConnectedForBlockingEventDescriptor extends WritableEventDescriptor {
  public static final String EVENT_ID = "VpnNotConnectedForBlocking";
  /**
   * Null after the no-arg constructor, and passed to packageNameToAppName as it is.
   */
  @SerializedName("packageName") public String PackageName;

  public VpnNotConnectedForBlockingEventDescriptor() {
  }

  public VpnNotConnectedForBlockingEventDescriptor(String packageName) {
    super(
            com.meltelio.spaceship.event.action.EventActionType.ACTIVATE_VPN_FOR_APP_BLOCKING_EVENT_ACTION,
            0,
            com.meltelio.spaceship.event.EventType.VPN_NOT_CONNECTED,
            EventConstants.INFINITE_TIMEOUT);
    this.PackageName = packageName;
  }

  @Override
  public String getId() {
    return EVENT_ID;
  }

  @Override
  protected EventAction createAction(EventActionFactory eventActionFactory) {
    return eventActionFactory
        .simpleCreateEventAction(EventActionType);
  }

  @Override
  public boolean shouldReplace(ReadableEventDescriptor readableEventDescriptor) {
    // Always true, so a new instance replaces any existing descriptor it is offered, whatever its
    // type or package.
    return true;
  }

  @Override
  public String getHeader(EventDescriptorHelper helper) {
    // The header resource receives the resolved app name as an extra argument, while the
    // description resource below gets none.
    return helper.getStringResource(
        R.string.app_blocking_disabled_notification_header, helper.packageNameToAppName(
            this.PackageName));
  }

  @Override
  public String getDescription(EventDescriptorHelper helper) {
    return helper.getStringResource(R.string.app_blocking_disabled_notification_description);
  }

  @Override
  public ReadableMap toMapForReactNative(EventDescriptorHelper helper) {
    WritableMap arguments = createReactNativeMap();
    arguments.putString("packageName", this.PackageName);
    // React Native receives both the raw package name and its resolved app name.
    arguments.putString("appName", helper.packageNameToAppName(this.PackageName));
    return arguments;
  }

  @Override
  public Map<String, String> toNativeMap(EventDescriptorHelper helper) {
    // Adds the package to the base native map under the same key used for React Native.
    Map<String, String> args = createNativeMap();
    args.put("packageName", this.PackageName);
    return args;
  }
}
