/*
 * Carries one stack frame of a stored exception, keyed by time and depth, from a cursor row into
 * the legacy binary layout.
 */
package com.meltelio.storage.row;

import android.database.Cursor;

import java.io.DataOutputStream;
import java.io.IOException;

public class ExceptionStackRow extends SyncableRow {

    private long time;
    private int depth;
    private String className;
    private String methodName;
    private String fileName;
    private int line;

    public ExceptionStackRow(Cursor cursor) {
        super(cursor);
        this.time = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
        this.depth = cursor.getInt(cursor.getColumnIndexOrThrow("depth"));
        this.className = cursor.getString(cursor.getColumnIndexOrThrow("class_name"));
        this.methodName = cursor.getString(cursor.getColumnIndexOrThrow("method_name"));
        this.fileName = cursor.getString(cursor.getColumnIndexOrThrow("file_name"));
        this.line = cursor.getInt(cursor.getColumnIndexOrThrow("line"));
    }

    @Override
    public void serialize(DataOutputStream binaryStream) throws IOException {
        // Millisecond time is divided by 1000, so 1500 ms is written as 1 second. Each string is
        // preceded by its length; writeBytes emits one byte per char, so the prefix matches the
        // number of bytes that follow.
        binaryStream.writeInt((int) (time / 1000));
        binaryStream.writeInt(depth);
        binaryStream.writeInt(className.length());
        binaryStream.writeBytes(className);
        binaryStream.writeInt(methodName.length());
        binaryStream.writeBytes(methodName);
        binaryStream.writeInt(fileName.length());
        binaryStream.writeBytes(fileName);
        binaryStream.writeInt(line);
    }
}
