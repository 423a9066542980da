package com.meltelio.onavovpn;

import com.facebook.analytics2.logger.AnalyticsEvent;
import com.facebook.analytics2.logger.AnalyticsEventBuilder;
import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.iorg.vpn.VpnEventLogger;
import com.meltelio.utils.errors.SoftErrorHelper;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MeltelioVpnAnalyticsLogger implements VpnEventLogger {
  private static final AnalyticsEvent permissionRevokedEvent =
      AnalyticsEvent.create("meltelio_vpn", "onv_vpn_perm_revoked");
  private static final AnalyticsEvent selectBusyLoopEvent =
      AnalyticsEvent.create("meltelio_vpn", "onv_vpn_select_busy_loop");

  SoftErrorHelper softErrorHelper;
  Analytics2Logger analyticsLogger;

  @Inject
  @com.facebook.ultralight.Inject
  MeltelioVpnAnalyticsLogger(SoftErrorHelper softErrorHelper, Analytics2Logger analytics2Logger) {
    this.softErrorHelper = softErrorHelper;
    this.analyticsLogger = analytics2Logger;
  }

  @Override
  public void softReportException(String description, Exception exception) {
    this.softErrorHelper.reportSoftError(description, exception, false);
  }

  @Override
  public void logPermissionRevoked() {
    AnalyticsEventBuilder newEvent = this.analyticsLogger.newEvent(permissionRevokedEvent);
    if (newEvent.isLoggable()) {
      newEvent.log();
    }
  }

  @Override
  public void logSelectBusyLoop(long totalMilliseconds, long totalCount) {
    AnalyticsEventBuilder newEvent = this.analyticsLogger.newEvent(selectBusyLoopEvent);
    if (newEvent.isLoggable()) {
      newEvent.put("total_milliseconds", Long.valueOf(totalMilliseconds));
      newEvent.put("total_count", Long.valueOf(totalCount));
      newEvent.log();
    }
  }
}
