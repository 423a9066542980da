package com.meltelio.storage.table;

import com.meltelio.storage.DbRetryUtil;
import com.meltelio.utils.SqlUtils;

import java.util.Date;

/**
 * SyncableTableInItsOwnDatabase.setFieldDate: drops the rows whose date field is before the date.
 */
final class FieldDateUpdateTask implements DbRetryUtil.Callable<Integer> {
    private final SyncableTableInItsOwnDatabase table;
    private final String fieldName;
    private final Date date;

    FieldDateUpdateTask(SyncableTableInItsOwnDatabase table, String fieldName, Date date) {
        this.table = table;
        this.fieldName = fieldName;
        this.date = date;
    }

    @Override
    public Integer call() {
        return table.getWritableDatabase().delete(table.getTableName(), fieldName + " < ?",
                new String[] {SqlUtils.toSqlDateTimeString(date)});
    }
}
