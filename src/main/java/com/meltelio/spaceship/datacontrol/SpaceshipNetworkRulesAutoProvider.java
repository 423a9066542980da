package com.meltelio.spaceship.datacontrol;

import com.facebook.inject.AbstractProvider;

public class SpaceshipNetworkRulesAutoProvider extends AbstractProvider<SpaceshipNetworkRules> {
  @Override public SpaceshipNetworkRules get() {
    // Builds a new instance on each call; the eight dependencies are passed in the same order as
    // the constructor's parameters.
    return new SpaceshipNetworkRules(DataControlModule.$ul_$xXXcom_facebook_iorg_netrules_NetworkRulesManager$xXXACCESS_METHOD(this), DataControlModule.$ul_$xXXcom_meltelio_tia_TimeInAppMonitorInterface$xXXACCESS_METHOD(this), DataControlModule.$ul_$xXXcom_facebook_iorg_appid_InitiatingAppDetector$xXXACCESS_METHOD(this), DataControlModule.$ul_$xXXcom_facebook_iorg_appid_PackageCache$xXXACCESS_METHOD(this), DataControlModule.$ul_$xXXandroid_content_Context$xXXACCESS_METHOD(this), DataControlModule.$ul_$xXXcom_meltelio_network_traffic_DataUsageManager$xXXACCESS_METHOD(this), DataControlModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(this), DataControlModule.$ul_$xXXcom_meltelio_spaceship_datacontrol_SpaceshipNetworkSettings$xXXACCESS_METHOD(this));
  }
}
