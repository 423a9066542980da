/*
 * Injection provider that constructs a new RemoteVpnManager on each get call, taking each
 * constructor argument from DataControlModule accessors.
 */
package com.meltelio.spaceship.datacontrol;

import com.facebook.inject.BaseProvider;

public class RemoteVpnManagerAutoProvider extends BaseProvider<RemoteVpnManager> {
  @Override
  public RemoteVpnManager get() {
    // The arguments follow the constructor's parameter order; construction also queues an initial
    // updateTunnelState on the supplied executor.
    return new RemoteVpnManager(DataControlModule.$ul_$xXXandroid_content_Context$xXXACCESS_METHOD(this), DataControlModule.$ul_$xXXcom_meltelio_spaceship_datacontrol_SpaceshipNetworkSettings$xXXACCESS_METHOD(this), DataControlModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(this), DataControlModule.$ul_$xXXjava_util_concurrent_ExecutorService$xXXACCESS_METHOD(this), DataControlModule.$ul_$xXXcom_facebook_analytics2_logger_Analytics2Logger$xXXACCESS_METHOD(this), DataControlModule.$ul_$xXXcom_facebook_iorg_vpn_VpnUtils$xXXACCESS_METHOD(this), DataControlModule.$ul_$xXXcom_meltelio_utils_errors_SoftErrorHelper$xXXACCESS_METHOD(this), DataControlModule.$ul_$xXXcom_meltelio_spaceship_common_MainAppActivityProvider$xXXACCESS_METHOD(this), DataControlModule.$ul_$xXXcom_meltelio_spaceship_common_SpaceshipFlavor$xXXACCESS_METHOD(this), DataControlModule.$ul_$xXXcom_meltelio_tia_DeviceStateGetter$xXXACCESS_METHOD(this));
  }
}
