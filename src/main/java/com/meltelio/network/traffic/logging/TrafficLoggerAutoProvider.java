/*
 * Builds a TrafficLogger by resolving its four dependencies through this provider: the logger
 * table from TrafficModule, a table accessor from TrafficTablesModule, the application context,
 * and an EventBus from UtilsModule.
 */
package com.meltelio.network.traffic.logging;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.network.traffic.TrafficModule;
import com.meltelio.storage.table.traffic.TrafficTablesModule;
import com.meltelio.utils.UtilsModule;

public class TrafficLoggerAutoProvider extends AbstractProvider<TrafficLogger> {
    @Override
    public TrafficLogger get() {
        return new TrafficLogger(TrafficModule.getLoggerTable(this), TrafficTablesModule.$ul_$xXXcom_meltelio_storage_table_traffic_MinimalAppTrafficTable$xXXACCESS_METHOD(this), ApplicationContextProvider.getApplicationContext(this), UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(this));
    }
}
