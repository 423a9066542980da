/*
 * Logs what a user does with a re-engagement notification: a dismissal records one analytics
 * event, and a tap first launches the main activity and then records the same event. Both
 * dependencies start as uninitialized placeholders and are replaced in onReceiveStart, either
 * through the injector's accessors or through ReengagementNotificationReceiverAutoProvider, which
 * writes them back via setDependencies. The callbacks call get() on the logger, so they rely on
 * that injection having already run.
 */
package com.meltelio.spaceship.app.nux;

import android.content.Context;
import android.content.Intent;

import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.analytics2.logger.EventBuilder;
import com.facebook.analytics2.logger.EventConfig;
import com.facebook.inject.FbInjector;
import com.facebook.inject.Lazy;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;
import com.facebook.ultralight.UltralightPlaceholders;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.notifications.NotificationReceiverBase;
import com.meltelio.spaceship.experiments.SpaceshipExperimentResultManager;
import com.meltelio.spaceship.experiments.SpaceshipExperimentsModule;

public class ReengagementNotificationReceiver extends NotificationReceiverBase {
    @Inject
    @com.facebook.ultralight.Lazy
    private Lazy<Analytics2Logger> analyticsLogger;
    @com.facebook.ultralight.Lazy
    @Inject
    private Lazy<SpaceshipExperimentResultManager> experimentResultManager;

    /**
     * One event config serves both callbacks; the "action" parameter, "dismissed" or "tapped",
     * tells the two cases apart.
     */
    private static final EventConfig engagedEvent = EventConfig.create("onv_spaceship", "onv_reengagement_notification_engaged");

    public ReengagementNotificationReceiver() {
        // These are placeholders only; onReceiveStart must replace both before either callback
        // uses them.
        this.experimentResultManager = UltralightPlaceholders.uninitializedLazy();
        this.analyticsLogger = UltralightPlaceholders.uninitializedLazy();
    }

    @Override
    protected final void onNotificationDismissed(Intent intent, String notificationId) {
        EventBuilder event = analyticsLogger.get().createEvent(engagedEvent);
        // Parameters are added and the event is logged only when it is sampled, so an unsampled
        // event does no further work.
        if (event.isSampled()) {
            event.addParameter("action", "dismissed");
            event.addParameter("notification_id", notificationId);
            event.log();
        }
    }

    @Override
    protected final void onNotificationTapped(Context context, Intent intent, String notificationId) {
        // The activity is started before the sampling check and outside it, so launching it never
        // depends on whether the event is logged.
        startMainActivity(context, intent);
        EventBuilder event = analyticsLogger.get().createEvent(engagedEvent);
        if (event.isSampled()) {
            event.addParameter("action", "tapped");
            event.addParameter("notification_id", notificationId);
            event.log();
        }
    }

    // Uses the generated accessors when ultralight injection is enabled, the injector's member injection otherwise.
    private static void injectReceiver(Context context, ReengagementNotificationReceiver receiver) {
        if (UltralightConfig.enabled) {
            FbInjector injector = FbInjector.get(context);
            receiver.analyticsLogger = MeltelioClientModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_facebook_analytics2_logger_Analytics2Logger$x3E$xXXACCESS_METHOD(injector);
            receiver.experimentResultManager = SpaceshipExperimentsModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_spaceship_experiments_SpaceshipExperimentResultManager$x3E$xXXACCESS_METHOD(injector);
        } else {
            new ReengagementNotificationReceiverAutoProvider().inject(receiver);
        }
    }

    /**
     * ReengagementNotificationReceiverAutoProvider uses this package-private entry point; it
     * overwrites both fields and replaces the placeholders set in the constructor.
     */
    static void setDependencies(ReengagementNotificationReceiver receiver, Lazy<Analytics2Logger> analyticsLogger, Lazy<SpaceshipExperimentResultManager> experimentResultManager) {
        receiver.analyticsLogger = analyticsLogger;
        receiver.experimentResultManager = experimentResultManager;
    }

    @Override
    protected final void onReceiveStart(Context context) {
        // Injection runs again on each receive and reassigns both fields on this instance.
        injectReceiver(context, this);
    }
}
