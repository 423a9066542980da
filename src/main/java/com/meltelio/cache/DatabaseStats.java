/*
 * Takes a snapshot of a database: the file size given by the caller, plus a row count per table
 * name gathered once at construction.
 */
package com.meltelio.cache;

import com.google.common.collect.ImmutableMap;
import com.meltelio.k.table.TableHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DatabaseStats
{
    private final Map<String, Long> rowCounts = new HashMap<String, Long>();
    private final long fileSize;

    public DatabaseStats(long fileSize, List<TableHelper> tables) {
        this.fileSize = fileSize;
        for (TableHelper tab: tables) {
           // Tables that share a name keep only the count of the last one.
           rowCounts.put(tab.getTableName(), tab.countRows());
        }
    }

    public final long getFileSize() {
        return fileSize;
    }

    public final ImmutableMap<String, Long> getRowCounts() {
        return ImmutableMap.copyOf(rowCounts);
    }
}
