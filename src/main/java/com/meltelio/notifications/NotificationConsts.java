/*
 * Holds the Intent extra key that carries the notification id.
 */
package com.meltelio.notifications;

public class NotificationConsts {
    public static final String UNIQUE_NOTIFICATION_ID_EXTRA_KEY = "notification_id";
}
