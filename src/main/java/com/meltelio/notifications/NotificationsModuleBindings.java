package com.meltelio.notifications;

import com.facebook.inject.Binder;

/**
 * NotificationsModule's bindings: none. Its one type, NotificationReceiverBase, is an abstract receiver that
 * Android makes; its members come from UtilsModule when it receives.
 */
final class NotificationsModuleBindings {
    private NotificationsModuleBindings() {
    }

    static void bind(Binder binder) {
    }
}
