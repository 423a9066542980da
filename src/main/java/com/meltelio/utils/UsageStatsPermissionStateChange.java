/*
 * Lists the two state changes of the usage-stats permission: granted and revoked.
 */
package com.meltelio.utils;

public enum UsageStatsPermissionStateChange {
    GRANTED,
    REVOKED
}
