package com.meltelio.network.traffic.uidstats;

import com.facebook.inject.AbstractProvider;
import com.meltelio.network.traffic.TrafficModule;
import com.meltelio.utils.UtilsModule;

public class UidDataSourceSpecAutoProvider extends AbstractProvider<UidDataSourceSpec> {
  @Override
  public UidDataSourceSpec get() {
    return new UidDataSourceSpec(TrafficModule.getUidStatsDataSourceLazy(this), UtilsModule.getPeriodFormatterLazy(this));
  }
}
