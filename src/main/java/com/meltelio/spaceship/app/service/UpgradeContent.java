/*
 * Bundles, for each upgrade case, three int identifiers taken from Strings: one for a notification
 * title, one for notification content and one for a toast.
 */
package com.meltelio.spaceship.app.service;

import com.facebook.Strings;

public enum UpgradeContent {
    VPN(Strings.upgrade_to_ns_notification_title_vpn, Strings.upgrade_to_ns_notification_content_vpn, Strings.upgrade_to_ns_toast_vpn),
    BLOCK(Strings.upgrade_to_ns_notification_title_block, Strings.upgrade_to_ns_notification_content_block, Strings.upgrade_to_ns_toast_block),
    METER(Strings.upgrade_to_ns_notification_title_meter, Strings.upgrade_to_ns_notification_content_meter, Strings.upgrade_to_ns_toast_meter),
    GENERAL(Strings.upgrade_to_ns_notification_title_general, Strings.upgrade_to_ns_notification_content_general, Strings.upgrade_to_ns_toast_general);
    
    public final int content;
    public final int title;
    public final int toast;

    /**
     * The arguments come in the order title, content, toast, which differs from the field
     * declaration order; constants must list them in this order.
     */
    private UpgradeContent(int title, int content, int toast) {
        this.title = title;
        this.content = content;
        this.toast = toast;
    }
}
