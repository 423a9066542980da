package com.meltelio.utils;

import au.com.bytecode.opencsv.CSVWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * CSV serialization of table rows for upload.
 */
public final class CsvUtils {
    /** The time format of the CSV fields. */
    public static final ThreadLocal<SimpleDateFormat> csvTimeFormatter = new DateTimeFormatHolder();

    private CsvUtils() {
    }

    /**
     * Writes each row with the row writer, one CSV line a row.
     *
     * @param quoteFields whether fields are quoted (a field may then hold commas); otherwise they are
     *                    written as they are
     */
    public static <T> byte[] serializeRowsToCsv(List<? extends T> rows, CsvRowWriter<T> rowWriter, boolean quoteFields)
            throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CSVWriter csvWriter = new CSVWriter(new OutputStreamWriter(bytes, StandardCharsets.UTF_8), ',',
                quoteFields ? CSVWriter.DEFAULT_QUOTE_CHARACTER : CSVWriter.NO_QUOTE_CHARACTER);
        try {
            for (T row : rows) {
                rowWriter.writeRow(row, csvWriter);
            }
        } finally {
            csvWriter.close();
        }
        return bytes.toByteArray();
    }
}
