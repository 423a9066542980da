/*
 * Carries one per-app traffic-rate sample from a cursor row and exposes it only as string fields;
 * binary serialization fails with an AssertionError. Because getFieldsForWebApi is not overridden,
 * SyncableRow routes the web API path to the same six fields.
 */
package com.meltelio.storage.row;

import android.database.Cursor;

import java.io.DataOutputStream;

public class ExtremeAppTrafficRow extends SyncableRow {

    private final long time;
    private final long rxKbs;
    private final long txKbs;
    private final int isService;
    private final String appName;
    private final int wifiOn;

    public ExtremeAppTrafficRow(Cursor cursor) {
        super(cursor);

        this.time = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
        // The kbs columns are read as int and widened into the long fields.
        this.rxKbs = cursor.getInt(cursor.getColumnIndexOrThrow("rx_kbs"));
        this.txKbs = cursor.getInt(cursor.getColumnIndexOrThrow("tx_kbs"));
        this.isService = cursor.getInt(cursor.getColumnIndexOrThrow("is_service"));
        this.appName = cursor.getString(cursor.getColumnIndexOrThrow("app_name"));
        this.wifiOn = cursor.getInt(cursor.getColumnIndexOrThrow("wifi_on"));

    }

    @Override
    public void serialize(DataOutputStream binaryStream) {
        throw new AssertionError(String.format("This method shouldn't be used with %s", ExtremeAppTrafficRow.class.getName()));
    }

    @Override
    public String[] getCsvFieldsForMarauder() {
        // Time is emitted as the stored long in decimal, unlike the formatted dates in
        // AppTrafficRow; is_service and wifi_on stay as their integer values.
        String[] fields = {
                Long.toString(time),
                Long.toString(rxKbs),
                Long.toString(txKbs),
                Integer.toString(isService),
                appName,
                Integer.toString(wifiOn)
        };
        return fields;
    }
}
