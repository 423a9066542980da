/*
 * Callback bound to one LogSource that writes each dispatched event through that source's logger.
 * It looks the logger up in the shared map and drops the event when there is none. Otherwise it
 * sends the event's data, its date and the current timezone offset through one of two logging
 * paths. Which path is used depends on whether logger.b is in MeltelioEvents.NAMES.
 */
package com.meltelio.scheduling;

import com.facebook.analytics2.logger.ba;
import com.meltelio.analytics.MeltelioEvents;
import com.meltelio.analytics.logging.AnalyticsEvent;
import com.meltelio.analytics.logging.EventOptions;
import com.meltelio.stats.LogSource;
import com.meltelio.stats.dispatch.Event;
import com.meltelio.stats.dispatch.EventCallback;
import com.meltelio.utils.TimeZoneInfo;

import java.util.Map;

final class AnalyticsLogCallback implements EventCallback {

  final AnalyticsScheduledTask owner;
  final Map loggers;
  final LogSource eventType;

  AnalyticsLogCallback(AnalyticsScheduledTask owner, Map loggers, LogSource eventType) {
    
    this.owner = owner;;
    this.loggers = loggers;;
    this.eventType = eventType;;
  }


  @Override
  public final void onEvent(Event event) {
    // The map is keyed by LogSource, so a source without an entry yields null and its events are
    // ignored.
    final com.facebook.analytics2.logger.c_2 logger = (com.facebook.analytics2.logger.c_2) loggers.get(eventType);
    if (logger != null) {
      logEvent(event, logger);
    }
  }

  private void logEvent(Event event, com.facebook.analytics2.logger.c_2 logger) {
    // Read once per event and sent as a decimal string, so an offset of 3600 goes out as "3600".
    long timezoneOffset = TimeZoneInfo.getInstance().getOffsetSeconds();
    if (MeltelioEvents.NAMES.contains(logger.b)) {
      final AnalyticsEvent analyticsEvent = owner.analyticsLoggerProvider.a().newEvent(logger, EventOptions.DEFAULT);
      analyticsEvent.put("data", event.data);
      analyticsEvent.put("date", event.date);
      analyticsEvent.put("timezone_offset_sec", Long.toString(timezoneOffset));
      analyticsEvent.log();
    } else {
      final ba eventBuilder = owner.loggerProvider.a().a(logger);
      // Fields are only added, and d() only called, when a() returns true; otherwise the event is
      // dropped.
      if (eventBuilder.a()) {
        eventBuilder.b("data", event.data);
        eventBuilder.b("date", event.date);
        eventBuilder.b("timezone_offset_sec", Long.toString(timezoneOffset));
        eventBuilder.d();
      }
    }
  }

}
