/*
 * Builds a new UidDataSourceSpec on each get() call, passing it what
 * TrafficModule.getUidStatsDataSourceLazy returns and a value taken from UtilsModule through this
 * provider.
 */
package com.meltelio.network.traffic.uidstats;

import com.facebook.inject.AbstractProvider;
import com.meltelio.network.traffic.TrafficModule;
import com.meltelio.utils.UtilsModule;

public class UidDataSourceSpecAutoProvider extends AbstractProvider<UidDataSourceSpec> {
  @Override
  public UidDataSourceSpec get() {
    return new UidDataSourceSpec(TrafficModule.getUidStatsDataSourceLazy(this), UtilsModule.$ul_$xXXcom_facebook_inject_Lazy$x3Corg_joda_time_format_PeriodFormatter$x3E$xXXACCESS_METHOD(this));
  }
}
