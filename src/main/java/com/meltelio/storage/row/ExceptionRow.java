/*
 * Carries one stored exception record (time, name, message) from a cursor row and writes it in the
 * legacy binary layout: seconds as an int, then each string as an int length followed by its
 * bytes.
 */
package com.meltelio.storage.row;

import android.database.Cursor;

import java.io.DataOutputStream;
import java.io.IOException;

public class ExceptionRow extends SyncableRow {

    private long time;
    private String name;
    private String message;

    public ExceptionRow(Cursor cursor) {
        super(cursor);
        this.time = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
        this.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        this.message = cursor.getString(cursor.getColumnIndexOrThrow("message"));
        // A null message becomes empty, so serialize writes a zero length and no bytes for it.
        if (this.message == null) {
            this.message = "";
        }
    }

    @Override
    public void serialize(DataOutputStream binaryStream) throws IOException {
        binaryStream.writeInt((int) (time / 1000));
        binaryStream.writeInt(name.length());
        binaryStream.writeBytes(name);
        binaryStream.writeInt(message.length());
        binaryStream.writeBytes(message);
    }
}
