/*
 * Describes an alert raised for a Wi-Fi access point, carrying its BSSID and SSID under the Gson
 * keys "bssid" and "ssid". The filled constructor passes the base class the unsecured Wi-Fi action
 * type, the value 1, the VPN_NOT_CONNECTED event type and an infinite timeout. Header and
 * description come from string resources through the helper. Only the React Native map carries the
 * network fields.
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

import javax.annotation.Nullable;

public class UnsecuredWifiEventDescriptor extends WritableEventDescriptor {
  /**
   * Fixed identifier that getId returns for every instance, whatever network it describes.
   */
  public static final String EVEND_ID = "UnsecuredWifi";
  @Nullable @SerializedName("bssid") public String BSSID;
  @Nullable @SerializedName("ssid") public String SSID;

  /**
   * Leaves BSSID and SSID null, so shouldReplace and toMapForReactNative have to cope with a null
   * BSSID.
   */
  public UnsecuredWifiEventDescriptor() {
  }

  public UnsecuredWifiEventDescriptor(String bssid, String ssid) {
    super(
            com.meltelio.spaceship.event.action.EventActionType.UNSECURED_WIFI_EVENT_ACTION,
            1,
            com.meltelio.spaceship.event.EventType.VPN_NOT_CONNECTED,
            EventConstants.INFINITE_TIMEOUT);
    this.BSSID = bssid;
    this.SSID = ssid;
  }

  @Override
  public String getId() {
    return EVEND_ID;
  }

  @Override
  protected EventAction createAction(EventActionFactory eventActionFactory) {
    return eventActionFactory.simpleCreateEventAction(EventActionType);
  }

  // Replaces an existing unsecured Wi-Fi event only when it was raised for a different access point.
  @Override
  public boolean shouldReplace(ReadableEventDescriptor readableEventDescriptor) {
    // Example: an existing event with BSSID "aa" and this one with "bb" gives true. Equal BSSIDs,
    // a null existing BSSID, or a descriptor of another class give false.
    return readableEventDescriptor != null
            && readableEventDescriptor instanceof UnsecuredWifiEventDescriptor &&
            ((UnsecuredWifiEventDescriptor)readableEventDescriptor).BSSID != null &&
            !((UnsecuredWifiEventDescriptor)readableEventDescriptor).BSSID.equals(this.BSSID);
  }

  @Override
  public String getHeader(EventDescriptorHelper helper) {
    return helper.getStringResource(R.string.unsecured_wifi_notification_header);
  }

  @Override
  public String getDescription(EventDescriptorHelper helper) {
    return helper.getStringResource(R.string.unsecured_wifi_notification_description);
  }

  @Override
  public ReadableMap toMapForReactNative(EventDescriptorHelper helper) {
    WritableMap arguments = createReactNativeMap();
    // A null BSSID is sent as an empty string, while SSID is passed on even when it is null.
    arguments.putString("bssid", this.BSSID == null ? "" : this.BSSID);
    arguments.putString("ssid", this.SSID);

    return arguments;
  }

  @Override
  public Map<String, String> toNativeMap(EventDescriptorHelper helper) {
    // The native map holds only what createNativeMap supplies, because neither BSSID nor SSID is
    // added.
    return createNativeMap();
  }
}
