/*
 * Supplies the five dependencies of a MeteredDataBlockEventAction when Ultralight is disabled.
 * Each is resolved through its module accessor with this provider as source, and all are passed to
 * setFields in one call.
 */
package com.meltelio.spaceship.event.action;

import com.facebook.inject.AbstractComponentProvider;
import com.meltelio.spaceship.event.EventModule;
import com.meltelio.utils.UtilsModule;
import com.meltelio.vpn.remote.MeltelioRemoteVpnModule;

public class MeteredDataBlockEventActionAutoProvider extends AbstractComponentProvider<MeteredDataBlockEventAction> {
  @Override
  public void inject(MeteredDataBlockEventAction instance) {
    // Argument order follows setFields: network rules, package utils, foreground popup handler,
    // event manager, analytics helper.
    MeteredDataBlockEventAction.setFields(instance, MeltelioRemoteVpnModule.$ul_$xXXcom_meltelio_vpn_remote_MeltelioNetworkRules$xXXACCESS_METHOD(this), UtilsModule.$ul_$xXXcom_meltelio_utils_PackageUtils$xXXACCESS_METHOD(this), EventModule.$ul_$xXXcom_meltelio_spaceship_event_action_AppInForegroundPopup$xXXACCESS_METHOD(this), EventModule.$ul_$xXXcom_meltelio_spaceship_event_EventManager$xXXACCESS_METHOD(this), EventModule.$ul_$xXXcom_meltelio_spaceship_event_action_EventActionAnalyticsHelper$xXXACCESS_METHOD(this));
  }

  @Override
  public boolean equals(Object o) {
    // Equal to any instance of this class, regardless of state.
    return o instanceof MeteredDataBlockEventActionAutoProvider;
  }
}
