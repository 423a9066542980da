package com.meltelio.onavovpn;

import com.facebook.analytics2.logger.EventConfig;
import com.facebook.analytics2.logger.EventBuilder;
import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.iorg.vpn.VpnEventListener;
import com.meltelio.utils.errors.SoftErrorHelper;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MeltelioVpnAnalyticsLogger implements VpnEventListener {
  private static final EventConfig permissionRevokedEvent =
      EventConfig.create("meltelio_vpn", "onv_vpn_perm_revoked");
  private static final EventConfig selectBusyLoopEvent =
      EventConfig.create("meltelio_vpn", "onv_vpn_select_busy_loop");

  SoftErrorHelper softErrorHelper;
  Analytics2Logger analyticsLogger;

  @Inject
  @com.facebook.ultralight.Inject
  MeltelioVpnAnalyticsLogger(SoftErrorHelper softErrorHelper, Analytics2Logger analytics2Logger) {
    this.softErrorHelper = softErrorHelper;
    this.analyticsLogger = analytics2Logger;
  }

  @Override
  public void onError(String description, Exception exception) {
    this.softErrorHelper.reportSoftError(description, exception);
  }

  @Override
  public void onStarted() {
    EventBuilder newEvent = this.analyticsLogger.newEvent(permissionRevokedEvent);
    if (newEvent.isSampled()) {
      newEvent.log();
    }
  }

  public void logSelectBusyLoop(long totalMilliseconds, long totalCount) {
    EventBuilder newEvent = this.analyticsLogger.newEvent(selectBusyLoopEvent);
    if (newEvent.isSampled()) {
      newEvent.addValue("total_milliseconds", Long.valueOf(totalMilliseconds));
      newEvent.addValue("total_count", Long.valueOf(totalCount));
      newEvent.log();
    }
  }
}
