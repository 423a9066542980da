/*
 * Creates a TableBasedDataUsageManager for the injection framework, resolving each dependency
 * through this provider each time get is called.
 */
package com.meltelio.network.traffic;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.network.traffic.logging.TrafficLogger;
import com.meltelio.storage.table.traffic.TrafficTablesModule;
import com.meltelio.utils.UtilsModule;

public class TableBasedDataUsageManagerAutoProvider extends AbstractProvider<TableBasedDataUsageManager> {
  @Override
  public TableBasedDataUsageManager get() {
    // Arguments are positional and must follow the constructor's order: this provider, a traffic
    // table, the logger, a utilities object, then the application context.
    return new TableBasedDataUsageManager(
        this,
        TrafficTablesModule.$ul_$xXXcom_meltelio_storage_table_traffic_MinimalAppTrafficTable$xXXACCESS_METHOD(this),
        TrafficLogger.provideInstance(this),
        UtilsModule.$ul_$xXXcom_meltelio_utils_PackageUtils$xXXACCESS_METHOD(this),
        ApplicationContextProvider.getApplicationContext(this));
  }
}
