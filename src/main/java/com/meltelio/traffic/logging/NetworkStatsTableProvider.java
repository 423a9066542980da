/*
 * Builds a NetworkStatsTable for a given table name. Its dependencies are resolved through this
 * provider's injector, including a database helper from CacheModule and a provider from
 * DbThreadRunner.
 */
package com.meltelio.traffic.logging;

import com.facebook.inject.ao;
import com.facebook.inject.p;
import com.meltelio.cache.CacheModule;
import com.meltelio.cache.DbThreadRunner;

public class NetworkStatsTableProvider extends com.facebook.inject.a_2<NetworkStatsTable>
{
  public NetworkStatsTableProvider(ao paramao)
  {
    super(paramao);
  }

  public final NetworkStatsTable createTable(String paramString)
  {
    try
    {
      NetworkStatsTable localNetworkStatsTable = new NetworkStatsTable(p.c(this), paramString, CacheModule.provideHelper(this), DbThreadRunner.getProvider(this));
      return localNetworkStatsTable;
    }
    finally
    {
    }
  }
}
