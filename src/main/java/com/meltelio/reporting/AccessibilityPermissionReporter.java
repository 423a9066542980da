/*
 * Logs whether an accessibility service is enabled and records when that report was made. reset()
 * fetches a checker from the injector, logs an event with is_permission_granted, then saves the
 * current time under last_time_reported in shared preferences. handleBatteryStatus returns a
 * result computed from that saved time, so each completed reset changes what it sees. A separate
 * subscriber logs an event each time the service connects. Both events share the same context.
 */
package com.meltelio.reporting;

import android.content.SharedPreferences;

import com.facebook.inject.FbInjector;
import com.facebook.inject.am;
import com.facebook.inject.ar;
import com.facebook.ultralight.Dependencies;
import com.meltelio.accessibility.AccessibilityChecker;
import com.meltelio.accessibility.AccessibilityIds;
import com.meltelio.accessibility.AccessibilityServiceProvider;
import com.meltelio.accessibility.ServiceEventType;
import com.meltelio.analytics.EventFactory;
import com.meltelio.analytics.events.EventContext;
import com.meltelio.analytics.events.EventLogger;
import com.meltelio.scheduling.BatteryStatus;
import com.meltelio.scheduling.SchedulerCallback;
import com.meltelio.utils.DeviceInfo;
import com.meltelio.utils.NetworkType;

import org.greenrobot.eventbus.Subscribe;

@Dependencies
public class AccessibilityPermissionReporter implements SchedulerCallback {
    private ar<EventLogger> analyticsProvider;
    private com.facebook.analytics2.logger.c analyticsLogger;
    private am injector;
    private AccessibilityServiceProvider permissionChecker;
    private ar<SharedPreferences> prefsProvider;
    private DeviceInfo timeProvider;

    @Override // com.meltelio.scheduling.SchedulerCallback
    public final void reset() {
        // The checker is looked up on each call rather than held in a field.
        AccessibilityChecker checker = (AccessibilityChecker) FbInjector.a(AccessibilityIds.eventId, this.injector);
        this.analyticsProvider.a().newEvent(this.analyticsLogger, buildEventContext()).put("is_permission_granted", checker.isServiceEnabled(this.permissionChecker.getServiceClass())).log();
        // Saving only after the event is logged means a failed log leaves the previous report time
        // in place.
        saveReportTime();
    }

    @Override // com.meltelio.scheduling.SchedulerCallback
    public final boolean handleBatteryStatus(NetworkType networkType, BatteryStatus status) {
        // Both arguments are ignored, so the result depends only on the stored report time.
        return org.a.a.b_2.a().J_().b(lastReportTime());
    }

    @Subscribe
    public void onAccessibilityServiceConnected(ServiceEventType e) {
        // This event goes through a logger created from the device's analytics context, not the
        // analyticsLogger field, and the event argument is not read.
        this.analyticsProvider.a().newEvent(EventFactory.create(this.timeProvider.getAnalyticsContext()), buildEventContext()).put("method", "service_connected").log();
    }

    private org.a.a.b_2 lastReportTime() {
        // If nothing was saved yet, the default 0L is used as the last report time.
        return new org.a.a.b_2(this.prefsProvider.a().getLong("last_time_reported", 0L));
    }

    private void saveReportTime() {
        this.prefsProvider.a().edit().putLong("last_time_reported", org.a.a.f.a()).apply();
    }

    private static EventContext buildEventContext() {
        return new EventContext("permission", "permission", "accessibility", "accessibility");
    }
}
