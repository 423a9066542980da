package com.meltelio.storage.table.traffic;

import android.database.Cursor;

import com.meltelio.storage.DbRetryUtil;
import com.meltelio.storage.table.IntervalHelpers;

import java.util.HashSet;
import java.util.Set;

import org.joda.time.Interval;

/**
 * AppTrafficTable.getActivePackageNamesInInterval: the apps that used mobile data in the interval, on the
 * data plan.
 */
final class ActivePackageNamesCallable implements DbRetryUtil.Callable<Set<String>> {
    private final AppTrafficTable table;
    private final Interval interval;
    private final int dataPlanId;

    ActivePackageNamesCallable(AppTrafficTable table, Interval interval, int dataPlanId) {
        this.table = table;
        this.interval = interval;
        this.dataPlanId = dataPlanId;
    }

    @Override
    public Set<String> call() {
        Cursor cursor = table.getReadableDatabase().rawQuery(
                "SELECT app_name FROM " + AppTrafficTable.TABLE_NAME
                        + " WHERE " + TrafficTableHelper.WHERE_CLAUSE_FOR_PLAN_INTERVAL
                        + " GROUP BY app_name HAVING " + AppTrafficTable.APP_TRAFFIC_SUM_FIELDS[0] + " > 0",
                IntervalHelpers.whereParametersForInterval(interval, dataPlanId));
        try {
            Set<String> packageNames = new HashSet<>();
            while (cursor.moveToNext()) {
                packageNames.add(cursor.getString(0));
            }
            return packageNames;
        } finally {
            cursor.close();
        }
    }
}
