/*
 * Contract for a store whose entries sync by date. It lists dates with unsynced entries since a
 * given day and fetches a limited batch for one date. It then serializes that batch to CSV bytes
 * and marks those entries synced. validToSync reports whether the store may sync at all.
 */
package com.meltelio.storage;

import java.io.IOException;
import java.util.List;

import org.joda.time.LocalDate;

public abstract interface SyncableEntity
{
  public abstract List<String> getUnsyncedDatesSince(LocalDate since);
  
  public abstract List<? extends SyncableEntry> getUnsyncedEntriesForDate(String date, int limit, boolean flag);
  
  public abstract void markEntriesSynced(List<? extends SyncableEntry> entries);
  
  public abstract byte[] serializeToMarauderCsv(List<? extends SyncableEntry> entries)
    throws IOException;
  
  public abstract boolean validToSync();
}
