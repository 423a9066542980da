/*
 * Supplies tables: lists names selected by an instant, loads a table's items, serializes items to
 * bytes, reports availability and saves rows.
 */
package com.meltelio.cache;

import java.io.IOException;
import java.util.List;

import org.joda.time.Instant;

public abstract interface TableSource
{
      public List<String> listTableNames(Instant after);

      public List<TableDefinition> loadTable(String table);

      public byte[] serialize(List<? extends TableDefinition> items) throws IOException;

      public boolean isAvailable();

      public void saveRows(List<? extends TableDefinition> items);
}
