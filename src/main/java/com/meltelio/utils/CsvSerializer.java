/*
 * Serializes items into UTF-8 CSV bytes in memory, and a CsvRowWriter turns each item into rows.
 * The streams are stacked as byte buffer, UTF-8 writer, then CSV writer, and each stage closes the
 * one beneath if its own construction fails.
 */
package com.meltelio.utils;

import au.com.bytecode.opencsv.CSVWriter;

import com.google.common.base.Charsets;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public final class CsvSerializer {
    public static <T> byte[] toCsvBytes(
            Iterable<T> csvItems,
            CsvRowWriter<T> rowWriter
    ) throws IOException {
        final ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
        final OutputStreamWriter outputStreamWriter;
        try {
            outputStreamWriter = new OutputStreamWriter(byteOutputStream, Charsets.UTF_8);
        } catch (Throwable e) {
            byteOutputStream.close();
            throw e;
        }
        final CSVWriter csvWriter;
        try {
            csvWriter = new CSVWriter(outputStreamWriter, ',', '\0');
        } catch (Throwable e) {
            outputStreamWriter.close();
            throw e;
        }
        try {
            for (final T csvItem : csvItems) {
                rowWriter.writeRow(csvItem, csvWriter);
            }
        } finally {
            // Closing flushes the buffered writers into the byte buffer, so it must happen before
            // toByteArray or the output would be cut short.
            csvWriter.close();
        }
        return byteOutputStream.toByteArray();
    }
}
