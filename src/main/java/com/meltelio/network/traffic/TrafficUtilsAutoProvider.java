/*
 * Creates a new TrafficUtils on each get call, fetching its Context and ProcessUtils through
 * NetworkModule accessors given this provider.
 */
package com.meltelio.network.traffic;

import com.facebook.inject.av;
import com.meltelio.network.NetworkModule;

public class TrafficUtilsAutoProvider extends av<TrafficUtils> {
  @Override
  public TrafficUtils get() {
    return new TrafficUtils(
        NetworkModule.$ul_$xXXandroid_content_Context$xXXACCESS_METHOD(this),
        NetworkModule.$ul_$xXXcom_meltelio_utils_process_ProcessUtils$xXXACCESS_METHOD(this));
  }
}
