/*
 * Builds MeltelioNetworkRules for the injection framework by fetching each of its eight
 * constructor arguments from module accessors, passing this provider as the lookup scope. Nothing
 * is cached here, so each get() call constructs a new rules object.
 */
package com.meltelio.vpn.remote;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.facebook.iorg.appid.AppIdModule;
import com.facebook.iorg.rules.RuleManager;
import com.meltelio.network.NetworkModule;
import com.meltelio.tia.TIAModule;
import com.meltelio.utils.UtilsModule;

public class MeltelioNetworkRulesAutoProvider extends AbstractProvider<MeltelioNetworkRules> {
  @Override
  public MeltelioNetworkRules get() {
    // Arguments are positional, so their order must match the MeltelioNetworkRules constructor;
    // the settings dependency comes from this package's remote VPN module.
    return new MeltelioNetworkRules(RuleManager.getInstance(this), TIAModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_tia_TimeInAppMonitorInterface$x3E$xXXACCESS_METHOD(this), AppIdModule.getAppIdResolver(this), AppIdModule.getInstalledAppRegistry(this), ApplicationContextProvider.getContext(this), NetworkModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_network_traffic_DataUsageManager$x3E$xXXACCESS_METHOD(this), UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(this), MeltelioRemoteVpnModule.$ul_$xXXcom_meltelio_vpn_remote_MeltelioNetworkSettings$xXXACCESS_METHOD(this));
  }
}
