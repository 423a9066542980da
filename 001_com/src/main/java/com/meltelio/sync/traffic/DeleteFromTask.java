package com.meltelio.sync.traffic;

import android.database.sqlite.SQLiteDatabase;

import com.facebook.common.stringformat.StringFormatUtil;
import com.meltelio.utils.DateFormats;

import org.a.a.b_2;
import org.a.a.i;

final class DeleteFromTask implements Runnable {
    final MinimalAppTrafficTable table;

    private final b_2 from;

    DeleteFromTask(
        final MinimalAppTrafficTable table,
        final b_2 from) {
        this.table = table;
        this.from = from;
    }

    @Override
    public final void run() {
        final SQLiteDatabase writableDatabase = this.table.getWritableDatabase();
        final String query = StringFormatUtil.formatStrLocaleSafe("DELETE FROM %s WHERE %s >= \"%s\"", "minimal_app_traffic", "start_time", DateFormats.format(this.from.b(i.a)));
        try {
            writableDatabase.beginTransaction();
            writableDatabase.execSQL(query);
            writableDatabase.setTransactionSuccessful();
        }
        finally {
            writableDatabase.endTransaction();
        }
    }
}
