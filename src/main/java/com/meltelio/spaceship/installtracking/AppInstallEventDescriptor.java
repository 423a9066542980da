/*
 * Describes an app-install event as a background DATA_HOGGER descriptor keyed by package name,
 * with a fixed 100-minute query interval and an infinite timeout. Its header names the app through
 * the helper. Two map builders serialize it, one for React Native and one for native code, each
 * with fixed usage figures of 100.
 */
package com.meltelio.spaceship.installtracking;

import com.facebook.R;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.meltelio.spaceship.event.EventConstants;
import com.meltelio.spaceship.event.EventDescriptorHelper;
import com.meltelio.spaceship.event.EventType;
import com.meltelio.spaceship.event.ReadableEventDescriptor;
import com.meltelio.spaceship.event.action.EventActionType;
import com.meltelio.spaceship.event.data.DataEventDescriptor;
import com.meltelio.utils.InteractivityType;
import com.meltelio.utils.MobileUtilsImpl;

import java.util.Map;

import org.joda.time.Duration;

public class AppInstallEventDescriptor extends DataEventDescriptor {
  /**
   * 100 minutes is 6,000,000 ms, which is the value toNativeMap writes as
   * lengthOfIntervalForQuery.
   */
  private static final Duration intervalDuration = Duration.standardMinutes(100L);
  
  private AppInstallEventDescriptor(String packageName) {
    super(com.meltelio.spaceship.event.action.EventActionType.APP_INSTALLED_ACTION, 1, com.meltelio.spaceship.event.EventType.DATA_HOGGER, EventConstants.INFINITE_TIMEOUT, com.meltelio.utils.InteractivityType.BACKGROUND, packageName, intervalDuration, null);
  }
  
  public static AppInstallEventDescriptor createEventDescriptor(String packageName) {
    return new AppInstallEventDescriptor(packageName);
  }
  
  @Override
  public String getDescription(EventDescriptorHelper helper) {
    return helper.getStringResource(R.string.installed_app_notification_description);
  }
  
  @Override
  public String getHeader(EventDescriptorHelper helper) {
    return helper.getStringResource(R.string.installed_app_notification_header, new Object[] { helper.packageNameToAppName(this.PackageName) });
  }
  
  @Override
  public ReadableMap toMapForReactNative(EventDescriptorHelper helper) {
    WritableMap map = createReactNativeMap();
    map.putString("packageName", this.PackageName);
    // Data used goes in as the string "100" while time spent below is an int, whereas toNativeMap
    // writes both as strings.
    map.putString("dataUsedBytes", "100");
    map.putInt("timeSpentSeconds", 100);
    map.putString("appName", helper.packageNameToAppName(this.PackageName));
    map.putString("interactivityType", InteractivityType.BACKGROUND.toString());
    // A new MobileUtilsImpl is built from the helper's context on each call to look up the country
    // name.
    map.putString("country", (new MobileUtilsImpl(helper.getContext())).getLocalCountryName());
    return map;
  }
  
  @Override
  public Map<String, String> toNativeMap(EventDescriptorHelper helper) {
    Map<String, String> map = createNativeMap();
    map.put("packageName", this.PackageName);
    map.put("dataUsedBytes", "100");
    map.put("interactivityType", InteractivityType.BACKGROUND.toString());
    map.put("timeSpentSeconds", "100");
    map.put("lengthOfIntervalForQuery", String.valueOf(this.LengthOfIntervalForQuery.getMillis()));
    return map;
  }
  
  @Override
  public boolean shouldReplace(ReadableEventDescriptor descriptor) {
    // Always replaces the existing descriptor, whatever that descriptor holds.
    return true;
  }
  
  @Override
  public boolean shouldShowInApp() {
    // Shown in the app only after an action was taken and when the base check also passes.
    return (this.WasActionTaken && super.shouldShowInApp());
  }
}
