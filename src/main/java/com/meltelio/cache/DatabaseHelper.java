/*
 * Opens a SQLite database at schema version 66 whose tables come from a list the subclass builds
 * once, on first use. Creating a fresh database calls create on each table in that list. Upgrading
 * calls create and then the table's own onUpgrade for each table, in list order.
 */
package com.meltelio.cache;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meltelio.k.table.TableHelper;

import java.util.Iterator;
import java.util.List;

public abstract class DatabaseHelper extends SQLiteOpenHelper {
    private List<TableHelper> tables = null;
    protected final Context context;


    public DatabaseHelper(Context context, String name) {
        // A stored version below 66 makes the framework call onUpgrade. The null argument selects
        // the default cursor factory.
        super(context, name, null, 66);
        this.context = context;
    }

    private List<TableHelper> getTables() {
        // The list is cached after the first build, so later create, upgrade and statistics calls
        // reuse it.
        if (this.tables == null) {
            this.tables = buildTables();
        }
        return this.tables;
    }

    public abstract List<TableHelper> buildTables();
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        Iterator i$ = getTables().iterator();
        while (i$.hasNext()) {
            ((TableHelper) i$.next()).create(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (TableHelper table : getTables()) {
            try {
                // A runtime failure is rethrown with the table name and both versions, and the
                // loop stops at that table.
                table.create(db);
                table.onUpgrade(db, oldVersion, newVersion);
            } catch (RuntimeException e) {
                StringBuilder sb = new StringBuilder();
                sb.append("Failed updating table ").append(table.getTableName()).append(" from version ").append(oldVersion).append(" to ").append(newVersion);
                throw new RuntimeException(sb.toString(), e);
            }
        }
    }

    public final boolean vacuum() {
        // An SQLException from VACUUM is swallowed and reported as false.
        boolean result = false;
        try {
            getDatabase().execSQL("VACUUM");
            result = true;
        } catch (SQLException e) {
        }
        return result;
    }

    public final SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }
}
