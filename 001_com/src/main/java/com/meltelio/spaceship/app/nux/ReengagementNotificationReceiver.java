/*
 * Logs an analytics event when a reengagement notification is dismissed or tapped, recording which
 * action happened and the notification id passed in as str. Both callbacks read the injector field
 * that injectMe fills, so they depend on injectDependencies having run first. onTap also hands the
 * intent to handleTap before it logs.
 */
package com.meltelio.spaceship.app.nux;

import android.content.Context;
import android.content.Intent;

import com.facebook.analytics2.logger.bc;
import com.facebook.inject.FbInjector;
import com.facebook.inject.am;
import com.facebook.inject.ao;
import com.meltelio.notification.NotificationReceiver;
import com.meltelio.utils.ExecutorBinding;

public class ReengagementNotificationReceiver extends NotificationReceiver {
    /**
     * Shared by both callbacks, so a dismissal and a tap are told apart only by the action field,
     * not by the event name.
     */
    private static final com.facebook.analytics2.logger.c REENGAGED_EVENT = com.facebook.analytics2.logger.c.a("onv_spaceship", "onv_reengagement_notification_engaged");

    /**
     * Set only in staticInjectMe; both callbacks pass it to the ExecutorBinding.ANALYTICS_LOGGER
     * lookup.
     */
    private am injector;

    // Uses the generated static injection when available, otherwise the injector's own lookup.
    private static final void injectMe(Context context, ReengagementNotificationReceiver receiver) {
        if (com.facebook.ultralight.d.a) {
            staticInjectMe(FbInjector.get(context), receiver);
        } else {
            FbInjector.a(ReengagementNotificationReceiver.class, receiver, context);
        }
    }

    private static void staticInjectMe(ao injector, ReengagementNotificationReceiver receiver) {
        receiver.injector = new am(2, injector);
    }

    @Override
    protected final void injectDependencies(Context context) {
        injectMe(context, this);
    }

    @Override
    protected final void onDismiss(Intent intent, String str) {
        bc event = ((com.facebook.analytics2.logger.e) FbInjector.a(0, ExecutorBinding.ANALYTICS_LOGGER, this.injector)).a(REENGAGED_EVENT);
        // The two fields are set and e() is called only when a() on the built event returns true;
        // otherwise the method does nothing more.
        if (event.a()) {
            event.b("action", "dismissed");
            event.b("notification_id", str);
            event.e();
        }
    }

    @Override
    protected final void onTap(Context context, Intent intent, String str) {
        // handleTap runs first, so an exception thrown from it means the tap event is never built.
        handleTap(context, intent);
        bc event = ((com.facebook.analytics2.logger.e) FbInjector.a(0, ExecutorBinding.ANALYTICS_LOGGER, this.injector)).a(REENGAGED_EVENT);
        if (event.a()) {
            event.b("action", "tapped");
            event.b("notification_id", str);
            event.e();
        }
    }
}
