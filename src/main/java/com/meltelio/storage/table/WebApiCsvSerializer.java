package com.meltelio.storage.table;

import au.com.bytecode.opencsv.CSVWriter;

import com.meltelio.storage.row.SyncableRow;
import com.meltelio.utils.CsvRowWriter;

/**
 * SyncableTableInItsOwnDatabase.serializeToWebApiCsv: a row's web API fields, for this device.
 */
final class WebApiCsvSerializer implements CsvRowWriter<SyncableRow> {
    private final SyncableTableInItsOwnDatabase table;
    private final String imei;
    private final String meid;

    WebApiCsvSerializer(SyncableTableInItsOwnDatabase table, String imei, String meid) {
        this.table = table;
        this.imei = imei;
        this.meid = meid;
    }

    @Override
    public void writeRow(SyncableRow row, CSVWriter writer) {
        writer.writeNext(row.getFieldsForWebApi(imei, meid));
    }
}
