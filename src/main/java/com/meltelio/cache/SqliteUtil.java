/*
 * Static SQLite helpers: a column-existence check based on a one-row query, and bulk insertion of
 * ContentValues rows, optionally inside a single transaction.
 */
package com.meltelio.cache;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.Iterator;

public final class SqliteUtil
{

    public static boolean hasColumn(SQLiteDatabase sqliteDatabase, String tableName, String columnName) {
        // Column names come from the query result, so even an empty table reports its columns. The
        // table name is formatted straight into the SQL.
        return sqliteDatabase.rawQuery(String.format("SELECT * FROM %s LIMIT 1", tableName), null).getColumnIndex(columnName) >= 0;
    }

    public static void insertAllInTransaction(SQLiteDatabase sqliteDatabase, Iterable<ContentValues> iterable, String tableName) {
        try {
            sqliteDatabase.beginTransaction();
            insertAll(sqliteDatabase, iterable, tableName);
            // Without this mark, endTransaction rolls back, so an exception from any insert
            // discards the whole batch.
            sqliteDatabase.setTransactionSuccessful();
        } finally {
            if (sqliteDatabase.inTransaction()) {
                sqliteDatabase.endTransaction();
            }
        }
    }

    public static void insertAll(SQLiteDatabase sqliteDatabase, Iterable<ContentValues> iterable, String tableName) {
        Iterator i$ = iterable.iterator();

        while (i$.hasNext()) {
            ContentValues row = (ContentValues) i$.next();
            // The first row that fails to insert throws, and later rows are not attempted.
            sqliteDatabase.insertOrThrow(tableName, null, row);
        }
    }
}
