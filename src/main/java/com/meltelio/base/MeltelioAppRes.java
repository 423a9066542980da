/*
 * Supplies resource ids for notification icons and for the title and description of the
 * VPN-disconnected notification.
 */
package com.meltelio.base;

public interface MeltelioAppRes {
	int getIconIdForNotifications();

	int getSmallIconIdForNotifications();

	int getVpnDisconnectedNotificationTitleId();

	int getVpnDisconnectedNotificationDescriptionId();
}
