/*
 * Sends one event through the reporter's logger, recording a null attribution_id and the
 * is_fb_installed flag captured at construction.
 */
package com.meltelio.reporting;

import com.facebook.analytics2.logger.bc;

final class AttributionIdRunnable implements Runnable {
    final com.facebook.analytics2.logger.c event;
    final boolean isFbInstalled;
    final AttributionIdReporter reporter;

    AttributionIdRunnable(AttributionIdReporter reporter, com.facebook.analytics2.logger.c event, boolean isFbInstalled) {
        this.reporter = reporter;
        this.event = event;
        this.isFbInstalled = isFbInstalled;
    }

    @Override // java.lang.Runnable
    public final void run() {
        bc logEvent = this.reporter.logger.a(this.event);
        // Fields are written and e() is called only when a() returns true, so nothing is sent
        // otherwise.
        if (logEvent.a()) {
            logEvent.b("attribution_id", (String) null);
            logEvent.a("is_fb_installed", Boolean.valueOf(this.isFbInstalled));
            logEvent.e();
        }
    }
}
