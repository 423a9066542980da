package com.meltelio.storage.table.traffic;

import android.database.Cursor;

import com.google.common.base.Joiner;
import com.google.common.base.Optional;
import com.meltelio.storage.DbRetryUtil;

import org.joda.time.Interval;

/**
 * AppTrafficTable.getBytesUsedByPackageInInterval: the app's mobile, wifi, foreground and background bytes
 * in the interval, on the data plan; absent when the app has no rows there.
 */
final class BytesUsedByPackageCallable implements DbRetryUtil.Callable<Optional<AppTrafficTable.AppTraffic>> {
    private final AppTrafficTable table;
    private final String packageName;
    private final Interval interval;
    private final int dataPlanId;

    BytesUsedByPackageCallable(AppTrafficTable table, String packageName, Interval interval, int dataPlanId) {
        this.table = table;
        this.packageName = packageName;
        this.interval = interval;
        this.dataPlanId = dataPlanId;
    }

    @Override
    public Optional<AppTrafficTable.AppTraffic> call() {
        Cursor cursor = table.getReadableDatabase().rawQuery(
                "SELECT " + Joiner.on(", ").join(AppTrafficTable.APP_TRAFFIC_SUM_FIELDS)
                        + ", SUM(rx_bytes_background+tx_bytes_background) FROM " + AppTrafficTable.TABLE_NAME
                        + " WHERE " + AppTrafficTable.WHERE_CLAUSE_FOR_INTERVAL,
                AppTrafficTable.whereArgsForInterval(packageName, interval, dataPlanId));
        try {
            if (!cursor.moveToFirst() || cursor.isNull(0)) {
                return Optional.absent();
            }
            return Optional.of(new AppTrafficTable.AppTraffic(packageName, cursor.getLong(0), cursor.getLong(1),
                    cursor.getLong(2), cursor.getLong(3)));
        } finally {
            cursor.close();
        }
    }
}
