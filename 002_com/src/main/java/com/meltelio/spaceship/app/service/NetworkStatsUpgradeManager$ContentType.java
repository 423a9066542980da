package com.meltelio.spaceship.app.service;

import com.facebook.StringResources;

public enum NetworkStatsUpgradeManager$ContentType {
    VPN(
            StringResources.upgrade_to_ns_notification_title_vpn,
            StringResources.upgrade_to_ns_notification_content_vpn,
            StringResources.upgrade_to_ns_toast_vpn),
    BLOCK(
            StringResources.upgrade_to_ns_notification_title_block,
            StringResources.upgrade_to_ns_notification_content_block,
            StringResources.upgrade_to_ns_toast_block),
    METER(
            StringResources.upgrade_to_ns_notification_title_meter,
            StringResources.upgrade_to_ns_notification_content_meter,
            StringResources.upgrade_to_ns_toast_meter),
    GENERAL(
            StringResources.upgrade_to_ns_notification_title_general,
            StringResources.upgrade_to_ns_notification_content_general,
            StringResources.upgrade_to_ns_toast_general)
    ;

    public final int title;
    public final int content;
    public final int toast;

    NetworkStatsUpgradeManager$ContentType(int title, int content, int toast) {
        this.title = title;
        this.content = content;
        this.toast = toast;
    }
}
