package com.meltelio.storage.table;

import com.google.common.base.Charsets;
import com.meltelio.k.table.Chunk;
import com.meltelio.k.table.ChunkCallback;
import com.meltelio.storage.SyncableEntity;
import com.meltelio.storage.SyncableEntry;

import java.io.IOException;
import java.util.List;

import org.joda.time.DateTimeZone;
import org.joda.time.Duration;
import org.joda.time.Instant;
import org.joda.time.LocalDate;

/**
 * Hands the unsynced rows of a syncable entity to a callback as Marauder CSV batches, one day at a time, and
 * marks each batch synced once the callback has taken it.
 */
public final class CsvBatchesUploadHelper {

  private CsvBatchesUploadHelper() {
  }

  /**
   * For each day since maxAge ago (UTC) that has unsynced rows, hands batches of up to batchSize rows to the
   * callback until the day has none left. A batch is labelled with its day shifted by dateOffsetSeconds.
   */
  public static void syncCsvBatchesPartitionedByDates(
      SyncableEntity entity,
      long dateOffsetSeconds,
      Duration maxAge,
      int batchSize,
      ChunkCallback callback) throws IOException {
    LocalDate sinceUtc = new LocalDate(Instant.now().minus(maxAge), DateTimeZone.UTC);
    for (String date : entity.getUnsyncedDatesSince(sinceUtc)) {
      while (true) {
        List<? extends SyncableEntry> entries = entity.getUnsyncedEntriesForDate(date, batchSize, false);
        if (entries.isEmpty()) {
          break;
        }
        Chunk chunk = new Chunk(
            new String(entity.serializeToMarauderCsv(entries), Charsets.UTF_8),
            entries.get(0).getId(),
            entries.get(entries.size() - 1).getId(),
            shiftDate(date, dateOffsetSeconds),
            entries.size());
        callback.onChunk(chunk);
        entity.markEntriesSynced(entries);
      }
    }
  }

  /** The day ("yyyy-MM-dd") in which the given day's start falls once shifted by offsetSeconds. */
  private static String shiftDate(String date, long offsetSeconds) {
    if (offsetSeconds == 0L) {
      return date;
    }
    return LocalDate.parse(date).toDateTimeAtStartOfDay(DateTimeZone.UTC)
        .plus(Duration.standardSeconds(offsetSeconds)).toLocalDate().toString();
  }
}
