package com.meltelio.storage;

import com.google.common.collect.ImmutableMap;
import com.meltelio.storage.table.DatabaseTable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DBStatsGenerator$Statistics
{
    private final Map<String, Long> tableSizes = new HashMap<String, Long>();
    private final long size;

    public DBStatsGenerator$Statistics(final long size, final List<DatabaseTable> tables)
    {
        this.size = size;
        for (final DatabaseTable table : tables) {
            tableSizes.put(table.getTableName(), table.getRowCount());
        }
    }

    public final long getSize()
    {
        return size;
    }

    public final ImmutableMap<String, Long> getTableSizes()
    {
        return ImmutableMap.copyOf(tableSizes);
    }
}
