/*
 * Turns notification taps, action taps and dismissals into broadcasts back to a receiver subclass,
 * then dispatches them to that subclass's hooks. A caller gets an id from
 * acquireUniqueNotificationId and builds a PendingIntent with one of the three factory methods.
 * When that PendingIntent fires, onReceive checks the action, injects mainActivityProvider and
 * runs onReceiveStart. It then calls the matching handler with the id read back from the extras.
 * startMainActivity relies on that injection having already run.
 */
package com.meltelio.notifications;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.content.PendingIntents;
import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectableComponent;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;
import com.meltelio.utils.MainActivityProvider;
import com.meltelio.utils.UtilsModule;

import java.util.UUID;

@SuppressLint("BadMethodUse-android.content.Context.startActivity")
public abstract class NotificationReceiverBase extends BroadcastReceiver implements InjectableComponent {

    /**
     * Holds an explicit Intent aimed at a receiver class. The action and the id extra are fixed at
     * construction, more extras are chained on with putExtra, and build wraps the result.
     */
    public static class PendingIntentBuilder {
        private final Context context;
        private final int requestCode;
        private final Intent intent;

        /**
         * Private, so instances come only from the three factory methods; this ensures every built
         * intent carries an action that onReceive recognizes.
         */
        private PendingIntentBuilder(
                final Context context,
                final String actionType,
                final Class <? extends NotificationReceiverBase> receiverClass,
                final int requestCode,
                final String uniqueNotificationId) {
            this.context = context;
            this.requestCode = requestCode;
            this.intent = new Intent(context, receiverClass)
                    .putExtra(NotificationConsts.UNIQUE_NOTIFICATION_ID_EXTRA_KEY, uniqueNotificationId)
                    .setAction(actionType);
        }

        /**
         * Extras added here reach the handlers through their intent argument. A key equal to the
         * id extra key would overwrite the notification id.
         */
        public PendingIntentBuilder putExtra(String key, boolean value) {
            this.intent.putExtra(key, value);
            return this;
        }

        public PendingIntentBuilder putExtra(String key, String value) {
            this.intent.putExtra(key, value);
            return this;
        }

        /**
         * FLAG_CANCEL_CURRENT cancels any matching PendingIntent before a new one is made, so the
         * older one stops working. Matching ignores extras, so two notifications that share
         * receiver class, action and request code collide even when their ids differ.
         */
        public PendingIntent build() {
            return PendingIntents.getBroadcast(
                    context,
                    requestCode,
                    intent,
                    PendingIntent.FLAG_CANCEL_CURRENT
            );
        }
    }

    /**
     * Called only after injection and onReceiveStart. The id is null if the intent lacks the id
     * extra.
     */
    protected abstract void onNotificationTapped(Context context, Intent intent, String uniqueNotificationId);
    /**
     * The dismissal hook gets no Context, unlike the two tap hooks.
     */
    protected abstract void onNotificationDismissed(Intent intent, String uniqueNotificationId);

    protected void onNotificationActionTapped(Context context, Intent intent, String uniqueNotificationId) {
        // override to handle a tap on a notification action.
    }

    /**
     * Runs once per recognized broadcast, after mainActivityProvider is set and before the
     * matching handler.
     */
    protected void onReceiveStart(Context context) {
        // override to perform initialization on receive.
    }

    /**
     * Null until injectMembers runs at the start of a recognized broadcast, so startMainActivity
     * works only from within the handler hooks.
     */
    @Inject MainActivityProvider mainActivityProvider;

    /**
     * There are two injection paths. When UltralightConfig.ENABLED is true, the field is set
     * directly from the context's FbInjector; otherwise the AutoProvider sets it through
     * setMainActivityProvider.
     */
    private static void injectMembers(Context context, NotificationReceiverBase receiver) {
        if (UltralightConfig.ENABLED) {
            receiver.mainActivityProvider = UtilsModule.$ul_$xXXcom_meltelio_utils_MainActivityProvider$xXXACCESS_METHOD(FbInjector.get(context));
        } else {
            new NotificationReceiverBaseAutoProvider().inject(receiver);
        }
    }

    /**
     * Package-private so that NotificationReceiverBaseAutoProvider can assign the field.
     */
    static void setMainActivityProvider(NotificationReceiverBase receiver, MainActivityProvider mainActivityProvider) {
        receiver.mainActivityProvider = mainActivityProvider;
    }

    /**
     * These three strings are the only actions onReceive acts on.
     */
    private final static String notificationDismissedAction = "notification_dismissed_action";
    private final static String notificationTappedAction = "notification_tapped_action";
    private final static String notificationActionTappedAction = "notification_action_tapped_action";

    public static PendingIntentBuilder createNotificationTappedPendingIntentBuilder(
            final Context context,
            final Class <? extends NotificationReceiverBase> receiverClass,
            final int requestCode,
            final String uniqueNotificationId) {
        return new PendingIntentBuilder(
            context,
            notificationTappedAction,
            receiverClass,
            requestCode,
            uniqueNotificationId
        );
    }

    public static PendingIntentBuilder createNotificationActionTappedPendingIntentBuilder(
            final Context context,
            final Class <? extends NotificationReceiverBase> receiverClass,
            final int requestCode,
            final String uniqueNotificationId) {
        return new PendingIntentBuilder(
                context,
                notificationActionTappedAction,
                receiverClass,
                requestCode,
                uniqueNotificationId
        );
    }

    public static PendingIntentBuilder createNotificationDismissedPendingIntentBuilder(
            final Context context,
            final Class <? extends NotificationReceiverBase> receiverClass,
            final int requestCode,
            final String uniqueNotificationId) {
        return new PendingIntentBuilder(
                context,
                notificationDismissedAction,
                receiverClass,
                requestCode,
                uniqueNotificationId
        );
    }

    /**
     * Random UUID strings make ids from separate calls distinct in practice. Passing one id to all
     * the builders for a notification lets each handler tell which notification fired.
     */
    public static String acquireUniqueNotificationId() {
        return UUID.randomUUID().toString();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action is ignored entirely, with no injection and no hook call.
        if (action.equals(notificationDismissedAction) || action.equals(notificationTappedAction) || action.equals(notificationActionTappedAction)) {
            // Injection runs here, before onReceiveStart and the handlers, so both can use
            // mainActivityProvider.
            injectMembers(context, this);
            onReceiveStart(context);

            if (notificationDismissedAction.equals(action)) {
                final String uniqueNotificationId = intent.getStringExtra(NotificationConsts.UNIQUE_NOTIFICATION_ID_EXTRA_KEY);
                onNotificationDismissed(
                        intent,
                        uniqueNotificationId
                );
            } else if (notificationTappedAction.equals(action)) {
                final String uniqueNotificationId = intent.getStringExtra(NotificationConsts.UNIQUE_NOTIFICATION_ID_EXTRA_KEY);
                onNotificationTapped(
                        context,
                        intent,
                        uniqueNotificationId
                );
            } else if (notificationActionTappedAction.equals(action)) {
                final String uniqueNotificationId = intent.getStringExtra(NotificationConsts.UNIQUE_NOTIFICATION_ID_EXTRA_KEY);
                onNotificationActionTapped(
                        context,
                        intent,
                        uniqueNotificationId
                );
            }
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an activity. All
     * extras of the triggering intent are copied, including the notification id and any extras
     * added by the builder.
     */
    protected final void startMainActivity(Context context, Intent originalIntent) {
        Intent startMessageIntent = new Intent(context, mainActivityProvider.getMainAppActivityClass());
        startMessageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle extras = originalIntent.getExtras();
        // getExtras returns null when the intent carries no extras, so copying is skipped in that
        // case.
        if (extras != null) {
            startMessageIntent.putExtras(extras);
        }

        context.startActivity(startMessageIntent);
    }
}
