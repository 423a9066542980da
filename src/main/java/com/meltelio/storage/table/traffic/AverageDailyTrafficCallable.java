package com.meltelio.storage.table.traffic;

import java.util.Date;

/**
 * AppTrafficTable.getAverageDailyTraffic: the app's average mobile, wifi and foreground bytes per day.
 */
final class AverageDailyTrafficCallable extends AverageTrafficCallable {
    AverageDailyTrafficCallable(AppTrafficTable table, Date startDate, String packageName, int dataPlanId) {
        super(table, startDate, packageName, dataPlanId, "%Y-%m-%d");
    }
}
