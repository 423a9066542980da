/*
 * Supplies a DataEventManager built from nine dependencies resolved through this provider: a
 * DataUsageManager, the EventManager, the data plan and detection parameter fetchers, network
 * rules, package utilities, the application context, an EventBus and a UIUpdater.
 */
package com.meltelio.spaceship.event.data;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.network.NetworkModule;
import com.meltelio.spaceship.event.EventModule;
import com.meltelio.utils.UtilsModule;
import com.meltelio.vpn.remote.MeltelioRemoteVpnModule;

public class DataEventManagerAutoProvider extends AbstractProvider<DataEventManager> {
    @Override
    public DataEventManager get() {
        // Each get call constructs a new manager; the arguments are positional, so any change to
        // the manager's constructor parameters must be mirrored here in the same order.
        return new DataEventManager(NetworkModule.$ul_$xXXcom_meltelio_network_traffic_DataUsageManager$xXXACCESS_METHOD(this), EventModule.$ul_$xXXcom_meltelio_spaceship_event_EventManager$xXXACCESS_METHOD(this), EventModule.$ul_$xXXcom_meltelio_spaceship_event_dataplan_DataPlanFetcher$xXXACCESS_METHOD(this), EventModule.$ul_$xXXcom_meltelio_spaceship_event_data_DataEventDetectionParametersFetcher$xXXACCESS_METHOD(this), MeltelioRemoteVpnModule.$ul_$xXXcom_meltelio_vpn_remote_MeltelioNetworkRules$xXXACCESS_METHOD(this), UtilsModule.$ul_$xXXcom_meltelio_utils_PackageUtils$xXXACCESS_METHOD(this), ApplicationContextProvider.getApplicationContext(this), UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(this), EventModule.$ul_$xXXcom_meltelio_spaceship_event_UIUpdater$xXXACCESS_METHOD(this));
    }
}
