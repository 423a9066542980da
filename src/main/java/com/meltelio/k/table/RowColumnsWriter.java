package com.meltelio.k.table;

import au.com.bytecode.opencsv.CSVWriter;

import com.meltelio.cache.TableDefinition;
import com.meltelio.utils.CsvRowWriter;

/**
 * UsageTableBase.serialize: a row's columns, one CSV line.
 */
final class RowColumnsWriter implements CsvRowWriter<TableDefinition> {

  @Override
  public final void writeRow(TableDefinition row, CSVWriter writer) {
    writer.writeNext(row.getColumns());
  }
}
