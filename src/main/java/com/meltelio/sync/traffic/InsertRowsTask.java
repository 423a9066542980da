/*
 * Writes a batch of records into minimal_app_traffic and leaves the insert loop and the enclosing
 * transaction to SqliteUtil.insertAllInTransaction.
 */
package com.meltelio.sync.traffic;

import com.meltelio.cache.SqliteUtil;

final class InsertRowsTask implements Runnable {
    final MinimalAppTrafficTable table;

    private final Iterable records;

    InsertRowsTask(
        final MinimalAppTrafficTable table,
        final Iterable records) {
        this.table = table;
        this.records = records;
    }

    @Override
    public final void run() {
        SqliteUtil.insertAllInTransaction(this.table.getWritableDatabase(), this.records, "minimal_app_traffic");
    }
}
