package com.meltelio.spaceship.app;

import com.facebook.R;
import com.meltelio.base.MeltelioAppRes;

/**
 * Spaceship's resources for the notifications that the libraries post: the app's icons, and the texts of the
 * notification that tells that the VPN could not connect (those that the app's own VPN notice shows).
 */
public class SpaceshipAppRes implements MeltelioAppRes {
    @Override
    public int getIconIdForNotifications() {
        return R.drawable.launcher_icon;
    }

    @Override
    public int getSmallIconIdForNotifications() {
        return R.drawable.notification_icon;
    }

    @Override
    public int getVpnDisconnectedNotificationTitleId() {
        return R.string.vpn_unable_to_connect_notification_header;
    }

    @Override
    public int getVpnDisconnectedNotificationDescriptionId() {
        return R.string.vpn_unable_to_connect_notification_description;
    }
}
