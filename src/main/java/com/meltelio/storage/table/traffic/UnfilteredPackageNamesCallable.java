package com.meltelio.storage.table.traffic;

import android.database.Cursor;

import com.google.common.collect.ImmutableList;
import com.meltelio.storage.DbRetryUtil;
import com.meltelio.storage.table.IntervalHelpers;

import org.joda.time.Interval;

/**
 * AppTrafficTable.unfilteredPackageNamesInInterval: every app that has a row in the interval, on the data
 * plan, whatever its traffic.
 */
final class UnfilteredPackageNamesCallable implements DbRetryUtil.Callable<ImmutableList<String>> {
    private final AppTrafficTable table;
    private final Interval interval;
    private final int dataPlanId;

    UnfilteredPackageNamesCallable(AppTrafficTable table, Interval interval, int dataPlanId) {
        this.table = table;
        this.interval = interval;
        this.dataPlanId = dataPlanId;
    }

    @Override
    public ImmutableList<String> call() {
        Cursor cursor = table.getReadableDatabase().rawQuery(
                "SELECT DISTINCT app_name FROM " + AppTrafficTable.TABLE_NAME
                        + " WHERE " + TrafficTableHelper.WHERE_CLAUSE_FOR_PLAN_INTERVAL,
                IntervalHelpers.whereParametersForInterval(interval, dataPlanId));
        try {
            ImmutableList.Builder<String> packageNames = ImmutableList.builder();
            while (cursor.moveToNext()) {
                packageNames.add(cursor.getString(0));
            }
            return packageNames.build();
        } finally {
            cursor.close();
        }
    }
}
