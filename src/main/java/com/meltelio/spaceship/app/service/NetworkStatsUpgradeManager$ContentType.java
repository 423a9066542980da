package com.meltelio.spaceship.app.service;

import com.facebook.R;

public enum NetworkStatsUpgradeManager$ContentType {
    VPN(
            R.string.upgrade_to_ns_notification_title_vpn,
            R.string.upgrade_to_ns_notification_content_vpn,
            R.string.upgrade_to_ns_toast_vpn),
    BLOCK(
            R.string.upgrade_to_ns_notification_title_block,
            R.string.upgrade_to_ns_notification_content_block,
            R.string.upgrade_to_ns_toast_block),
    METER(
            R.string.upgrade_to_ns_notification_title_meter,
            R.string.upgrade_to_ns_notification_content_meter,
            R.string.upgrade_to_ns_toast_meter),
    GENERAL(
            R.string.upgrade_to_ns_notification_title_general,
            R.string.upgrade_to_ns_notification_content_general,
            R.string.upgrade_to_ns_toast_general)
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
