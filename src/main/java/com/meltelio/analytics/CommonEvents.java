/*
 * Static factories for common UI event configs. Each one passes the given dialog, notification or
 * permission name as the first argument to EventConfig.create and pairs it with a fixed event
 * name, so events of one kind share a name and are told apart by that first argument.
 */
package com.meltelio.analytics;

import com.facebook.analytics2.logger.EventConfig;

public final class CommonEvents {
    public static final String NOTIFICATION_NAME_KEY = "notification_name";
    public static final String PERMISSION_NAME_KEY = "permission_name";
    public static final String REFERRER_KEY = "referrer";

    /**
     * Private so the class is never instantiated; it holds only constants and static factories.
     */
    private CommonEvents() {
    }

    public static EventConfig dialogShown(String dialogName) {
        // Every factory here passes false as the third argument, the value the plain logEvent path
        // uses, while logRealtimeEvent passes true.
        return EventConfig.create(dialogName, "onv_dialog_shown", false);
    }

    public static EventConfig dialogButtonClicked(String dialogName) {
        return EventConfig.create(dialogName, "onv_dialog_button_clicked", false);
    }

    public static EventConfig notificationShown(String notificationName) {
        return EventConfig.create(notificationName, "onv_notification_shown", false);
    }

    public static EventConfig notificationClicked(String notificationName) {
        return EventConfig.create(notificationName, "onv_notification_clicked", false);
    }

    public static EventConfig notificationDismissed(String notificationName) {
        return EventConfig.create(notificationName, "onv_notification_dismissed", false);
    }

    public static EventConfig permissionGranted(String permission) {
        return EventConfig.create(permission, "onv_permission_granted", false);
    }
}
