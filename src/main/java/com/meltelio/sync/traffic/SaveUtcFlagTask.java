/*
 * Runs the table's timestamp shift with the default zone's raw offset and records the boolean it
 * returns under the table_in_utc preference.
 */
package com.meltelio.sync.traffic;

import android.content.SharedPreferences;

import java.util.TimeZone;

final class SaveUtcFlagTask implements Runnable {
    final MinimalAppTrafficTable table;

    private final SharedPreferences preferences;

    SaveUtcFlagTask(
        final MinimalAppTrafficTable table,
        final SharedPreferences preferences) {
        this.table = table;
        this.preferences = preferences;
    }

    @Override
    public final void run() {
        // getRawOffset is in milliseconds and ignores daylight saving; apply writes the preference
        // asynchronously.
        this.preferences.edit().putBoolean("table_in_utc", this.table.shiftTimestamps(TimeZone.getDefault().getRawOffset())).apply();
    }
}
