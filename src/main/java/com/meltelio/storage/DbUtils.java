/*
 * Static SQLite helpers. One checks whether a table exposes a column, and the others bulk-insert
 * ContentValues through a DbRetryUtil, either inside one transaction or row by row.
 */
package com.meltelio.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Iterator;

public class DbUtils
{
    public static boolean fieldExists(SQLiteDatabase database, String tableName, String fieldName)
    {
        // LIMIT 1 keeps the query cheap. The column names come from the cursor itself, so the
        // check works even on an empty table.
        Cursor cursor = database.rawQuery(String.format("SELECT * FROM %s LIMIT 1", new Object[] { tableName }), null);
        try
        {
            // getColumnIndex returns -1 for an absent column, so any index of zero or above means
            // the field exists.
            return cursor.getColumnIndex(fieldName) >= 0;
        }
        finally
        {
            // Closing in finally releases the cursor even if the lookup throws.
            cursor.close();
        }
    }

    public static void addManyEntries(final SQLiteDatabase database, final Iterable<ContentValues> entries, DbRetryUtil retryUtil, final String tableName)
    {
        // The whole batch, with its transaction, is the unit handed to the retry utility.
        retryUtil.retry(new DbRetryUtil.Callable<Void>()
        {
            public Void call()
            {
                try
                {
                    database.beginTransaction();
                    Iterator<ContentValues> iterator = entries.iterator();

                    while (iterator.hasNext())
                    {
                        ContentValues values = iterator.next();
                        database.insert(tableName, null, values);
                    }

                    database.setTransactionSuccessful();
                }
                finally
                {
                    // endTransaction rolls back unless setTransactionSuccessful was reached, so a
                    // failed attempt leaves none of this batch's rows behind.
                    database.endTransaction();
                }

                return null;
            }
        });
    }

    public static void addManyEntriesWithoutTransaction(final SQLiteDatabase database, final Iterable<ContentValues> entries, DbRetryUtil retryUtil, final String tableName)
    {
        // There is no transaction, so rows inserted before a failure stay. If the retry utility
        // runs the callable again, it restarts from the first entry and inserts those rows again.
        retryUtil.retry(new DbRetryUtil.Callable<Void>()
        {
            public Void call()
            {
                Iterator<ContentValues> iterator = entries.iterator();

                while (iterator.hasNext())
                {
                    ContentValues values = iterator.next();
                    database.insert(tableName, null, values);
                }

                return null;
            }
        });
    }
}
