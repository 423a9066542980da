/*
 * Receives the exported chunks of one table and looks up that table's event. It splits large chunk
 * text at line breaks and logs each piece with its date and the current timezone offset.
 * Whitelisted events go through MeltelioAnalyticsLogger, and all others go through the logger from
 * loggerProvider.
 */
package com.meltelio.scheduling;

import com.facebook.analytics2.logger.bc;
import com.facebook.analytics2.logger.c;
import com.facebook.analytics2.logger.e;
import com.google.common.collect.gf;
import com.meltelio.analytics.AnalyticsWhitelist;
import com.meltelio.analytics.logger.EventMode;
import com.meltelio.analytics.logger.MeltelioAnalyticsEvent;
import com.meltelio.analytics.logger.MeltelioAnalyticsLogger;
import com.meltelio.cache.TableSource;
import com.meltelio.k.table.ChunkCallback;
import com.meltelio.cache.table.ExportChunk;
import com.meltelio.utils.DateShift;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class UploadCallback implements ChunkCallback {

    private static final int MAX_CHUNK_SIZE = 85000;
    private static final int MAX_PROCESSOR_CHUNK_SIZE = 50000;

    final AnalyticsUploader owner;
    final Map<TableSource, c> eventMap;
    final TableSource key;

    UploadCallback(AnalyticsUploader owner,
                   Map<TableSource, c> events,
                   TableSource key) {
        this.owner = owner;
        this.eventMap = events;
        this.key = key;
    }

    @Override
    public final void onChunk(final ExportChunk chunk) {
        final c event = this.eventMap.get(this.key);
        // Chunks from a table with no entry in the map are dropped.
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
            chunks = gf.a(chunkString);
        } else {
            // Example: 100000 characters gives chunksCount = ceil(100000 / 50000) = 2 and
            // smallChunkSize = 50000, so the first piece ends just after the first newline at or
            // after index 50000.
            final int chunksCount = (int) Math.ceil(size * 1.0 / MAX_PROCESSOR_CHUNK_SIZE);
            final int smallChunkSize = (int) Math.ceil(size * 1.0 / chunksCount);

            int startPosition = 0;
            int endPosition;

            chunks = new ArrayList<>(chunksCount);
            for (int chunkNumber = 1; chunkNumber <= chunksCount; chunkNumber++) {
                // The +1 keeps the newline in the earlier piece and turns a failed search (-1)
                // into 0. The last iteration, if reached, searches from chunksCount *
                // smallChunkSize, which is at least the length, so it finds nothing and takes the
                // remainder.
                endPosition = chunkString.indexOf('\n', chunkNumber * smallChunkSize) + 1;
                // When no newline follows the target, the rest goes into one piece and splitting
                // stops, so a piece can run well past the target size.
                if (endPosition == 0) {
                    chunks.add(chunkString.substring(startPosition));
                    break;
                } else {
                    chunks.add(chunkString.substring(startPosition, endPosition));
                }
                startPosition = endPosition;
            }
        }
        return chunks;
    }

    private void uploadChunks(ExportChunk exportChunk, c event) {
        for (String chunk : splitChunks(exportChunk.data)) {
            sendChunk(chunk, exportChunk.date, event);
        }
    }

    private void sendChunk(String data, String date, c event) {
        // The offset is read once per piece and sent as a decimal string of seconds.
        final long timezoneCorrection = DateShift.getInstance().getOffsetSeconds();
        // Whether event.b is in the whitelist picks the logger; both paths attach the same three
        // fields.
        if (AnalyticsWhitelist.allowedEvents.contains(event.b)) {
            final MeltelioAnalyticsLogger logger = this.owner.analyticsProvider.a();
            final MeltelioAnalyticsEvent analyticsEvent = logger.newEvent(
                event, EventMode.DEFAULT);
            analyticsEvent.put("data", data);
            analyticsEvent.put("date", date);
            analyticsEvent.put("timezone_offset_sec", Long.toString(timezoneCorrection));
            analyticsEvent.log();
        } else {
            final e anonLogger = this.owner.loggerProvider.a();
            final bc logEvent = anonLogger.a(event);
            // The event is filled and sent only when logEvent.a() returns true; otherwise the
            // piece is dropped.
            if (logEvent.a()) {
                logEvent.b("data", data);
                logEvent.b("date", date);
                logEvent.b("timezone_offset_sec", Long.toString(timezoneCorrection));
                logEvent.e();
            }
        }
    }

}
