package com.meltelio.storage.table;

import au.com.bytecode.opencsv.CSVWriter;

import com.meltelio.storage.SyncableEntry;
import com.meltelio.utils.CsvRowWriter;

/**
 * SyncableTableInItsOwnDatabase.serializeToMarauderCsv: a row's Marauder fields.
 */
final class MarauderCsvSerializer implements CsvRowWriter<SyncableEntry> {
    private final SyncableTableInItsOwnDatabase table;

    MarauderCsvSerializer(SyncableTableInItsOwnDatabase table) {
        this.table = table;
    }

    @Override
    public void writeRow(SyncableEntry entry, CSVWriter writer) {
        writer.writeNext(entry.getCsvFieldsForMarauder());
    }
}
