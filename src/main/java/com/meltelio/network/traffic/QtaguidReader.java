/*
 * Reads the stats file at /proc/net/xt_qtaguid/stats and splits it into lines. readStatsEntries
 * opens the file, hands the stream to readLinesWithHash, which splits on newline bytes and pairs
 * each line with a hash computed while reading, and closes the stream afterwards. readStatsLines
 * does the same with plain strings, and canReadStats lets callers check the file before trying.
 */
package com.meltelio.network.traffic;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.ap;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class QtaguidReader {
    private static final File statsFile = new File("/proc/net/xt_qtaguid/stats");
    private static final String TAG = QtaguidReader.class.getName();

    @Deprecated
    static List<String> readStatsLines() throws FileNotFoundException {
        List<String> stringList;
        DataInputStream inputStream = null;
        File file = new File("/proc/net/xt_qtaguid/stats");
        try {
            inputStream = new DataInputStream(new FileInputStream(file));
            stringList = readLines(inputStream);
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Object[] logArgs = new Object[1];
                }
            }
            throw th;
        }
        try {
            inputStream.close();
        } catch (IOException e) {
            Object[] logArgs = new Object[1];
        }
        return stringList;
    }

    static boolean canReadStats() {
        return statsFile.canRead();
    }

    /**
     * Failure to open the file propagates as FileNotFoundException; read errors are absorbed in
     * readLinesWithHash, and the stream is closed on both the normal and the throwing path.
     */
    static List<HashedStatsLine> readStatsEntries() throws FileNotFoundException {
        List<HashedStatsLine> linesWithHash;
        DataInputStream inputStream = null;
        File file = new File("/proc/net/xt_qtaguid/stats");
        try {
            inputStream = new DataInputStream(new FileInputStream(file));
            linesWithHash = readLinesWithHash(inputStream);
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Object[] logArgs = new Object[1];
                }
            }
            throw th;
        }
        try {
            inputStream.close();
        } catch (IOException e) {
            Object[] logArgs = new Object[1];
        }
        return linesWithHash;
    }

    @Deprecated
    @VisibleForTesting
    private static List<String> readLines(InputStream stream) {
        // Bytes are read in 4,096-byte chunks, and the builder carries across chunks, so a line
        // split between two reads is still joined.
        StringBuilder builder = new StringBuilder();
        byte[] raw = new byte[4096];
        List<String> list = new ArrayList();
        try {
            int bytesRead = stream.read(raw);
            while (bytesRead > 0) {
                for (int idx = 0; idx < bytesRead; idx++) {
                    char c = (char) raw[idx];
                    // Byte 10 is the newline that ends a line, and it is not kept in the text.
                    if (c == 10) {
                        list.add(builder.toString());
                        builder = new StringBuilder();
                    } else {
                        builder.append(c);
                    }
                }
                bytesRead = stream.read(raw);
            }
            // The text after the last newline is kept as a final entry, which is empty when the
            // file ends with a newline.
            list.add(builder.toString());
        } catch (IOException e) {
            list = ap.c();
        }
        return list;
    }

    @VisibleForTesting
    private static List<HashedStatsLine> readLinesWithHash(InputStream stream) {
        // The builder and the hash both carry across 4,096-byte chunks, so a line split between
        // two reads gets one entry and one hash.
        StringBuilder builder = new StringBuilder();
        byte[] raw = new byte[4096];
        List<HashedStatsLine> list = new ArrayList();
        try {
            int bytesRead = stream.read(raw);
            int hash = 0;
            // The loop ends when read returns 0 or -1 at the end of the stream.
            while (bytesRead > 0) {
                for (int idx = 0; idx < bytesRead; idx++) {
                    char c = (char) raw[idx];
                    if (c == 10) {
                        // The hash restarts at 0 for each line. It follows String.hashCode's
                        // recurrence, so an ASCII line hashes like its string: for "ab", 97 * 31 +
                        // 98 = 3105, with int overflow wrapping.
                        list.add(new HashedStatsLine(builder.toString(), Integer.valueOf(hash)));
                        hash = 0;
                        builder = new StringBuilder();
                    } else {
                        // Rolling hash of the current line's characters
                        hash = (hash * 31) + c;
                        builder.append(c);
                    }
                }
                bytesRead = stream.read(raw);
            }
            // A file ending in a newline yields a trailing empty entry with hash 0.
            list.add(new HashedStatsLine(builder.toString(), Integer.valueOf(hash)));
        } catch (IOException e) {
            // An IOException discards every line gathered so far and returns ap.c() instead.
            list = ap.c();
        }
        return list;
    }
}
