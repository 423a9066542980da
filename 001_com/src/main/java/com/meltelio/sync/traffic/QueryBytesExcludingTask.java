package com.meltelio.sync.traffic;

import android.database.Cursor;

import com.facebook.common.stringformat.StringFormatUtil;
import com.meltelio.utils.DateFormats;

import java.util.concurrent.Callable;

import org.a.a.i;
import org.a.a.t;

final class QueryBytesExcludingTask implements Callable<Long> {
    final MinimalAppTrafficTable table;

    private final String appName;
    private final t interval;

    QueryBytesExcludingTask(
        final MinimalAppTrafficTable table,
        final t interval,
        final String appName) {
        this.table = table;
        this.interval = interval;
        this.appName = appName;
    }

    @Override
    public final Long call() {
        return this.queryBytesExcluding();
    }

    private Long queryBytesExcluding() {
        Cursor cursor = null;
        Long n = null;
        try {
            final String query = StringFormatUtil.formatStrLocaleSafe("SELECT SUM(%s + %s) FROM %s WHERE %s BETWEEN '%s' AND '%s' AND not %s = ?", "bytes_mobile_background", "bytes_mobile_foreground", "minimal_app_traffic", "start_time", DateFormats.format(this.interval.d().b(i.a)), DateFormats.format(this.interval.e().b(i.a)), "app_name");
            cursor = this.table.getWritableDatabase().rawQuery(query, new String[] { String.valueOf(this.appName) });
            if (cursor.moveToFirst()) {
                n = cursor.getLong(0);
                return n;
            }
            n = 0L;
            return n;
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
