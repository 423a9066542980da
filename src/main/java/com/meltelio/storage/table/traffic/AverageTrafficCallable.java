package com.meltelio.storage.table.traffic;

import android.database.Cursor;

import com.meltelio.storage.DbRetryUtil;
import com.meltelio.storage.table.IntervalHelpers;

import java.util.Date;

/**
 * The average traffic of an app per time unit (month, week, day) from a start date on, on a data plan: for
 * each of AppTrafficTable.APP_TRAFFIC_SUM_FIELDS (mobile, wifi, foreground bytes), the average of its sums
 * over the units in which the app has rows.
 */
abstract class AverageTrafficCallable implements DbRetryUtil.Callable<long[]> {
    private final AppTrafficTable table;
    private final Date startDate;
    private final String packageName;
    private final int dataPlanId;
    private final String unitFormat;

    /** @param unitFormat the SQLite strftime format that names a row's unit */
    AverageTrafficCallable(AppTrafficTable table, Date startDate, String packageName, int dataPlanId, String unitFormat) {
        this.table = table;
        this.startDate = startDate;
        this.packageName = packageName;
        this.dataPlanId = dataPlanId;
        this.unitFormat = unitFormat;
    }

    @Override
    public long[] call() {
        String[] sumFields = AppTrafficTable.APP_TRAFFIC_SUM_FIELDS;
        StringBuilder averages = new StringBuilder();
        StringBuilder sums = new StringBuilder();
        for (int i = 0; i < sumFields.length; i++) {
            averages.append(i > 0 ? ", " : "").append("AVG(unit_sum_").append(i).append(")");
            sums.append(", ").append(sumFields[i]).append(" AS unit_sum_").append(i);
        }
        Cursor cursor = table.getReadableDatabase().rawQuery(
                "SELECT " + averages + " FROM (SELECT STRFTIME('" + unitFormat + "', start_time) AS unit" + sums
                        + " FROM " + AppTrafficTable.TABLE_NAME + " WHERE " + AppTrafficTable.WHERE_CLAUSE_FOR_INTERVAL
                        + " GROUP BY unit)",
                AppTrafficTable.whereArgsForInterval(packageName, IntervalHelpers.fromDateToFarFuture(startDate), dataPlanId));
        try {
            long[] traffic = new long[sumFields.length];
            if (cursor.moveToFirst()) {
                for (int i = 0; i < traffic.length; i++) {
                    traffic[i] = cursor.getLong(i);
                }
            }
            return traffic;
        } finally {
            cursor.close();
        }
    }
}
