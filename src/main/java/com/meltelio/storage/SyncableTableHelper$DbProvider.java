package com.meltelio.storage;

import android.database.sqlite.SQLiteDatabase;

public interface SyncableTableHelper$DbProvider
{
  public abstract void cleanup(SQLiteDatabase database);
  
  public abstract SQLiteDatabase get();
}
