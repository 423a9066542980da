/*
 * Fetches the unsynced rows of a SyncableTable in order. The query runs through the shared
 * DbRetryUtil with an optional row limit and a database source that the caller supplies.
 */
package com.meltelio.storage;

import com.google.common.base.Optional;
import com.meltelio.storage.row.SyncableRow;
import com.meltelio.storage.table.SyncableTable;

import java.util.List;
import android.database.sqlite.SQLiteDatabase;

public class SyncableTableHelper
{
  private final DbRetryUtil retryUtil;
  
  public SyncableTableHelper(DbRetryUtil retryUtil)
  {
    this.retryUtil = retryUtil;
  }
  
  public List<SyncableRow> getOrderedUnsyncedRows(SyncableTable table, Optional<Integer> limit, DbProvider dbProvider)
  {
    // The query object receives this helper, the limit, the provider and the table. retry returns
    // that query's result list.
    return retryUtil.retry(new UnsyncedRowsQuery(this, limit, dbProvider, table));
  }

  /**
   * Caller-supplied source that yields a database via get() and takes it back through cleanup.
   */
  public static interface DbProvider
  {
    public abstract void cleanup(SQLiteDatabase database);
  
    public abstract SQLiteDatabase get();
  }
}
