/*
 * Supplies SystemTrafficDiffer instances; each get call builds a new one from the ProcessUtils and
 * VpnTrafficCleaner obtained through NetworkModule.
 */
package com.meltelio.network.traffic;

import com.facebook.inject.AbstractProvider;
import com.meltelio.network.NetworkModule;

public class SystemTrafficDifferAutoProvider extends AbstractProvider<SystemTrafficDiffer> {
  @Override
  public SystemTrafficDiffer get() {
    return new SystemTrafficDiffer(NetworkModule.$ul_$xXXcom_meltelio_utils_process_ProcessUtils$xXXACCESS_METHOD(this), NetworkModule.$ul_$xXXcom_meltelio_network_traffic_VpnTrafficCleaner$xXXACCESS_METHOD(this));
  }
}
