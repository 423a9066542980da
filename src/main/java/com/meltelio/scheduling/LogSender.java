/*
 * Handles one log batch for a single LogSource and turns it into one or more analytics events. It
 * looks up that source's config in the map it was given, splits the batch data into chunks, and
 * logs each chunk with the batch date and the device timezone offset. A config whose name is in
 * StructuredLoggingConfig.EVENT_NAMES goes through the structured AnalyticsLogger; any other
 * config goes through the logger from the owner's analytics2LoggerProvider. The map is read on
 * every sendBatch call, so entries changed later apply to the next batch.
 */
package com.meltelio.scheduling;

import com.facebook.analytics2.logger.bc;
import com.facebook.analytics2.logger.c;
import com.facebook.analytics2.logger.e;
import com.google.common.collect.gf;
import com.meltelio.analytics.StructuredLoggingConfig;
import com.meltelio.analytics.events.AnalyticsEventBuilder;
import com.meltelio.analytics.events.AnalyticsLogger;
import com.meltelio.analytics.events.StructuredAnalyticsEvent;
import com.meltelio.logging.LogSource;
import com.meltelio.logging.batch.LogBatch;
import com.meltelio.logging.batch.LogBatchHandler;
import com.meltelio.utils.TimeZoneUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class LogSender implements LogBatchHandler {
    final PeriodicUploader owner;
    final Map loggers;
    final LogSource loggersKey;

    LogSender(PeriodicUploader owner, Map map, LogSource logSource) {
        this.owner = owner;
        this.loggers = map;
        this.loggersKey = logSource;
    }

    @Override
    public final void sendBatch(LogBatch batch) {
        // When the map holds no config for this source, the whole batch is dropped without
        // logging.
        c config = (c) this.loggers.get(this.loggersKey);
        if (config != null) {
            sendChunks(batch, config);
        }
    }

    // Payloads of 85000 chars or more are split at line breaks into chunks of roughly 50000 chars.
    private static List<String> splitIntoChunks(String str) {
        int length = str.length();
        // A payload below the threshold is returned whole as a single chunk.
        if (length < 85000) {
            return gf.a(new String[]{str});
        }
        double total = (double) length;
        double maxChunk = (double) 50000;
        // For example, a length of 120000 gives chunkCount ceil(2.4) = 3 and chunkSize ceil(40000)
        // = 40000, so breaks are searched from 40000, 80000 and 120000.
        int chunkCount = (int) Math.ceil((total * 1.0d) / maxChunk);
        int chunkSize = (int) Math.ceil((total * 1.0d) / ((double) chunkCount));
        List<String> chunks = new ArrayList(chunkCount);
        int start = 0;
        for (int index = 1; index <= chunkCount; index++) {
            // Each chunk ends just after the first newline at or past index * chunkSize, so chunks
            // run a little longer than chunkSize. When no newline follows, indexOf returns -1,
            // which makes end 0.
            int end = str.indexOf("\n", index * chunkSize) + 1;
            // On the last pass index * chunkSize is at least the length, so no newline is found
            // and the rest of the string becomes the final chunk.
            if (end == 0) {
                chunks.add(str.substring(start));
                break;
            } else {
                chunks.add(str.substring(start, end));
            }
            start = end;
        }
        return chunks;
    }

    private void sendChunks(LogBatch batch, c config) {
        for (String chunk : splitIntoChunks(batch.data)) {
            sendChunk(chunk, batch.date, config);
        }
    }

    private void sendChunk(String data, String date, c config) {
        // The offset is read again for each chunk, and it is sent as a decimal string.
        long offsetSeconds = TimeZoneUtil.getInstance().getOffsetSeconds();
        if (StructuredLoggingConfig.EVENT_NAMES.contains(config.b)) {
            AnalyticsEventBuilder builder = ((AnalyticsLogger) this.owner.analyticsLoggerProvider.a()).createEventBuilder(config, StructuredAnalyticsEvent.DEFAULT);
            builder.addParam("data", data);
            builder.addParam("date", date);
            builder.addParam("timezone_offset_sec", Long.toString(offsetSeconds));
            // The return keeps a structured event from also being logged through the second
            // logger.
            builder.log();
            return;
        }
        bc event = ((e) this.owner.analytics2LoggerProvider.a()).a(config);
        // On this path a chunk is logged only when a() on the event is true; otherwise that chunk
        // is skipped.
        if (event.a()) {
            event.b("data", data);
            event.b("date", date);
            event.b("timezone_offset_sec", Long.toString(offsetSeconds));
            event.e();
        }
    }
}
