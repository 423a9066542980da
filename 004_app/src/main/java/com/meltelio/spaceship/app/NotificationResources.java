/*
 * Answers notification resource lookups with fixed ids: the notification and launcher icons come
 * from DrawableResources, and the header and description of the VPN connection-failure notice come
 * from StringResources.
 */
package com.meltelio.spaceship.app;

import com.facebook.DrawableResources;
import com.facebook.StringResources;
import com.meltelio.appconfig.NotificationResourceProvider;

public final class NotificationResources implements NotificationResourceProvider {
    public final int getNotificationIconResId() {
        return DrawableResources.notification_icon;
    }

    public final int getVpnErrorHeaderResId() {
        return StringResources.vpn_unable_to_connect_notification_header;
    }

    public final int getLauncherIconResId() {
        return DrawableResources.launcher_icon;
    }

    public final int getVpnErrorDescriptionResId() {
        return StringResources.vpn_unable_to_connect_notification_description;
    }
}
