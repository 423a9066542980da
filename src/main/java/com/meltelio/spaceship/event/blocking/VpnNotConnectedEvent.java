/*
 * Describes a fixed-id event saying that blocking is disabled for one package. It turns that event
 * into a header, a description, a React Native map and a native string map. VpnNotConnectedChecker
 * creates it with the blocked package name, while the no-argument constructor leaves packageName
 * null.
 */
package com.meltelio.spaceship.event.blocking;

import com.facebook.StringResources;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.annotations.SerializedName;
import com.meltelio.spaceship.event.EventDescriptor;
import com.meltelio.spaceship.event.EventGroup;
import com.meltelio.spaceship.event.EventType;
import com.meltelio.spaceship.event.LocalizationHelper;
import com.meltelio.spaceship.event.WritableEventDescriptor;
import com.meltelio.spaceship.event.action.ActionType;
import com.meltelio.spaceship.event.action.EventAction;
import com.meltelio.spaceship.event.action.EventActionFactory;

import java.util.Map;

public final class VpnNotConnectedEvent extends WritableEventDescriptor {
   @SerializedName("packageName")
   public String packageName;

   public VpnNotConnectedEvent() {
   }

   public VpnNotConnectedEvent(String packageName) {
      // Stores the package after the base constructor has taken the action type that createAction
      // later passes to the factory.
      super(ActionType.ACTIVATE_VPN_FOR_APP_BLOCKING_EVENT_ACTION, 0, EventType.VPN_NOT_CONNECTED, EventGroup.DEFAULT);
      this.packageName = packageName;
   }

   @Override
   public final String getId() {
      // Every instance shares this id, whatever its package, and VpnNotConnectedChecker removes
      // the event by the same string.
      return "VpnNotConnectedForBlocking";
   }

   @Override
   protected final EventAction createAction(EventActionFactory actionFactory) {
      return actionFactory.create(this.EventActionType);
   }

   @Override
   public final boolean shouldReplace(EventDescriptor newEvent) {
      // Returns true for any incoming event, whatever its type or package.
      return true;
   }

   @Override
   public final String getHeader(LocalizationHelper localizationHelper) {
      // The header names the app by its label, looked up from packageName through the localization
      // helper.
      return localizationHelper.getString(StringResources.app_blocking_disabled_notification_header, localizationHelper.getAppName(this.packageName));
   }

   @Override
   public final String getDescription(LocalizationHelper localizationHelper) {
      return localizationHelper.getString(StringResources.app_blocking_disabled_notification_description);
   }

   @Override
   public final ReadableMap toMapForReactNative(LocalizationHelper localizationHelper) {
      // The React Native map adds both the raw package name and its display name to the base
      // fields.
      WritableMap data = this.toWritableMap();
      data.putString("packageName", this.packageName);
      data.putString("appName", localizationHelper.getAppName(this.packageName));
      return data;
   }

   @Override
   public final Map<String, String> toNativeMap(LocalizationHelper localizationHelper) {
      // The native map adds only the package name, not the display name that the React Native map
      // carries.
      Map<String, String> data = super.baseToNativeMap();
      data.put("packageName", this.packageName);
      return data;
   }
}
