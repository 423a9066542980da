/*
 * Base for cursor-backed rows that can be synced: it reads the id and synced columns every
 * subclass shares and supplies defaults that subclasses override for the output format they
 * support. Unoverridden serialize and field methods throw, and the web API fields default to the
 * Marauder CSV fields.
 */
package com.meltelio.storage.row;

import android.database.Cursor;

import com.meltelio.marauder.MarauderEvent;
import com.meltelio.storage.SyncableEntry;

import java.io.DataOutputStream;
import java.io.IOException;

public abstract class SyncableRow implements SyncableEntry {
    public static final String ID = "id";
    public static final String SYNCED = "synced";

    public final int id;
    public final int synced;

    public SyncableRow(Cursor cursor) {
        // These checks require columns 0 and 1 to be id and synced, and only run when Java
        // assertions are enabled.
        assert cursor.getColumnName(0).equals(ID);
        assert cursor.getColumnName(1).equals(SYNCED);

        this.id = cursor.getInt(cursor.getColumnIndexOrThrow(ID));
        this.synced = cursor.getInt(cursor.getColumnIndexOrThrow(SYNCED));
    }

    @Override
    public int getId() {
        return this.id;
    }

    public boolean isSynced() {
        // Only the value 1 counts as synced; 0 or any other value does not.
        return this.synced == 1;
    }

    public void serialize(DataOutputStream binaryStream) throws IOException {
        throw new RuntimeException("Not implemented");
    }

    public SerializationType getSerializationType() {
        return SerializationType.LEGACY_BINARY;
    }

    public String[] getFieldsForWebApi(String appVersion, String installationId) {
        return getCsvFieldsForMarauder();
    }

    @Override
    public String[] getCsvFieldsForMarauder() {
        throw new RuntimeException("Not implemented");
    }

    public MarauderEvent getMarauderEvent() {
        throw new RuntimeException("not implemented");
    }

    public static enum SerializationType {
        CSV,
        LEGACY_BINARY
    }
}
