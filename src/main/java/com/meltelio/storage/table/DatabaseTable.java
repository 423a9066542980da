package com.meltelio.storage.table;

import android.database.sqlite.SQLiteDatabase;

/**
 * A table of the app's shared database: DatabaseWrapper creates and upgrades it.
 */
public interface DatabaseTable {
    String getTableName();

    String[][] getTableFields();

    void onCreate(SQLiteDatabase database);

    void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion);

    long getRowCount();
}
