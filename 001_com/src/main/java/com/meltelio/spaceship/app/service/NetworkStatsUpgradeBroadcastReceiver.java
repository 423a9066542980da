/*
 * Handles the press and dismissal callbacks for a notification. Each is logged through the
 * injected analytics logger before the base receiver finishes the notification. A press also
 * broadcasts the close-system-dialogs action first. Ignored notifications are neither logged nor
 * finished here. Injection happens in onAttach, so analyticsLogger is set only when the base class
 * calls that hook.
 */
package com.meltelio.spaceship.app.service;

import android.content.Context;
import android.content.Intent;

import com.facebook.analytics2.logger.bc;
import com.facebook.analytics2.logger.c;
import com.facebook.analytics2.logger.e;
import com.facebook.inject.FbInjector;
import com.facebook.inject.ao;
import com.facebook.ultralight.Inject;
import com.meltelio.notification.NotificationReceiver;
import com.meltelio.utils.UtilsModule;

public class NetworkStatsUpgradeBroadcastReceiver extends NotificationReceiver {
    /**
     * Both values are built once from these fixed strings and reused for every log call.
     */
    private static final c pressEvent = c.a(
        "onv_spaceship", "onv_ns_upgrade_notification_pressed");    
    private static final c settingsPressEvent = c.a(
        "onv_spaceship", "onv_ns_upgrade_notification_settings_pressed");
    @Inject
    private e analyticsLogger;

    private static final void injectMe(Context context, NetworkStatsUpgradeBroadcastReceiver receiver) {
        if (com.facebook.ultralight.d.a) {
            staticInjectMe(FbInjector.get(context), receiver);
        } else {
            FbInjector.a(NetworkStatsUpgradeBroadcastReceiver.class, receiver, context);
        }
    }

    private static void staticInjectMe(ao injector, NetworkStatsUpgradeBroadcastReceiver receiver) {
        receiver.analyticsLogger = UtilsModule.getAnalyticsLogger(injector);
    }

    @Override
    protected final void onAttach(Context context) {
        // Fills analyticsLogger; the handlers below use it without a null check.
        injectMe(context, this);
    }

    @Override
    protected final void onNotificationIgnored(Intent intent, String campaignId) {
    }

    @Override
    protected final void onNotificationPressed(
            Context context, Intent intent, String campaignId) {
        logNotificationEvent(true, campaignId);

        // The standard close-system-dialogs broadcast asks the system to close transient windows
        // such as the expanded notification shade.
        sendCloseSystemDialogs(context);
        finishNotification(context, intent);
    }

    private static void sendCloseSystemDialogs(Context context) {
        Intent intent = new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        context.sendBroadcast(intent);     
    }

    @Override
    protected final void onNotificationDismissed(
            Context context, Intent intent, String campaignId) {
        logNotificationEvent(false, campaignId);
        // Dismissal logs and finishes but sends no close broadcast.
        finishNotification(context, intent);
    }

    /**
     * true (from a press) selects settingsPressEvent and false (from a dismissal) selects
     * pressEvent. Changing either handler's flag changes which event name is written.
     */
    private void logNotificationEvent(boolean actionTaken, String campaignId) {
        c logEvent = actionTaken ? settingsPressEvent : pressEvent;

        bc event = analyticsLogger.a(logEvent);
        // The campaign id is written only when event.a() returns true; otherwise the call does
        // nothing.
        if (event.a()) {
            event.b("notification_id", campaignId).e();
        }        
    }
}
