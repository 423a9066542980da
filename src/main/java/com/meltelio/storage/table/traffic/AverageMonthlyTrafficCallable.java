package com.meltelio.storage.table.traffic;

import java.util.Date;

/**
 * AppTrafficTable.getAverageMonthlyTraffic: the app's average mobile, wifi and foreground bytes per month.
 */
final class AverageMonthlyTrafficCallable extends AverageTrafficCallable {
    AverageMonthlyTrafficCallable(AppTrafficTable table, Date startDate, String packageName, int dataPlanId) {
        super(table, startDate, packageName, dataPlanId, "%Y-%m");
    }
}
