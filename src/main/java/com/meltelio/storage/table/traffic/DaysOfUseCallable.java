package com.meltelio.storage.table.traffic;

import android.database.Cursor;

import com.meltelio.storage.DbRetryUtil;
import com.meltelio.storage.table.IntervalHelpers;

import java.util.Date;

/**
 * AppTrafficTable.getDaysOfUseSince: the number of days, from the start date on, on which the app has
 * traffic rows on the data plan.
 */
final class DaysOfUseCallable implements DbRetryUtil.Callable<Integer> {
    private final AppTrafficTable table;
    private final Date startDate;
    private final String packageName;
    private final int dataPlanId;

    DaysOfUseCallable(AppTrafficTable table, Date startDate, String packageName, int dataPlanId) {
        this.table = table;
        this.startDate = startDate;
        this.packageName = packageName;
        this.dataPlanId = dataPlanId;
    }

    @Override
    public Integer call() {
        Cursor cursor = table.getReadableDatabase().rawQuery(
                "SELECT COUNT(DISTINCT DATE(start_time)) FROM " + AppTrafficTable.TABLE_NAME
                        + " WHERE " + AppTrafficTable.WHERE_CLAUSE_FOR_INTERVAL,
                AppTrafficTable.whereArgsForInterval(packageName, IntervalHelpers.fromDateToFarFuture(startDate), dataPlanId));
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
