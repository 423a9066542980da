/*
 * Creates a new VpnTrafficCleaner on each get call, passing it the PackageUtils obtained from a
 * NetworkModule accessor.
 */
package com.meltelio.network.traffic;

import com.facebook.inject.av;
import com.meltelio.network.NetworkModule;

public class VpnTrafficCleanerAutoProvider extends av<VpnTrafficCleaner> {
  @Override
  public VpnTrafficCleaner get() {
    return new VpnTrafficCleaner(NetworkModule.$ul_$xXXcom_meltelio_utils_PackageUtils$xXXACCESS_METHOD(this));
  }
}
