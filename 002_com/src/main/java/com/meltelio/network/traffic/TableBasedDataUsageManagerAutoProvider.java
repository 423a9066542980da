package com.meltelio.network.traffic;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.storage.table.traffic.TrafficTablesModule;
import com.meltelio.utils.UtilsModule;

public class TableBasedDataUsageManagerAutoProvider extends AbstractProvider<TableBasedDataUsageManager> {
  @Override
  public TableBasedDataUsageManager get() {
    return new TableBasedDataUsageManager(
        this,
        TrafficTablesModule.getMinimalAppTrafficTable(this),
        TrafficModule.getTrafficLogger(this),
        UtilsModule.getPackageUtils(this),
        ApplicationContextProvider.getApplicationContext(this));
  }
}
