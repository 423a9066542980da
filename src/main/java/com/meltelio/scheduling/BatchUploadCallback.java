package com.meltelio.scheduling;

import com.facebook.analytics2.logger.EventBuilder;
import com.facebook.analytics2.logger.EventConfig;
import com.google.common.collect.Lists;
import com.meltelio.k.table.Chunk;
import com.meltelio.k.table.ChunkCallback;
import com.meltelio.storage.SyncableEntity;
import com.meltelio.utils.DateTimeHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Logs a batch of an entity's rows, taken by MeltelioTablesUploader, as the entity's upload event: the batch's
 * CSV, split at line breaks when it is large, with its day and the device's time zone offset.
 */
final class BatchUploadCallback implements ChunkCallback {

  private static final int MAX_CHUNK_SIZE = 85000;
  private static final int MAX_PROCESSOR_CHUNK_SIZE = 50000;

  final MeltelioTablesUploader owner;
  final Map<SyncableEntity, EventConfig> eventMap;
  final SyncableEntity entity;

  BatchUploadCallback(MeltelioTablesUploader owner,
                      Map<SyncableEntity, EventConfig> events,
                      SyncableEntity entity) {
    this.owner = owner;
    this.eventMap = events;
    this.entity = entity;
  }

  @Override
  public final void onChunk(final Chunk chunk) {
    final EventConfig event = this.eventMap.get(this.entity);
    if (event != null) {
      this.uploadChunks(chunk, event);
    }
  }

  /**
   * Splits chunks of {@code MAX_CHUNK_SIZE} characters or more at line breaks
   * into parts of about {@code MAX_PROCESSOR_CHUNK_SIZE} characters.
   */
  private static List<String> splitChunks(final String chunkString) {
    final int size = chunkString.length();
    List<String> chunks;

    if (size < MAX_CHUNK_SIZE) {
      chunks = Lists.newArrayList(chunkString);
    } else {
      final int chunksCount = (int) Math.ceil(size * 1.0 / MAX_PROCESSOR_CHUNK_SIZE);
      final int smallChunkSize = (int) Math.ceil(size * 1.0 / chunksCount);

      int startPosition = 0;
      int endPosition;

      chunks = new ArrayList<>(chunksCount);
      for (int chunkNumber = 1; chunkNumber <= chunksCount && startPosition < size; chunkNumber++) {
        endPosition = chunkString.indexOf('\n', chunkNumber * smallChunkSize) + 1;
        if (endPosition == 0) {
          chunks.add(chunkString.substring(startPosition));
          break;
        }
        chunks.add(chunkString.substring(startPosition, endPosition));
        startPosition = endPosition;
      }
    }
    return chunks;
  }

  private void uploadChunks(Chunk chunk, EventConfig event) {
    for (String part : splitChunks(chunk.data)) {
      sendChunk(part, chunk.date, event);
    }
  }

  private void sendChunk(String data, String date, EventConfig event) {
    final long timezoneCorrection = DateTimeHelper.today().getStandardSeconds();
    final EventBuilder logEvent = this.owner.analyticsLogger.acquireEvent(event);
    if (logEvent.isSampled()) {
      logEvent.addString("data", data);
      logEvent.addString("date", date);
      logEvent.addString("timezone_offset_sec", Long.toString(timezoneCorrection));
      logEvent.log();
    }
  }
}
