package com.meltelio.storage.table.traffic;

import java.util.Date;

/**
 * AppTrafficTable.getAverageWeeklyTraffic: the app's average mobile, wifi and foreground bytes per week.
 */
final class AverageWeeklyTrafficCallable extends AverageTrafficCallable {
    AverageWeeklyTrafficCallable(AppTrafficTable table, Date startDate, String packageName, int dataPlanId) {
        super(table, startDate, packageName, dataPlanId, "%Y-%W");
    }
}
