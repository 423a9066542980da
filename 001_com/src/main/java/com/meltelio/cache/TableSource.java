package com.meltelio.cache;

import java.util.List;

import org.a.a.s;

public abstract interface TableSource
{
      public List<String> listTableNames(s after);

      public List<? extends TableDefinition> loadTable(String table);

      public byte[] serialize(List<? extends TableDefinition> items);

      public boolean isAvailable();

      public void saveRows(List<? extends TableDefinition> items);
}
