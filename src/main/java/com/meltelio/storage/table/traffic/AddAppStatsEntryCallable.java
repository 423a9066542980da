package com.meltelio.storage.table.traffic;

import android.content.ContentValues;

import com.meltelio.storage.DbRetryUtil;

/**
 * AppTrafficTable.addAppStatsEntry: inserts one app's traffic row.
 */
final class AddAppStatsEntryCallable implements DbRetryUtil.Callable<Long> {
    private final AppTrafficTable table;
    private final ContentValues contentValues;

    AddAppStatsEntryCallable(AppTrafficTable table, ContentValues contentValues) {
        this.table = table;
        this.contentValues = contentValues;
    }

    @Override
    public Long call() {
        return table.getWritableDatabase().insertOrThrow(AppTrafficTable.TABLE_NAME, null, contentValues);
    }
}
