/*
 * Replaces the entire contents of the traffic table with a given set of rows inside a single
 * transaction, packaged as a Runnable.
 */
package com.meltelio.traffic.logging;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.meltelio.cache.SqliteUtil;

final class ReplaceRowsTask
  implements Runnable
{
  final Iterable rows;
  final NetworkStatsTable table;

  ReplaceRowsTask(NetworkStatsTable paramNetworkStatsTable, Iterable paramIterable)
  {
    this.table = paramNetworkStatsTable;
    this.rows = paramIterable;
  }

  @Override
  public final void run()
  {
    SQLiteDatabase localSQLiteDatabase = this.table.getWritableDatabase();
    localSQLiteDatabase.beginTransaction();
    try
    {
      // Deleting every row first makes this a full replacement rather than an upsert. Because the
      // delete and the inserts share one transaction, a failure partway leaves the previous rows
      // in place.
      localSQLiteDatabase.delete(this.table.getTableName(), null, null);
      SqliteUtil.insertAll(localSQLiteDatabase, this.rows, this.table.getTableName());
      localSQLiteDatabase.setTransactionSuccessful();
    }
    catch (Throwable localThrowable)
    {
      // Ending without setTransactionSuccessful rolls back the delete and any partial inserts.
      if (localSQLiteDatabase.inTransaction())
      {
        try
        {
          localSQLiteDatabase.endTransaction();
        }
        catch (SQLiteException localSQLiteException)
        {
          // the original failure is rethrown below
        }
      }
      throw localThrowable;
    }
    // Reached only after setTransactionSuccessful, so ending here commits the replacement.
    if (localSQLiteDatabase.inTransaction())
      localSQLiteDatabase.endTransaction();
  }
}
