/*
 * Gathers the integer notification ids 0 through 8, one per notification kind. Keeping them
 * distinct matters because Android's notification manager treats a repeated id as the same
 * notification and updates it.
 */
package com.meltelio.spaceship.common;

public class SpaceshipNotificationConsts {
    public static final int DATA_HOGGER_NOTIFICATION_ID = 0;
    public static final int VPN_NOT_CONNECTED_NOTIFICATION_ID = 1;
    public static final int INSTALL_AOO_NOTIFICATION_ID = 2;
    public static final int NUX_REENGAGEMENT_NOTIFICATION_ID = 3;
    public static final int UPGRADE_TO_NETWORK_STATS_NOTIFICATION_ID = 4;
    public static final int PROTECTION_VALUE_PROPOSITION_NOTIFICATION_ID = 5;
    public static final int DATA_USAGE_DAILY_NOTIFICATION_ID = 6;
    public static final int ACCESSIBILITY_PERMISSION_NOTIFICATION_ID = 7;
    public static final int DATA_SAVING_MODE_NOTIFICATION_ID = 8;
}
