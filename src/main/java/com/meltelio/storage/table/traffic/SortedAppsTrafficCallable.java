package com.meltelio.storage.table.traffic;

import android.database.Cursor;

import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;
import com.meltelio.storage.DbRetryUtil;
import com.meltelio.storage.table.IntervalHelpers;

import org.joda.time.Interval;

/**
 * AppTrafficTable.getSortedAppsTrafficInInterval: the traffic of each app that used mobile data in the
 * interval, on the data plan, the app that used the most first.
 */
final class SortedAppsTrafficCallable implements DbRetryUtil.Callable<ImmutableList<AppTrafficTable.AppTraffic>> {
    private final AppTrafficTable table;
    private final Interval interval;
    private final int dataPlanId;

    SortedAppsTrafficCallable(AppTrafficTable table, Interval interval, int dataPlanId) {
        this.table = table;
        this.interval = interval;
        this.dataPlanId = dataPlanId;
    }

    @Override
    public ImmutableList<AppTrafficTable.AppTraffic> call() {
        Cursor cursor = table.getReadableDatabase().rawQuery(
                "SELECT app_name, " + Joiner.on(", ").join(AppTrafficTable.APP_TRAFFIC_SUM_FIELDS)
                        + ", SUM(rx_bytes_background+tx_bytes_background) FROM " + AppTrafficTable.TABLE_NAME
                        + " WHERE " + TrafficTableHelper.WHERE_CLAUSE_FOR_PLAN_INTERVAL
                        + " GROUP BY app_name HAVING " + AppTrafficTable.APP_TRAFFIC_SUM_FIELDS[0] + " > 0"
                        + " ORDER BY 2 DESC",
                IntervalHelpers.whereParametersForInterval(interval, dataPlanId));
        try {
            ImmutableList.Builder<AppTrafficTable.AppTraffic> appsTraffic = ImmutableList.builder();
            while (cursor.moveToNext()) {
                appsTraffic.add(new AppTrafficTable.AppTraffic(cursor.getString(0), cursor.getLong(1), cursor.getLong(2),
                        cursor.getLong(3), cursor.getLong(4)));
            }
            return appsTraffic.build();
        } finally {
            cursor.close();
        }
    }
}
