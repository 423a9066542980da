/*
 * Supplies constant Android resource IDs for a notification icon, a launcher icon, and the header
 * and description of the notification shown when the VPN cannot connect; no getter holds state.
 */
package com.meltelio.spaceship.app;

import com.meltelio.resources.NotificationResourceProvider;

public final class NotificationResources implements NotificationResourceProvider {
  @Override
  public final int getNotificationIconResource() {
    return com.facebook.bd.notification_icon;
  }

  @Override
  public final int getLauncherIconResource() {
    return com.facebook.bd.launcher_icon;
  }

  @Override
  public final int getVpnErrorHeaderResource() {
    return com.facebook.bi.vpn_unable_to_connect_notification_header;
  }

  @Override
  public final int getVpnErrorDescriptionResource() {
    return com.facebook.bi.vpn_unable_to_connect_notification_description;
  }
}
