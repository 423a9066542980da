package com.meltelio.cache.record;

import android.database.Cursor;

import com.meltelio.cache.TableDefinition;

public abstract class SyncedRecord implements TableDefinition {

  public final int id;
  public final int synced;

  public SyncedRecord(Cursor cursor) {
    assert cursor.getColumnName(0).equals("id");
    assert cursor.getColumnName(1).equals("synced");

    this.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
    this.synced = cursor.getInt(cursor.getColumnIndexOrThrow("synced"));
  }

  @Override
  public final int getVersion() {
    return this.id;
  }

  @Override
  public String[] getColumns() {
    throw new RuntimeException("Not implemented");
  }
}
