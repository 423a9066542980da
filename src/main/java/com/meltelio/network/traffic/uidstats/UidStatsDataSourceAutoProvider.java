/*
 * Creates a new UidStatsDataSource on every get() call, handing it the application context from
 * ApplicationContextProvider and a value taken from UtilsModule through this provider.
 */
package com.meltelio.network.traffic.uidstats;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.utils.UtilsModule;

public class UidStatsDataSourceAutoProvider extends AbstractProvider<UidStatsDataSource> {
  @Override
  public UidStatsDataSource get() {
    return new UidStatsDataSource(ApplicationContextProvider.getApplicationContext(this), UtilsModule.$ul_$xXXcom_meltelio_utils_process_ProcessUtils$xXXACCESS_METHOD(this));
  }
}
