/*
 * Supplies all thirteen dependencies of a NotifyAfterAppUsageEventAction when Ultralight is
 * disabled. Each is resolved through its module accessor with this provider as source, and all are
 * handed to setFields in a single call. The accessors span the remote VPN, utils, event,
 * time-in-app and network modules.
 */
package com.meltelio.spaceship.event.action;

import com.facebook.inject.AbstractComponentProvider;
import com.meltelio.network.NetworkModule;
import com.meltelio.spaceship.event.EventModule;
import com.meltelio.tia.TIAModule;
import com.meltelio.utils.UtilsModule;
import com.meltelio.vpn.remote.MeltelioRemoteVpnModule;

public class NotifyAfterAppUsageEventActionAutoProvider extends AbstractComponentProvider<NotifyAfterAppUsageEventAction> {
  @Override
  public void inject(NotifyAfterAppUsageEventAction instance) {
    // Arguments follow setFields exactly: network rules, one-time executor, foreground popup
    // handler, waiting listener, time-in-app monitor, event manager, package utils, plan fetcher,
    // plan settings, soft error helper, size formatter, analytics helper, data usage manager.
    NotifyAfterAppUsageEventAction.setFields(instance, MeltelioRemoteVpnModule.$ul_$xXXcom_meltelio_vpn_remote_MeltelioNetworkRules$xXXACCESS_METHOD(this), UtilsModule.$ul_$xXXcom_meltelio_utils_OneTimeExecutor$xXXACCESS_METHOD(this), EventModule.$ul_$xXXcom_meltelio_spaceship_event_action_AppInForegroundPopup$xXXACCESS_METHOD(this), EventModule.$ul_$xXXcom_meltelio_spaceship_event_action_AppWaitingForPopupListener$xXXACCESS_METHOD(this), TIAModule.$ul_$xXXcom_meltelio_tia_TimeInAppMonitorInterface$xXXACCESS_METHOD(this), EventModule.$ul_$xXXcom_meltelio_spaceship_event_EventManager$xXXACCESS_METHOD(this), UtilsModule.$ul_$xXXcom_meltelio_utils_PackageUtils$xXXACCESS_METHOD(this), EventModule.$ul_$xXXcom_meltelio_spaceship_event_dataplan_DataPlanFetcher$xXXACCESS_METHOD(this), EventModule.$ul_$xXXcom_meltelio_spaceship_event_dataplan_DataPlanSettings$xXXACCESS_METHOD(this), UtilsModule.$ul_$xXXcom_meltelio_utils_errors_SoftErrorHelper$xXXACCESS_METHOD(this), UtilsModule.$ul_$xXXcom_meltelio_utils_SizeFormatter$xXXACCESS_METHOD(this), EventModule.$ul_$xXXcom_meltelio_spaceship_event_action_EventActionAnalyticsHelper$xXXACCESS_METHOD(this), NetworkModule.$ul_$xXXcom_meltelio_network_traffic_DataUsageManager$xXXACCESS_METHOD(this));
  }

  @Override
  public boolean equals(Object o) {
    // Equality depends only on type, so every provider of this class equals every other.
    return o instanceof NotifyAfterAppUsageEventActionAutoProvider;
  }
}
