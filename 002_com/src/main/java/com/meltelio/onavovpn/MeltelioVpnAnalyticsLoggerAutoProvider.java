package com.meltelio.onavovpn;

import com.facebook.inject.AutoProvider;

public class MeltelioVpnAnalyticsLoggerAutoProvider extends AutoProvider<MeltelioVpnAnalyticsLogger> {
  @Override
  public MeltelioVpnAnalyticsLogger get() {
    return new MeltelioVpnAnalyticsLogger(
        MeltelioVpnModule.getSoftErrorHelper(this),
        MeltelioVpnModule.getAnalytics2Logger(this));
  }
}
